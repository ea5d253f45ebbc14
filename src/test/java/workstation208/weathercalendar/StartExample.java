/*
 * Runs the app from its start against a WeatherServiceStub that serves the files under stubs/data.
 * It follows each screen that the previous one starts, prints that screen's visible texts, and
 * draws the last screen into a PNG. weather.url is set before MainActivity is built so that the
 * app fetches from the stub. The stub is stopped in the finally block even when a screen fails.
 * Native graphics mode lets the draw produce real pixels.
 */
package workstation208.weathercalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.WeatherServiceStub;

/**
 * The README's start: does the host's part. It starts the weather stand-in, points weather.url at
 * it, starts MainActivity as a launcher does and each screen that it opens in turn, prints the
 * texts that each shows and saves the last as target/start-screen.png. Left out of the plain test
 * run; run it with mvn -B test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		// basedir is the project folder when the build sets it; otherwise ../.. from the working
		// directory is used.
		File base = new File(System.getProperty("basedir", "../.."));
		WeatherServiceStub stub = new WeatherServiceStub(new File(base, "stubs/data"), 0);
		System.setProperty("weather.url", stub.url());
		try {
			Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			while (true) {
				System.out.println("== " + activity.getClass().getName());
				printTexts(activity.getWindow().getDecorView());
				Intent next = shadowOf(activity).getNextStartedActivity();
				// A start without a component, such as one resolved only by its action, cannot be
				// built as a class, so it ends the walk.
				if (next == null || next.getComponent() == null) {
					break;
				}
				// Each screen is built with the very intent that started it, so its extras reach
				// it.
				activity = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
			View screen = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, so the PNG matches the last screen
			// as drawn.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File(base, "target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png.getCanonicalPath());
		} finally {
			stub.stop();
		}
	}

	private static void printTexts(View view) {
		// Only texts that are shown and not empty are printed; children of groups are visited
		// depth-first in child order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
