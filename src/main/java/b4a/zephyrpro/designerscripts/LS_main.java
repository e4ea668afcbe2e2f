/*
 * Sets a scale rate of 0.3 and then scales all the layout's views together, with no placement of
 * individual views.
 */
package b4a.zephyrpro.designerscripts;

public class LS_main
{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
