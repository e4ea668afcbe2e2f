// Stand-in for the B4A runtime's layout loader (written for this project). A layout is assets/<name>.bal, a
// JSON array of this project's own form: one object a view with name, type, left, top, width and height in
// dip, and text, max, color (hex ARGB) and children where needed. Each view is created through its wrapper,
// bound to the module field "_" + lowercased name, and the layout's designer script runs last.
package anywheresoftware.b4a.keywords;

import android.view.ViewGroup;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view by 1 + rate * ((width + height) / (320 + 430) dip - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((layoutWidth + layoutHeight) / (750 * (double) Common.Density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) Math.round(v.vw.getLeft() * scale));
			v.vw.setTop((int) Math.round(v.vw.getTop() * scale));
			v.vw.setWidth((int) Math.round(v.vw.getWidth() * scale));
			v.vw.setHeight((int) Math.round(v.vw.getHeight() * scale));
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String layout = name.toLowerCase(BA.cul);
		InputStream in = ba.context.getAssets().open(layout + ".bal");
		JSONArray views;
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			views = new JSONArray(s.next());
		}
		LinkedHashMap<String, ViewWrapperAndAnchor> map = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(views, ba, parent, map);
		layoutWidth = parent.getLayoutParams().width;
		layoutHeight = parent.getLayoutParams().height;
		Class.forName(ba.packageName + ".designerscripts.LS_" + layout)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, map, layoutWidth, layoutHeight, Common.Density);
	}

	private static void addViews(JSONArray views, BA ba, ViewGroup parent, LinkedHashMap<String, ViewWrapperAndAnchor> map) throws Exception {
		for (int i = 0; i < views.length(); i++) {
			JSONObject v = views.getJSONObject(i);
			String name = v.getString("name");
			String type = v.getString("type");
			ViewWrapper<?> w = type.equals("Button") ? new ButtonWrapper() : type.equals("Label") ? new LabelWrapper()
					: type.equals("ImageView") ? new ImageViewWrapper() : type.equals("SeekBar") ? new SeekBarWrapper()
					: type.equals("ScrollView") ? new ScrollViewWrapper() : new PanelWrapper();
			w.Initialize(ba, name);
			parent.addView(w.getObject(), new BALayout.LayoutParams(dip(v, "left"), dip(v, "top"), dip(v, "width"), dip(v, "height")));
			if (w instanceof ScrollViewWrapper)
				((ScrollViewWrapper) w).fitPanel();
			if (v.has("text"))
				((TextViewWrapper<?>) w).setText(v.getString("text"));
			if (v.has("max"))
				((SeekBarWrapper) w).setMax(v.getInt("max"));
			if (v.has("color"))
				w.setColor((int) Long.parseLong(v.getString("color"), 16));
			try {
				ba.activity.getClass().getField("_" + name.toLowerCase(BA.cul)).set(ba.activity, w);
			} catch (NoSuchFieldException e) {
				// a view that its module does not look up
			}
			map.put(name.toLowerCase(BA.cul), new ViewWrapperAndAnchor(w));
			if (v.has("children"))
				addViews(v.getJSONArray("children"), ba, (ViewGroup) w.getObject(), map);
		}
	}

	private static int dip(JSONObject v, String key) throws Exception {
		return Common.DipToCurrent(v.getInt(key));
	}
}
