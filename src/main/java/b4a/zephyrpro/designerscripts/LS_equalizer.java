/*
 * Lays out the equalizer screen from the given width, height and scale: paneq spans the full width
 * and three times the height, the four seek bars stretch toward a right margin, the seekv views
 * and lbldb line up after them, and three buttons are spaced evenly.
 */
package b4a.zephyrpro.designerscripts;

public class LS_equalizer
{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
String p7,p8;
p7 = anywheresoftware.b4a.BA.NumberToString((1.0d * width));
p8 = anywheresoftware.b4a.BA.NumberToString((3.0d * height));
views.get("paneq").vw.setWidth((int)(Double.parseDouble(p7)));
views.get("paneq").vw.setHeight((int)(Double.parseDouble(p8)));
// Each bar ends 20*scale plus seekv1's width short of p7, so seekv1's width is read before that
// view is moved; only its left changes later.
views.get("seekbar1").vw.setWidth((int)(((Double.parseDouble(p7)) - 20.0 * scale - views.get("seekv1").vw.getWidth()) - (double)(views.get("seekbar1").vw.getLeft())));
views.get("seekbar2").vw.setWidth((int)(((Double.parseDouble(p7)) - 20.0 * scale - views.get("seekv1").vw.getWidth()) - (double)(views.get("seekbar2").vw.getLeft())));
views.get("seekbar3").vw.setWidth((int)(((Double.parseDouble(p7)) - 20.0 * scale - views.get("seekv1").vw.getWidth()) - (double)(views.get("seekbar3").vw.getLeft())));
views.get("seekbarall").vw.setWidth((int)(((Double.parseDouble(p7)) - 20.0 * scale - views.get("seekv1").vw.getWidth()) - (double)(views.get("seekbarall").vw.getLeft())));
// This must run after the bars are resized, so that seekv1 starts at seekbar1's new right edge;
// the other views then copy that left.
views.get("seekv1").vw.setLeft((int)((double)(views.get("seekbar1").vw.getLeft()) + (double)(views.get("seekbar1").vw.getWidth())));
views.get("seekv2").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
views.get("seekv3").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
views.get("seekvall").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
views.get("lbldb").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
// Gap = (p7 - 3 * btn_cancel width) / 4, and all three buttons are placed using btn_cancel's
// width; for example, p7 400 with width 100 gives lefts 25, 150 and 275.
views.get("btn_cancel").vw.setLeft((int)(((Double.parseDouble(p7)) - (double)(views.get("btn_cancel").vw.getWidth()) * 3) / (double)4));
views.get("btn_default").vw.setLeft((int)((double)(views.get("btn_cancel").vw.getLeft()) * 2 + (double)(views.get("btn_cancel").vw.getWidth())));
views.get("btn_exit").vw.setLeft((int)((double)(views.get("btn_cancel").vw.getLeft()) * 3 + (double)(views.get("btn_cancel").vw.getWidth()) * 2));
}
}
