/*
 * Lets the workspace change the screen's title text and root background without holding those
 * views itself; whoever builds the screen registers them through the two setters. Until a view is
 * set, the matching change call does nothing.
 */
package yong.desk.weather.view;

import android.view.View;
import android.widget.TextView;

import yong.desk.weather.util.ForecastUtil;
import yong.desk.weather.util.WidgetEntity;

/**
 * Holds the weather screen's root layout and title, so that the workspace can change them when
 * its city changes.
 */
public class WorkspaceProxy {

	private static WorkspaceProxy sInstance = null;

	private View mRootLayout;
	private TextView mNameView;

	public static WorkspaceProxy getInstance() {
		// Created on first use and then shared by every caller.
		if (sInstance == null) {
			sInstance = new WorkspaceProxy();
		}
		return sInstance;
	}

	public void setRootLayout(View rootLayout) {
		mRootLayout = rootLayout;
	}

	public void setNameView(TextView nameView) {
		mNameView = nameView;
	}

	public void changeCityTitle(String cityName) {
		if (mNameView != null) {
			mNameView.setText(cityName);
		}
	}

	/** Shows the background of the city's weather today. */
	public void changeCityBackground(WidgetEntity we) {
		if (mRootLayout != null) {
			// Today's weather type is mapped to a background resource, which replaces the previous
			// background.
			mRootLayout.setBackgroundResource(ForecastUtil.getCurWeatherBg(ForecastUtil.getTodayWeatherImgType(we)));
		}
	}
}
