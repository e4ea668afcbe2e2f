package b4a.zephyrpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {
	@Test
	public void startShowsTheMainScreen() {
		main m = startMain();
		assertEquals("ZephyrPro Wind Meter", m.getTitle().toString());
		assertEquals("Dynamic", m._btndyn.getText());
		assertEquals("Average", m._btnavg.getText());
		assertEquals("Spectrum", m._btnfft.getText());
		assertEquals("wind", main._gstr_paper);
		assertNotNull(m._activity.getObject().getBackground());
		assertEquals((m._activity.getWidth() - m._panmenu.getWidth()) / 2, m._panmenu.getLeft());
	}
}
