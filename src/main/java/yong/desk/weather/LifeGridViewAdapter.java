/*
 * Feeds a grid of nine life-index cells. Each cell gets an icon and a title from two arrays
 * sharing its position, and a value text from the current city's weather entity, looked up through
 * WeatherData and GAPP each time a cell is drawn. setSeclection picks which cell is drawn
 * highlighted.
 */
package yong.desk.weather;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import workstation208.weathercalender.R;

import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.WidgetEntity;

public class LifeGridViewAdapter extends BaseAdapter{
	
	/**
	 * Position of the highlighted cell; the first cell is highlighted until setSeclection changes
	 * it.
	 */
	private int clickTemp = 0;
	
	/**
	 * Must keep the same length and order as mLifeItemString, since getCount uses this array's
	 * length and getView indexes both arrays by position.
	 */
	private Integer[] mImageIds = {
			R.drawable.zs_ic_chuanyi,
			R.drawable.zs_ic_guomei,
			R.drawable.zs_ic_shushi,
			R.drawable.zs_ic_ziwaixian,
			R.drawable.zs_ic_xiche,
			R.drawable.zs_ic_lvyou, 
			R.drawable.zs_ic_chenlian,
			R.drawable.zs_ic_liangshai,
			R.drawable.zs_ic_chuanyi
	};
	
	private String[] mLifeItemString = {
			"穿衣指数",
			"过敏指数",
			"舒适指数",
			"紫外线",
			"洗车指数",
			"旅游指数",
			"晨练指数",
			"晾晒指数",
			"后天穿衣"
	};
	
	@Override
	public int getCount() {
		return mImageIds.length;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSeclection(int position) {
		clickTemp = position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridViewItem = LayoutInflater.from(GAPP.sContext).inflate(R.layout.weather_zhishu_griditem, null);
				
				// Only the cell matching clickTemp gets the selected background; every other cell
				// is set transparent explicitly.
				if (clickTemp == position) {
					gridViewItem.setBackgroundResource(R.drawable.zhishu_sel);
				} else {
					gridViewItem.setBackgroundColor(Color.TRANSPARENT);
				}
				
				ImageView imageView = (ImageView)gridViewItem.findViewById(R.id.life_grid_item_image);
				imageView.setImageResource(mImageIds[position]);
				TextView titleView = (TextView)gridViewItem.findViewById(R.id.life_grid_item_name);
				titleView.setText(mLifeItemString[position]);   
				TextView valueView = (TextView)gridViewItem.findViewById(R.id.life_grid_item_value);
				
				// The city index is read from preferences for every cell, so each cell reflects
				// the index saved at the moment it is drawn.
				WidgetEntity we = WeatherData.getInstance(GAPP.sContext).getWidgetEntity(GAPP.getsCurrentCityIndex());
				switch (position) {
				case 0:
					valueView.setText(we.getIndex());
					break;
				case 1:
					valueView.setText(we.getIndex_ag());
					break;
				case 2:
					valueView.setText(we.getIndex_co());
					break;
				case 3:
					valueView.setText(we.getIndex_uv());
					break;
				case 4:
					valueView.setText(we.getIndex_xc());
					break;
				case 5:
					valueView.setText(we.getIndex_tr());
					break;
				case 6:
					valueView.setText(we.getIndex_cl());
					break;
				case 7:
		            valueView.setText(we.getIndex_ls());
		            break;
				// The ninth cell shows the same getIndex value and icon as position 0, under its
				// own title.
				case 8:
		            valueView.setText(we.getIndex());
		            break;
				default:
					break;
				}
				
				return gridViewItem;
			}

		}
