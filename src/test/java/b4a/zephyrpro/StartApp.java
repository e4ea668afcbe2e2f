/*
 * Prints the first screen's title, wallpaper name and colour, its view tree with positions and
 * texts, and its menu titles, for reading rather than asserting.
 */
package b4a.zephyrpro;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric as a device would and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		main m = startMain();
		android.graphics.Bitmap wallpaper = ((android.graphics.drawable.BitmapDrawable) m._activity.getObject().getBackground()).getBitmap();
		// substring(2) drops the alpha byte of the ARGB hex, so an opaque pixel prints as six
		// digits.
		StringBuilder out = new StringBuilder("Title: " + m.getTitle() + "\nWallpaper: " + main._gstr_paper + ".jpg, colour #"
				+ Integer.toHexString(wallpaper.getPixel(0, 0)).substring(2) + "\n");
		printTree(m._activity.getObject(), viewNames(m), "  ", out);
		Menu menu = shadowOf(m).getOptionsMenu();
		out.append("Menu:");
		for (int i = 0; i < menu.size(); i++)
			out.append(" [").append(menu.getItem(i).getTitle()).append(']');
		System.out.println(out);
	}
}
