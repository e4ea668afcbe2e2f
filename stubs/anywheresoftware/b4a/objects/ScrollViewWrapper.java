// Stand-in for the B4A runtime's ScrollViewWrapper (written for this project): a vertical ScrollView around one
// panel, as wide as the view and as high as it was first made.
package anywheresoftware.b4a.objects;

import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new ScrollView(ba.context));
		super.Initialize(ba, eventName);
		panel.setObject(new BALayout(ba.context));
		getObject().addView(panel.getObject(), new FrameLayout.LayoutParams(0, 0));
	}

	/** Gives the inner panel the view's own size, once the view stands in its parent. */
	public void fitPanel() {
		panel.getObject().getLayoutParams().height = getHeight();
		setWidth(getWidth());
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		panel.setWidth(width);
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}
