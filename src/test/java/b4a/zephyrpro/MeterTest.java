/*
 * Robolectric tests of the meter screen, fed by a synthetic microphone. sound installs an
 * AudioRecord source that produces a sine, and speed computes the reading expected from it. With
 * these the tests compare labels, chart points and statistics in the DYN, AVG and FFT modes. They
 * also check that a saved calibration scales later readings, even after restart. silence removes
 * the source after each test so it cannot leak into the next, and readings advance only as idle
 * moves the looper's clock.
 */
package b4a.zephyrpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MeterTest extends AppTestBase {
	/**
	 * The microphone's stand-in: a sine of the given frequency at 44100 Hz, 16 bit little-endian, each
	 * amplitude for 100 ms and the last one from then on.
	 */
	static void sound(final double hertz, final double... amplitudes) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Sample counter kept across reads, so the sine and the amplitude schedule continue
			// from one buffer to the next.
			long n;

			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
				// Two bytes per sample; an odd trailing byte is left unwritten but is still
				// counted in the returned size.
				for (int i = offset; i + 1 < offset + size; i += 2, n++) {
					// 4410 samples are 100 ms at 44100 Hz, so sample 9000 takes amplitude index 2,
					// and past the end of the list the last one holds.
					double amplitude = amplitudes[(int) Math.min(n / 4410, amplitudes.length - 1)];
					short s = (short) Math.round(amplitude * Math.sin(2 * Math.PI * hertz * n / 44100));
					// Low byte first, then high byte, as little-endian PCM.
					buffer[i] = (byte) s;
					buffer[i + 1] = (byte) (s >> 8);
				}
				return size;
			}
		});
	}

	@After
	public void silence() {
		ShadowAudioRecord.clearSource();
	}

	/** The speed in m/s that the rule gives for a sine of this amplitude, with the default settings. */
	static double speed(double amplitude) {
		// A sine's RMS is its amplitude over root 2, and dividing by 32768 gives dB of full scale,
		// to which 90 is added. For 16384: RMS ≈ 11585, -9.03 dB, level ≈ 80.97, speed
		// 10^(68.97/60) ≈ 14.1.
		double level = 90 + 20 * Math.log10(amplitude / Math.sqrt(2) / 32768);
		return Math.pow(10, (level - 12) / 60);
	}

	static meter open(main m, String mode) {
		(mode.equals("DYN") ? m._btndyn : mode.equals("AVG") ? m._btnavg : m._btnfft).getObject().performClick();
		return (meter) startNext(m);
	}

	static String one(double value) {
		return String.format("%.1f", value);
	}

	static float pointY(meter mt, int index) {
		return ((charts._linepoint) mt._line.Points.Get(index)).Y;
	}

	@Test
	public void dynamicShowsTheSpeedOfTheSoundAndItsStatistics() {
		sound(440, 16384);
		meter mt = open(startMain(), "DYN");
		assertEquals("ZephyrPro Wind Meter", mt.getTitle().toString());
		idle(1000);
		assertEquals(one(speed(16384)) + " m/s", mt._lblspeed.getText());
		// One second gives ten readings, one per 100 ms.
		assertEquals(10, mt._line.Points.getSize());
		assertEquals(speed(16384), pointY(mt, 9), 1e-3);
		sound(440, 32000);
		idle(1000);
		assertEquals(one(speed(32000)) + " m/s", mt._lblspeed.getText());
		// Calling the @After method mid-test removes the source, so the recorder reads silence
		// from here on.
		silence();
		idle(1000);
		assertEquals("0 m/s", mt._lblspeed.getText());
		// Thirty points after three seconds, so the line keeps every reading so far.
		assertEquals(30, mt._line.Points.getSize());
		// smoothed over the last 3 readings: 10 A, (2A + B) / 3, (A + 2B) / 3, 8 B, 2B / 3, B / 3, 8 zeros
		String avg = one((11 * speed(16384) + 10 * speed(32000)) / 30);
		// The smoothed values sum to 10A + (2A+B)/3 + (A+2B)/3 + 8B + 2B/3 + B/3 = 11A + 10B over
		// 30 points.
		assertEquals("Cur 0  Min 0  Avg " + avg + "  Max " + one(speed(32000)), mt._lblstats.getText());
		mt.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle(10);
		assertTrue(mt.isFinishing());
	}

	@Test
	public void averageDrawsTheMeanOfEachSecond() {
		main m = startMain();
		// A one-second averaging window, which also shows in the graph title.
		main._gstr_wsmooth = "1";
		// Five 100 ms chunks at 16384 and then 32000 from 0.5 s on, so the first second's mean is
		// half of each speed.
		sound(440, 16384, 16384, 16384, 16384, 16384, 32000);
		meter mt = open(m, "AVG");
		assertEquals("Average (1 sec)", mt._graph.Title);
		idle(900);
		// Nothing is drawn before the first whole second.
		assertEquals(0, mt._line.Points.getSize());
		idle(1100);
		assertEquals(2, mt._line.Points.getSize());
		assertEquals((speed(16384) + speed(32000)) / 2, pointY(mt, 0), 1e-3);
		assertEquals(speed(32000), pointY(mt, 1), 1e-3);
	}

	@Test
	public void spectrumPeaksAtTheBinOfTheTone() {
		sound(1000, 16384);
		meter mt = open(startMain(), "FFT");
		idle(100);
		// 1024 points, half of a 2048-sample transform.
		assertEquals(1024, mt._line.Points.getSize());
		int peak = 0;
		for (int k = 1; k < 1024; k++) {
			if (pointY(mt, k) > pointY(mt, peak))
				peak = k;
		}
		// Bin width is 44100/2048 ≈ 21.5 Hz, so a 1000 Hz tone peaks at bin round(46.44) = 46.
		assertEquals(Math.round(1000 * 2048 / 44100.0), peak);
		charts._linepoint label = (charts._linepoint) mt._line.Points.Get(256);
		assertTrue(label.ShowLabel);
		// Point 256 is labelled with its frequency, 256 × 44100/2048 = 5512.5, shown with a
		// thousands comma.
		assertEquals("5,512", label.X);
		assertTrue(mt._lblspeed.getText().endsWith(" m/s"));
	}

	@Test
	public void aSavedCalibrationChangesTheReadingsAndOutlivesARestart() throws Exception {
		sound(440, 16384);
		meter mt = open(startMain(), "DYN");
		clickMenu(mt, "Calibration");
		// The max speed follows the level rule at 90: 10^((90-12)/60) = 10^1.3 ≈ 19.95.
		assertEquals(Math.pow(10, 78 / 60.0), main._gdbl_maxspeed, 1e-9);
		assertEquals("m/s", main._gstr_chartcurve);
		equalizer e = (equalizer) startNext(mt);
		// Overall slider at 40 is +10%, so readings grow by a factor of 1.1.
		EqualizerTest.drag(e._seekbarall, 40);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		e._btn_exit.getObject().performClick();
		idle(1000);
		assertEquals(one(speed(16384) * 1.1) + " m/s", mt._lblspeed.getText());
		// Restart tears down all screens and resets the process flags, so the calibration must
		// come back from Calibrate.txt.
		restart();
		mt = open(startMain(), "DYN");
		assertEquals(10, main._gint_eq[5][1]);
		idle(1000);
		assertEquals(one(speed(16384) * 1.1) + " m/s", mt._lblspeed.getText());
	}

	@Test
	public void theSpeedRules() throws Exception {
		open(startMain(), "DYN");
		double rms = 16384 / Math.sqrt(2);
		assertEquals(speed(16384), meter._speedfromrms(rms), 1e-9);
		main._gstr_speedzero = "15";
		assertEquals(0, meter._speedfromrms(rms), 0);
		// Zero RMS gives 0 rather than the log of zero.
		assertEquals(0, meter._speedfromrms(0), 0);
		String[] units = {"m/s", "km/h", "knots", "mph", "Beaufort"};
		// For 10 m/s: km/h, knots and mph by fixed factors, and Beaufort by inverting v = 0.836
		// B^1.5.
		double[] tenMs = {10, 36, 19.43844, 22.36936, Math.pow(10 / 0.836, 2 / 3.0)};
		for (int i = 0; i < units.length; i++) {
			main._gstr_units = units[i];
			assertEquals(units[i], tenMs[i], meter._tounit(10), 1e-9);
		}
		// Max 20 puts the nodes at 5, 10 and 15: band 1 at +20% gives 5 × 1.2 = 6, band 3 at -10%
		// gives 15 × 0.9 = 13.5, and the middle node and the end stay unchanged.
		meter._maxspeed = 20;
		main._gint_eq[1][1] = 20;
		main._gint_eq[3][1] = -10;
		assertEquals(6, meter._calibrate(5), 1e-9);
		assertEquals(10, meter._calibrate(10), 1e-9);
		assertEquals(13.5, meter._calibrate(15), 1e-9);
		assertEquals(20, meter._calibrate(20), 1e-9);
		// An overall -10% scales the top from 20 to 18.
		main._gint_eq[5][1] = -10;
		assertEquals(18, meter._calibrate(20), 1e-9);
		main._gint_eq[1][1] = -30;
		main._gint_eq[2][1] = 30;
		main._gint_eq[3][1] = -30;
		// Strong opposite corrections would push the curve negative here, and it is floored at 0.
		assertEquals(0, meter._calibrate(2), 0);
	}
}
