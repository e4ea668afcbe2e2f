/*
 * Sets the layout builder's scale rate to 0.3, then scales every view in the layout together, with
 * no placement of individual views.
 */
package b4a.zephyrpro.designerscripts;

public class LS_level
{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
