/*
 * Sets the scale rate, then sizes scrollview1 to exactly the width and height passed in, so it
 * fills the whole layout.
 */
package b4a.zephyrpro.designerscripts;

public class LS_scroller
{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
String p3,p4;
p3 = anywheresoftware.b4a.BA.NumberToString((1.0d * width));
p4 = anywheresoftware.b4a.BA.NumberToString((1.0d * height));
// Each dimension is converted to a string and back to a double, then truncated to an int.
views.get("scrollview1").vw.setWidth((int)(Double.parseDouble(p3)));
views.get("scrollview1").vw.setHeight((int)(Double.parseDouble(p4)));
}
}
