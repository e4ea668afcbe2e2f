/*
 * Draws a single line chart onto a panel's canvas from plain data holders. A _graph carries the
 * titles, axis colour and Y range, a _linedata carries the points, the line colour and the target
 * panel, and each _linepoint is a Y value with an X label string. Callers reset a line with
 * _initline, append points with _addpoint and then call _drawcurve. _drawcurve repaints the whole
 * panel on every call and records in the graph's _graphinternal the pixel origin and point spacing
 * it used.
 */
package b4a.zephyrpro;

import anywheresoftware.b4a.BA;

public class charts {
private static charts mostCurrent = new charts();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public meter _meter = null;
public equalizer _equalizer = null;
/**
 * Pixel layout of the last draw. Both fields are zero until _drawcurve runs, and every call
 * overwrites them.
 */
public static class _graphinternal{
public boolean IsInitialized;
public float originX;
public float intervalX;
public void Initialize() {
IsInitialized = true;
originX = 0f;
intervalX = 0f;
}
}
/**
 * A value at YStart lands on the X axis and one at YEnd lands on the top margin. Grid lines start
 * at YStart and step by YInterval.
 */
public static class _graph{
public boolean IsInitialized;
public String Title;
public String XAxis;
public String YAxis;
public float YStart;
public float YEnd;
public float YInterval;
public int AxisColor;
public b4a.zephyrpro.charts._graphinternal GI;
public void Initialize() {
IsInitialized = true;
Title = "";
XAxis = "";
YAxis = "";
YStart = 0f;
YEnd = 0f;
YInterval = 0f;
AxisColor = 0;
GI = new b4a.zephyrpro.charts._graphinternal();
GI.Initialize();
}
}
/**
 * X is only a label. The horizontal position comes from the point's index in Points, and the label
 * is drawn only when ShowLabel is set.
 */
public static class _linepoint{
public boolean IsInitialized;
public String X;
public float Y;
public boolean ShowLabel;
public void Initialize() {
IsInitialized = true;
X = "";
Y = 0f;
ShowLabel = false;
}
}
/**
 * Points is only created here and _initline initializes it, so call _initline before _addpoint.
 * _drawcurve reads Target's width and height, so Target must be a sized panel.
 */
public static class _linedata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.collections.List Points;
public int LineColor;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public void Initialize() {
IsInitialized = true;
Points = new anywheresoftware.b4a.objects.collections.List();
LineColor = 0;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
/**
 * Appends at the end without redrawing or trimming. Callers cap the list and call _drawcurve
 * themselves.
 */
public static String  _addpoint(BA _ba,b4a.zephyrpro.charts._linedata _line,String _x,float _y,boolean _showlabel) throws Exception{
b4a.zephyrpro.charts._linepoint _p = null;
_p = new b4a.zephyrpro.charts._linepoint();
_p.Initialize();
_p.X = _x;
_p.Y = _y;
_p.ShowLabel = _showlabel;
_line.Points.Add((Object)(_p));
return "";
}
// Draws the axes, the Y grid and labels, the labelled X points, the axis titles, the line and a vertical
// marker at markerX (counted in point steps). GI keeps the pixel x of the first point and the pixels
// between two points, so that a touch can be mapped back to a point.
public static String  _drawcurve(BA _ba,b4a.zephyrpro.charts._graph _g,b4a.zephyrpro.charts._linedata _line,int _markercolor,float _markerx) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _top = 0f;
float _bottom = 0f;
float _right = 0f;
float _yscale = 0f;
float _v = 0f;
float _y = 0f;
float _x = 0f;
float _lastx = 0f;
float _lasty = 0f;
float _textsize = 0f;
int _i = 0;
b4a.zephyrpro.charts._linepoint _p = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(_line.Target.getObject()));
_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0,(int) (0),(int) (0),(int) (0)));
_textsize = (float) (12);
// Margins in dip: 40 on the left for the Y labels, 20 at the top for the titles, 32 at the bottom
// for the X labels and axis title, and 10 on the right.
_g.GI.originX = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_top = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_bottom = (float) (_line.Target.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_right = (float) (_line.Target.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_g.GI.intervalX = (float) (0);
if (_line.Points.getSize()>1) { 
// Spacing that puts the first point on the Y axis and the last on the right margin. For example, a
// 300 px wide panel at density 1 gives right = 290, and 50 points give (290 - 40) / 49 ≈ 5.1 px.
_g.GI.intervalX = (float) ((_right-_g.GI.originX)/(double)(_line.Points.getSize()-1));};
// Pixels per Y unit. For example, a 300 px high panel at density 1 with a 0 to 40 range gives (268
// - 20) / 40 = 6.2, so a value of 10 is drawn at y = 268 - 62 = 206.
_yscale = (float) ((_bottom-_top)/(double)(_g.YEnd-_g.YStart));
_cvs.DrawLine(_g.GI.originX,_top,_g.GI.originX,_bottom,_g.AxisColor,(float) (2));
_cvs.DrawLine(_g.GI.originX,_bottom,_right,_bottom,_g.AxisColor,(float) (2));
// With no points or one point, only the axes are drawn. The grid, titles, labels and marker are
// skipped, and intervalX stays 0.
if (_line.Points.getSize()<2) { 
_line.Target.Invalidate();
return "";};
_v = _g.YStart;
while (_v<=_g.YEnd) {
_y = (float) (_bottom-(_v-_g.YStart)*_yscale);
_cvs.DrawLine(_g.GI.originX,_y,_right,_y,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
_cvs.DrawText(BA.NumberToString(_v),(float) (_g.GI.originX-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(float) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),android.graphics.Typeface.DEFAULT,_textsize,_g.AxisColor,android.graphics.Paint.Align.RIGHT);
_v = (float) (_v+_g.YInterval);
 }
;
_cvs.DrawText(_g.Title,(float) ((_g.GI.originX+_right)/(double)2),(float) (_top-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))),android.graphics.Typeface.DEFAULT_BOLD,_textsize,_g.AxisColor,android.graphics.Paint.Align.CENTER);
_cvs.DrawText(_g.YAxis,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_top-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))),android.graphics.Typeface.DEFAULT,_textsize,_g.AxisColor,android.graphics.Paint.Align.LEFT);
_cvs.DrawText(_g.XAxis,(float) ((_g.GI.originX+_right)/(double)2),(float) (_line.Target.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),android.graphics.Typeface.DEFAULT,_textsize,_g.AxisColor,android.graphics.Paint.Align.CENTER);
{
final int limit1 = (int) (_line.Points.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = ((int)(0 + _i + 1)) ) {
_p = (b4a.zephyrpro.charts._linepoint)(_line.Points.Get(_i));
_x = (float) (_g.GI.originX+_i*_g.GI.intervalX);
_y = (float) (_bottom-(_p.Y-_g.YStart)*_yscale);
if (_p.ShowLabel) { 
_cvs.DrawText(_p.X,_x,(float) (_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))),android.graphics.Typeface.DEFAULT,_textsize,_g.AxisColor,android.graphics.Paint.Align.CENTER);};
// Each segment joins the previous point to this one, so the first point only records lastx and
// lasty.
if (_i>0) { 
_cvs.DrawLine(_lastx,_lasty,_x,_y,_line.LineColor,(float) (2));};
_lastx = _x;
_lasty = _y;
 }
};
// The marker counts in point steps. For example, markerX = 49 with 50 points lands on the last
// point, and 0 lands on the Y axis.
_x = (float) (_g.GI.originX+_markerx*_g.GI.intervalX);
_cvs.DrawLine(_x,_top,_x,_bottom,_markercolor,(float) (1));
_line.Target.Invalidate();
return "";
}
/**
 * Empties Points, so it both prepares a new line and clears an existing one before refilling it.
 * Target is left as it is.
 */
public static String  _initline(BA _ba,b4a.zephyrpro.charts._linedata _line,int _color) throws Exception{
_line.Points.Initialize();
_line.LineColor = _color;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
