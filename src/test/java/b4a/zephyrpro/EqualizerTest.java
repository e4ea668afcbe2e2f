/*
 * Robolectric tests of the calibration screen. Each test opens it as a user does, from main
 * through the meter's menu. They check how slider positions map to per-band corrections and how
 * the calibrated curve on the chart follows them. They also check how exit, back, default, cancel
 * and save store or drop the changes. Sliders run 0 to 60, and the shown correction is progress
 * minus 30. Tests set statics such as main._gint_eq after startMain, so their values are the ones
 * the screen reads when it opens.
 */
package b4a.zephyrpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.objects.SeekBarWrapper;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest extends AppTestBase {
	/** Opens the calibration screen from the meter's menu, as the user does. */
	static equalizer open() {
		return open(startMain());
	}

	static equalizer open(main m) {
		// Dynamic starts the meter, and its Calibration item starts the equalizer; startNext runs
		// each started screen so its statics point to live views.
		m._btndyn.getObject().performClick();
		meter mt = (meter) startNext(m);
		clickMenu(mt, "Calibration");
		return (equalizer) startNext(mt);
	}

	/** Drags a slider's thumb as a finger does. */
	static void drag(SeekBarWrapper bar, int value) {
		View v = bar.getObject();
		// Pixel x of a progress within the track between the paddings, for a bar whose max is 60:
		// progress 30 on a 600-pixel track with no padding sits at x 300.
		float from = v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * bar.getObject().getProgress() / 60f;
		float to = v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * value / 60f;
		// Down at the thumb's current place, a move to the target and up there; the move changes
		// the progress, which raises the bar's change event.
		touch(v, MotionEvent.ACTION_DOWN, from);
		touch(v, MotionEvent.ACTION_MOVE, to);
		touch(v, MotionEvent.ACTION_UP, to);
	}

	static float pointY(int index) {
		// Y of a point of the calibrated line, which has one point per whole speed from 0 to the
		// truncated maximum.
		return ((charts._linepoint) equalizer.mostCurrent._calibratedline.Points.Get(index)).Y;
	}

	@Test
	public void openShowsTheSlidersAndTheCalibratedCurve() throws Exception {
		main m = startMain();
		// Band 2's correction of 10 is set before the screen opens, so the slider opens at
		// progress 40.
		main._gint_eq[2][1] = 10;
		equalizer e = open(m);
		assertEquals(40, e._seekbar2.getObject().getProgress());
		assertEquals("10", e._seekv2.getText());
		assertEquals(30, e._seekbarall.getObject().getProgress());
		assertEquals("Low", e._label1.getText());
		assertEquals("Exit", e._btn_exit.getText());
		assertEquals("Calibration", e.getTitle().toString());
		int last = (int) main._gdbl_maxspeed;
		assertEquals(last + 1, e._calibratedline.Points.getSize());
		assertEquals(20f, e._graph.YEnd, 0);
		assertEquals(5f, e._graph.YInterval, 0);
		// The last point lies on the curve that _interpolategain gives.
		assertEquals(equalizer._interpolategain(last), pointY(last), 1e-3);
		assertEquals("Tap on chart to select the wind speed to calibate", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMovedSliderShowsItsCorrectionAndRedrawsTheCurve() throws Exception {
		equalizer e = open();
		float before = pointY(10);
		drag(e._seekbar2, 45);
		assertEquals("15", e._seekv2.getText());
		assertEquals(e._interpolategain(10), pointY(10), 1e-3);
		// Band 2 going from 0 to +15 lifts the curve at speed 10.
		assertTrue(pointY(10) > before);
	}

	@Test
	public void aTapOnTheChartShowsTheCalibratedSpeedThere() throws Exception {
		equalizer e = open();
		// Progress 40 is an overall correction of +10%, so the speed tapped at 8 reads 8 × 1.1 =
		// 8.8.
		e._seekbarall.setValue(40);
		charts._graphinternal gi = e._graph.GI;
		// An x of eight intervals right of the chart's origin selects wind speed 8.
		touch(e._linepanel.getObject(), MotionEvent.ACTION_DOWN, gi.originX + 8 * gi.intervalX);
		assertEquals(8f, equalizer._currentwind, 1e-3);
		assertEquals("8.8", e._lblwind.getText());
		// A tap left of the origin is clamped to speed 0 rather than going negative.
		touch(e._linepanel.getObject(), MotionEvent.ACTION_DOWN, gi.originX - 20);
		assertEquals(0f, equalizer._currentwind, 0);
		assertEquals("0", e._lblwind.getText());
	}

	@Test
	public void defaultAndCurrentSetTheSliders() {
		main m = startMain();
		main._gint_eq[1][1] = -5;
		equalizer e = open(m);
		// Default puts every slider at 30, a correction of 0; cancel brings back the stored -5,
		// which is progress 25.
		e._btn_default.getObject().performClick();
		assertEquals(30, e._seekbar1.getObject().getProgress());
		assertEquals("0", e._seekv1.getText());
		e._btn_cancel.getObject().performClick();
		assertEquals(25, e._seekbar1.getObject().getProgress());
		assertEquals("-5", e._seekv1.getText());
	}

	static Properties saved() throws Exception {
		Properties p = new Properties();
		// Calibrate.txt in the app's files directory, read as Java properties, so the file must be
		// in key=value form.
		try (FileInputStream in = new FileInputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Calibrate.txt"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void exitAfterAChangeSavesOnYes() throws Exception {
		equalizer e = open();
		// Progress 50 is +20 for band 3.
		drag(e._seekbar3, 50);
		// Queued before the click, because the question shows modally inside it.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		e._btn_exit.getObject().performClick();
		assertEquals("Do you want to save changes?", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(20, main._gint_eq[3][1]);
		// Saving writes the slider corrections into column 1 and leaves band 3's column 2 at 75.
		assertEquals(75, main._gint_eq[3][2]);
		Properties p = saved();
		assertEquals("20", p.getProperty("Perc3"));
		assertEquals("100", p.getProperty("Wind4"));
		assertEquals("0", p.getProperty("PercAll"));
		// Exactly 12 entries, so nothing beyond the calibration is written.
		assertEquals(12, p.size());
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		assertTrue(e.isFinishing());
	}

	@Test
	public void backAfterAChangeAsksAndNoKeepsTheCalibration() {
		equalizer e = open();
		drag(e._seekbar1, 50);
		// Back with a change pending asks first as exit does; the neutral answer stores nothing
		// and creates no file.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answerDialog(DialogInterface.BUTTON_NEUTRAL);
		// The idle gives the queued answer its chance to run.
		idle(10);
		assertEquals(0, main._gint_eq[1][1]);
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Calibrate.txt").exists());
		assertTrue(e.isFinishing());
	}

	@Test
	public void exitWithoutAChangeClosesAtOnce() {
		equalizer e = open();
		e._btn_exit.getObject().performClick();
		assertTrue(e.isFinishing());
		// Without a change no dialog was created at all.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void saveFromTheMenuSubStoresTheSliders() throws Exception {
		equalizer e = open();
		e._seekbarall.setValue(25);
		// Called directly as a sub, not through the menu; progress 25 is -5.
		equalizer._mnusave_click();
		assertEquals(-5, main._gint_eq[5][1]);
		assertEquals("-5", saved().getProperty("PercAll"));
	}

	@Test
	public void theCurvePassesItsNodesAndIsFlooredAtZero() throws Exception {
		equalizer e = open();
		double max = main._gdbl_maxspeed;
		// Labels set directly, bypassing the sliders: band 1 at +20% and band 3 at -10%, with
		// nodes at a quarter, a half and three quarters of the max.
		e._seekv1.setText(20);
		e._seekv3.setText(-10);
		assertEquals(max / 4 * 1.2, equalizer._interpolategain(max / 4), 1e-9);
		assertEquals(max / 2, equalizer._interpolategain(max / 2), 1e-9);
		assertEquals(max * 0.75 * 0.9, equalizer._interpolategain(max * 0.75), 1e-9);
		assertEquals(max, equalizer._interpolategain(max), 1e-9);
		// The overall correction scales every point, here by -10% at the max.
		e._seekvall.setText(-10);
		assertEquals(max * 0.9, equalizer._interpolategain(max), 1e-9);
		// Strong opposite corrections would push the curve below zero near a tenth of the max;
		// there it is floored at 0.
		e._seekv1.setText(-30);
		e._seekv2.setText(30);
		e._seekv3.setText(-30);
		assertEquals(0, equalizer._interpolategain(max * 0.1), 0);
	}
}
