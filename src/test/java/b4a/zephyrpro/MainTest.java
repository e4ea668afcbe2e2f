/*
 * Robolectric tests of the start screen: its title, buttons and centred menu panel. They cover the
 * three buttons that start the meter in DYN, AVG or FFT mode. They also cover the menu items that
 * open help, the web site, settings and store pages through intents, and the long click that
 * writes model-dependent defaults. Each test starts main through AppTestBase, reads started
 * intents from the shadow activity and reads preferences through the B4A PreferenceManager.
 * getNextStartedActivity consumes one intent per call, so each start is checked right after the
 * action that caused it.
 */
package b4a.zephyrpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {
	static int background(main m) {
		// Colour of pixel 1,1 of the screen's background bitmap; a background that is not a
		// BitmapDrawable throws ClassCastException.
		return ((BitmapDrawable) m._activity.getObject().getBackground()).getBitmap().getPixel(1, 1);
	}

	static int color(View v) {
		// The buttons' backgrounds are plain ColorDrawables whose colour marks the pressed state.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void startShowsTheMainScreen() {
		main m = startMain();
		assertEquals("ZephyrPro Wind Meter", m.getTitle().toString());
		assertEquals("Dynamic", m._btndyn.getText());
		assertEquals("Average", m._btnavg.getText());
		assertEquals("Spectrum", m._btnfft.getText());
		assertEquals("Do you need help? Contact us!", m._btnlogo.getText());
		assertEquals(0xFF2F6F6F, background(m));
		// Integer division centres the panel, rounding down when the leftover space is odd.
		assertEquals((m._activity.getWidth() - m._panmenu.getWidth()) / 2, m._panmenu.getLeft());
		assertEquals((m._activity.getHeight() - m._panmenu.getHeight()) / 2, m._panmenu.getTop());
	}

	@Test
	public void theThreeButtonsStartTheMeterInTheirMode() {
		main m = startMain();
		String[] modes = {"DYN", "AVG", "FFT"};
		View[] buttons = {m._btndyn.getObject(), m._btnavg.getObject(), m._btnfft.getObject()};
		for (int i = 0; i < 3; i++) {
			// Down turns the button opaque black and up returns it to black at alpha 0x96; the
			// idle then runs the click, which sets the mode and starts the meter.
			touch(buttons[i], MotionEvent.ACTION_DOWN, 5);
			assertEquals(0xFF000000, color(buttons[i]));
			touch(buttons[i], MotionEvent.ACTION_UP, 5);
			assertEquals(0x96000000, color(buttons[i]));
			idle(10);
			assertEquals(modes[i], main._gstr_mode);
			// Each pass consumes its own start intent, so the three checks don't see each other's.
			assertEquals(meter.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Taps a menu item, checks that it started a chooser with that title and returns the intent
	 * wrapped inside it.
	 */
	static Intent chooser(main m, String menu, String title) {
		clickMenu(m, menu);
		Intent chooser = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void helpOpensTheCopiedPdfInAViewer() {
		main m = startMain();
		Intent view = chooser(m, "Help", "Select a PDF viewer");
		// The PDF is copied to the external files directory before it is offered, so it must exist
		// there with content.
		File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Zephyrhelp.pdf");
		assertEquals("file://" + pdf, view.getDataString());
		assertEquals("application/pdf", view.getType());
		assertTrue(pdf.length() > 0);
	}

	@Test
	public void infoOpensTheWebSiteInABrowser() {
		Intent view = chooser(startMain(), "Info", "Select a browser");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.vendor.example/index.htm", view.getDataString());
	}

	@Test
	public void aFailedStartShowsItsMessageModally() {
		main m = startMain();
		// checkActivities makes startActivity throw when no activity matches the intent; the error
		// then shows as a message box titled Browser missing, answered ahead of time.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
		clickMenu(m, "Info");
		assertEquals("Browser missing", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// The queued answer has closed it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void settingsShowsTheScreenAndAChosenWallpaperShowsOnReturn() {
		// Kept as a controller so the test can pause and resume main later.
		ActivityController<main> c = start(main.class, null);
		clickMenu(c.get(), "Settings");
		PreferenceActivity settings = (PreferenceActivity) startNext(c.get());
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertEquals(3, screen.getPreferenceCount());
		int entries = 0;
		for (int i = 0; i < 3; i++)
			entries += ((PreferenceCategory) screen.getPreference(i)).getPreferenceCount();
		// Three categories holding 18 preferences in all.
		assertEquals(18, entries);
		ListPreference papers = (ListPreference) settings.findPreference("listPapers");
		assertArrayEquals(new CharSequence[] {"sky", "clouds", "wind", "wind2"}, papers.getEntryValues());
		assertTrue(settings.findPreference("checkAGC") instanceof android.preference.CheckBoxPreference);
		// Setting the preference and then pausing and resuming main makes it read the settings
		// again and load the sky wallpaper.
		papers.setValue("sky");
		c.pause().resume();
		idle(10);
		assertEquals(0xFF4682B4, background(c.get()));
	}

	@Test
	public void helpUsAndTheLogoWriteAnEmail() {
		main m = startMain();
		// The help text and the logo picture start the same email.
		View[] taps = {m._btnlogo.getObject(), m._imglogo.getObject()};
		for (View v : taps) {
			v.performClick();
			Intent mail = shadowOf(m).getNextStartedActivity();
			assertArrayEquals(new String[] {"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertEquals("ZephyrPro Wind Meter 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals("Here is my suggestion to improve ZephyrPro Wind Meter:", mail.getStringExtra(Intent.EXTRA_TEXT));
		}
		clickMenu(m, "Help us!");
		assertEquals("Here Is my suggestion to improve ZephyrPro Wind Meter:", shadowOf(m).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aTapOnTheMenuPictureOpensTheMenu() throws Exception {
		main m = startMain();
		m._imgmenu.getObject().performClick();
		// The open state is read from the window's private panel state for the options panel, by
		// reflection on internal method and field names.
		java.lang.reflect.Method panel = m.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		panel.setAccessible(true);
		Object state = panel.invoke(m.getWindow(), android.view.Window.FEATURE_OPTIONS_PANEL, false);
		java.lang.reflect.Field open = state.getClass().getDeclaredField("isOpen");
		open.setAccessible(true);
		assertTrue((Boolean) open.get(state));
	}

	@Test
	public void aLongClickOnTheTitleWritesTheDefaultsAgain() {
		// Set before startMain so the model is in place when the long click writes the defaults.
		ShadowBuild.setModel("GT-I9300");
		main m = startMain();
		PreferenceManager prefs = new PreferenceManager();
		// Values that differ from the defaults, so the long click visibly overwrites them.
		prefs.SetString("listPapers", "sky");
		prefs.SetString("listC1", "5.25");
		m._lblmain.getObject().performLongClick();
		assertEquals("wind", prefs.GetString("listPapers"));
		assertEquals("6.25", prefs.GetString("listC1"));
		assertEquals("Defaults GT-I9300", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDefaultsFollowThePhoneModel() throws Exception {
		main m = startMain();
		PreferenceManager prefs = new PreferenceManager();
		// Each row is a model name followed by the listMax and listC1 it should get.
		String[][] models = {{"GT-S5570", "86", "6"}, {"GT-I8150B", "86", "6.25"}, {"GT-I9505", "94", "6"}, {"Pixel", "90", "6"}};
		for (String[] model : models) {
			ShadowBuild.setModel(model[0]);
			main._setdefaults();
			// The model name is the assertion message, so a failure shows which row broke.
			assertEquals(model[0], model[1], prefs.GetString("listMax"));
			assertEquals(model[0], model[2], prefs.GetString("listC1"));
		}
	}

	@Test
	public void backClosesTheScreen() {
		main m = startMain();
		// The idle gives the queued work of the key press time to run before the check.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
		assertTrue(m.isFinishing());
	}

	@Test
	public void speedUnitLabelsMapToTheirUnits() throws Exception {
		startMain();
		assertEquals("knots", main._translatespeedunit("knots"));
		assertEquals("Beaufort", main._translatespeedunit("B"));
		// B maps to Beaufort, and other labels come back unchanged.
		assertEquals("furlongs", main._translatespeedunit("furlongs"));
	}

	@Test
	public void storeCallsStartTheirMarketPages() throws Exception {
		main m = startMain();
		main._rateapp();
		assertEquals("market://details?id=b4a.zephyrpro", shadowOf(m).getNextStartedActivity().getDataString());
		main._openstorelisting();
		assertEquals("market://details?id=b4a.zephyrpro", shadowOf(m).getNextStartedActivity().getDataString());
		main._openpublisherpage();
		// The space in the publisher name is encoded as a plus in the query.
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(m).getNextStartedActivity().getDataString());
		main._openplaystore();
		assertNull(shadowOf(m).getNextStartedActivity());
	}
}
