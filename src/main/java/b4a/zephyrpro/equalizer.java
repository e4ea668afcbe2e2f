/*
 * Runs an Android activity for an equalizer-style calibration screen. Its lifecycle callbacks pass
 * events to the BA runtime, which calls the static _activity_* and event subs further down.
 * Creation waits for the first layout pass, then builds the per-activity BA and raises
 * activity_create. Resume loads four seek bars from main._gint_eq and redraws a chart whose curve
 * _interpolategain derives from the seek bar labels. Saving copies those labels back into
 * main._gint_eq and writes them as a map to Calibrate.txt in internal storage. The static
 * mostCurrent holds the instance in front, and the subs reach every view through it.
 */
package b4a.zephyrpro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class equalizer extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static subs and posted runnables
	 * can tell whether this instance is still the one in front.
	 */
	public static equalizer mostCurrent;
	/**
	 * False until WaitForLayout sees a laid-out view; it keeps a queued WaitForLayout from running
	 * afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised, which lets the process BA be
	 * built once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    /**
     * Cached lookups for whether the activity_keypress and activity_keyup subs exist, filled on
     * first key event; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Kept in onPause when the activity is not finishing, so a later onCreate can finish that
     * stale instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return equalizer.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation builds the process-wide BA and sets the device scale; later creations
        // reuse processBA and close any older instance still alive.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.zephyrpro", "b4a.zephyrpro.equalizer");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (equalizer).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // The activity BA link is cleared until afterFirstLayout creates a new one, so nothing
        // uses the BA of a previous instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout has no size yet, so the real setup is deferred to WaitForLayout; it is posted
        // here only when startFromActivity returns true, and wl is also passed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for layout; only the current
        // one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.zephyrpro", "b4a.zephyrpro.equalizer");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the id counter for views created by the runtime before the layouts for this
        // instance are loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.zephyrpro.equalizer", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up before the activity globals, and both before activity_create
        // raises the user code that reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (equalizer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can run code that pauses or replaces this activity, so the resume step
		// only follows if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (equalizer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection so that items added during
        // activity_create show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items in call order; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the app defines
            // activity_actionbarhomeclick, so that onOptionsItemSelected has a handler to raise.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each entry raises <eventName>_click, with the name lowercased, and passes the item
			// title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // That item id is routed to activity_actionbarhomeclick instead of the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
@Override
 	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // Back on API 18 and later is queued on the handler and reported as consumed at once; the
        // event then runs after the key dispatch has returned.
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                // Other keys are handled at once; an unconsumed result falls through to the
                // default handler.
                if (hk.runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result from activity_keypress consumes the key. A false result for Back
         * finishes the activity, and for any other key it returns false. In this file
         * _activity_keypress always returns false, so Back always ends in finish().
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
@Override
 	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // The same null-or-true rule as keypress decides whether the key is consumed.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built _activity has nothing to report.
        if (_activity == null)
            return;
		// Open message boxes are closed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (equalizer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops queued WaitForLayout or ResumeMessage runnables from acting
        // on this paused instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During first creation activity_resume is raised from afterFirstLayout instead, so it is
        // only posted here once the activity BA exists.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred activity_resume. It holds the activity weakly and does nothing unless that activity
     * is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (equalizer.mostCurrent == null || equalizer.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (equalizer) Resume **");
		    processBA.raiseEvent(equalizer.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes go to the hook; the intent goes to processBA.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    
/**
 * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
 * rethrown unchecked, which stops activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _seekv1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _seekv2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _seekv3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _seekvall = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar2 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar3 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbarall = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelall = null;
/**
 * Static, so the loaded calibration map outlives any one instance of the activity.
 */
public static anywheresoftware.b4a.objects.collections.Map _calibrationmap = null;
/**
 * Set by user seek bar moves and cleared by cancel and save; together with _defaultsapplied it
 * decides whether leaving asks to save.
 */
public static boolean _haschanges = false;
public static boolean _defaultsapplied = false;
public anywheresoftware.b4a.objects.PanelWrapper _paneq = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _linepanel = null;
public charts._graph _graph = null;
public charts._linedata _calibratedline = null;
public charts._linedata _defaultline = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_default = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_exit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwind = null;
/**
 * The x value on the chart picked by touch, in speed units; its interpolated value is shown in
 * _lblwind.
 */
public static float _currentwind = 0f;
public anywheresoftware.b4a.objects.LabelWrapper _lblhz = null;
public main _main = null;
public charts _charts = null;
public meter _meter = null;
/**
 * Layout order matters: the "Equalizer" layout goes inside the scroll view's panel, and that panel
 * takes _paneq's height so the scroll view can scroll the whole form. The calibration is loaded
 * before the chart is set up.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("scroller",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().LoadLayout("Equalizer",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._paneq.getHeight());
mostCurrent._activity.setTitle(mostCurrent._main._strings.Get((Object)("meter_calibrate_title")));
_loadcalibration();
_currentwind = (float) (0);
_setupchart();
mostCurrent._btn_cancel.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_cancel")));
mostCurrent._btn_default.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_btndefault")));
mostCurrent._btn_exit.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_exit")));
mostCurrent._labelall.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_lblAll")));
mostCurrent._label1.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_lblLow")));
mostCurrent._label2.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_lblMid")));
mostCurrent._label3.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_lblHigh")));
mostCurrent._lblhz.setText(mostCurrent._main._strings.Get((Object)("meter_calibrate_wind")));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Asks to save only for Back with pending changes. It returns false either way, so the key handler
// finishes the activity after the dialog.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && (_haschanges || _defaultsapplied)) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_change"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_save"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_yes"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_no"))),"",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_applyandsave();
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The seek bars are reloaded from main._gint_eq on every resume, so values that were not saved are
// dropped.
_loadseekbars();
mostCurrent._main._gbln_eq = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_chart"))),false);
_redrawchart();
return "";
}
/**
 * Samples _interpolategain at every whole speed from 0 up to and including _gdbl_maxspeed; a
 * maximum of 40 gives 41 points. Points where step % YInterval is 0 are flagged, e.g. 0, 5, 10
 * with an interval of 5.
 */
public static String  _buildcurve() throws Exception{
int _step = 0;
double _point = 0;
double _gain = 0;
{
final int limit1 = (int) (mostCurrent._main._gdbl_maxspeed);
_step = (int) (0) ;
for (;_step <= limit1 ;_step = ((int)(0 + _step + 1)) ) {
_point = 0;
_gain = 0;
_point = _step;
_gain = _interpolategain(_point);
mostCurrent._charts._addpoint(mostCurrent.activityBA,mostCurrent._calibratedline,BA.NumberToString(_point),(float) (_gain),(_point%mostCurrent._graph.YInterval==0));
 }
};
// Drops the first entry of Points. In _redrawchart, _setupchart has just added a zero entry before
// this loop added its own step-0 entry.
mostCurrent._calibratedline.Points.RemoveAt((int) (0));
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._calibratedline,anywheresoftware.b4a.keywords.Common.Colors.Black,_currentwind);
// The label shows the curve value at the touched speed with one decimal place.
mostCurrent._lblwind.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_interpolategain(_currentwind),(int) (1),(int) (1)));
mostCurrent._lblwind.BringToFront();
return "";
}
/**
 * Discards edits by reloading the stored values and clearing both flags, so leaving no longer
 * prompts.
 */
public static String  _btn_cancel_click() throws Exception{
_loadseekbars();
_haschanges = anywheresoftware.b4a.keywords.Common.False;
_defaultsapplied = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _btn_default_click() throws Exception{
// Puts every correction back to 0. A bar value of 30 is the midpoint of the 0..60 range and maps
// to a correction of 0.
mostCurrent._seekv1.setText(0);
mostCurrent._seekbar1.setValue((int) (30));
mostCurrent._seekv2.setText(0);
mostCurrent._seekbar2.setValue((int) (30));
mostCurrent._seekv3.setText(0);
mostCurrent._seekbar3.setValue((int) (30));
mostCurrent._seekvall.setText(0);
mostCurrent._seekbarall.setValue((int) (30));
// Flagged on its own because a change made from code reports _userchanged false and clears
// _haschanges.
_defaultsapplied = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _btn_exit_click() throws Exception{
// Same save prompt as the Back key; the activity finishes whatever the answer.
if (_haschanges || _defaultsapplied) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_change"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_save"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_yes"))),BA.ObjectToString(mostCurrent._main._strings.Get((Object)("msg_calibrate_no"))),"",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_applyandsave();
 };
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _setupchart() throws Exception{
int _panelgap = 0;
int _panelheight = 0;
// The chart panel starts 10 dip below _label3 and fills the rest of the scroll view height. It is
// inset 5% from the left and is 90% of the screen width wide.
_panelgap = (int) ((mostCurrent._label3.getTop()+mostCurrent._label3.getHeight())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelheight = (int) ((mostCurrent._scrollview1.getHeight()-_panelgap));
// The new panel raises its touch events as pnlLineEQ, which are handled by _pnllineeq_touch.
mostCurrent._linepanel.Initialize(mostCurrent.activityBA,"pnlLineEQ");
mostCurrent._paneq.AddView((android.view.View)(mostCurrent._linepanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_panelgap,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_panelheight);
mostCurrent._calibratedline.Initialize();
mostCurrent._calibratedline.Target = mostCurrent._linepanel;
mostCurrent._defaultline.Initialize();
mostCurrent._defaultline.Target = mostCurrent._linepanel;
mostCurrent._btn_exit.setTop((int) ((mostCurrent._linepanel.getTop()+mostCurrent._linepanel.getHeight())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._btn_cancel.setTop(mostCurrent._btn_exit.getTop());
mostCurrent._btn_default.setTop(mostCurrent._btn_exit.getTop());
mostCurrent._lblwind.setTop(mostCurrent._linepanel.getTop());
mostCurrent._charts._initline(mostCurrent.activityBA,mostCurrent._defaultline,anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._charts._initline(mostCurrent.activityBA,mostCurrent._calibratedline,anywheresoftware.b4a.keywords.Common.Colors.Red);
// A starting point at (0,0) on the calibrated line; _buildcurve later removes the first point.
mostCurrent._charts._addpoint(mostCurrent.activityBA,mostCurrent._calibratedline,BA.NumberToString(0),(float) (0),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._graph.Initialize();
mostCurrent._graph.Title = "";
mostCurrent._graph.XAxis = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calibrate_default")))+" "+mostCurrent._main._gstr_chartcurve;
mostCurrent._graph.YAxis = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calibrate_wanted")))+" "+mostCurrent._main._gstr_chartcurve;
mostCurrent._graph.YStart = (float) (0);
mostCurrent._graph.YEnd = (float) (20);
mostCurrent._graph.YInterval = (float) (5);
// Y axis range depends on the selected speed unit
switch (BA.switchObjectToInt(mostCurrent._main._gstr_chartcurve,"m/s","knots","km/h","mph","Beaufort")) {
case 0: {
mostCurrent._graph.YEnd = (float) (20);
mostCurrent._graph.YInterval = (float) (5);
 break; }
case 1: {
mostCurrent._graph.YEnd = (float) (40);
mostCurrent._graph.YInterval = (float) (10);
 break; }
case 2: {
mostCurrent._graph.YEnd = (float) (70);
mostCurrent._graph.YInterval = (float) (10);
 break; }
case 3: {
mostCurrent._graph.YEnd = (float) (45);
mostCurrent._graph.YInterval = (float) (5);
 break; }
case 4: {
mostCurrent._graph.YEnd = (float) (10);
mostCurrent._graph.YInterval = (float) (1);
 break; }
}
;
mostCurrent._graph.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._calibratedline,anywheresoftware.b4a.keywords.Common.Colors.Black,_currentwind);
// At wind 0 the label is centred over the chart origin; otherwise its position is left as it was.
if (_currentwind==0) { 
mostCurrent._lblwind.setLeft((int) (mostCurrent._graph.GI.originX-mostCurrent._lblwind.getWidth()/(double)2));};
mostCurrent._lblwind.BringToFront();
return "";
}
/**
 * Runs from initializeGlobals before activity_create and gives every view field a new wrapper
 * object. The layout loading in _activity_create relies on these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._seekv1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekv2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekv3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekvall = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar2 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar3 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbarall = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelall = new anywheresoftware.b4a.objects.LabelWrapper();
_haschanges = false;
_defaultsapplied = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._paneq = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._linepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._graph = new charts._graph();
mostCurrent._calibratedline = new charts._linedata();
mostCurrent._defaultline = new charts._linedata();
mostCurrent._btn_cancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_default = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_exit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblwind = new anywheresoftware.b4a.objects.LabelWrapper();
_currentwind = (float) (0);
mostCurrent._lblhz = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _loadcalibration() throws Exception{
// With no saved file the map stays empty after Initialize.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Calibrate.txt")) { 
_calibrationmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Calibrate.txt");
 }else {
_calibrationmap.Initialize();
 };
return "";
}
// Lagrange interpolation through the points 0, 25%, 50%, 75% and 100% of the maximum speed,
// then scaled by the overall correction.
public static double  _interpolategain(double _x) throws Exception{
double _point1 = 0;
double _point2 = 0;
double _point3 = 0;
double _point4 = 0;
double _gain1 = 0;
double _gain2 = 0;
double _gain3 = 0;
double _gain4 = 0;
double _l0 = 0;
double _l1 = 0;
double _l2 = 0;
double _l3 = 0;
double _l4 = 0;
double _gain = 0;
// The four nodes sit at 25%, 50%, 75% and 100% of the maximum speed. Each of the first three node
// values is the node speed scaled by (100 + correction)%; the top node is left at its own speed.
_point1 = mostCurrent._main._gdbl_maxspeed*25/(double)100;
_point2 = mostCurrent._main._gdbl_maxspeed*50/(double)100;
_point3 = mostCurrent._main._gdbl_maxspeed*75/(double)100;
_point4 = mostCurrent._main._gdbl_maxspeed*100/(double)100;
// Example: with a maximum of 40 the nodes are 10, 20, 30 and 40; a low correction of 10 gives
// gain1 = 110 * 10 / 100 = 11.
_gain1 = (100+(double)(Double.parseDouble(mostCurrent._seekv1.getText())))*_point1/(double)100;
_gain2 = (100+(double)(Double.parseDouble(mostCurrent._seekv2.getText())))*_point2/(double)100;
_gain3 = (100+(double)(Double.parseDouble(mostCurrent._seekv3.getText())))*_point3/(double)100;
_gain4 = 100*_point4/(double)100;
// The node at 0 has value 0, so this term is always 0; at x = 0 every other term has the factor (x
// - 0) and the curve starts at 0.
_l0 = (_x-_point1)/(0-_point1)*(_x-_point2)/(0-_point2)*(_x-_point3)/(0-_point3)*(_x-_point4)/(0-_point4)*0;
_l1 = (_x-0)/(_point1-0)*(_x-_point2)/(_point1-_point2)*(_x-_point3)/(_point1-_point3)*(_x-_point4)/(_point1-_point4)*_gain1;
_l2 = (_x-0)/(_point2-0)*(_x-_point1)/(_point2-_point1)*(_x-_point3)/(_point2-_point3)*(_x-_point4)/(_point2-_point4)*_gain2;
_l3 = (_x-0)/(_point3-0)*(_x-_point1)/(_point3-_point1)*(_x-_point2)/(_point3-_point2)*(_x-_point4)/(_point3-_point4)*_gain3;
_l4 = (_x-_point1)/(_point4-_point1)*(_x-_point2)/(_point4-_point2)*(_x-_point3)/(_point4-_point3)*(_x-0)/(_point4-0)*_gain4;
// At a node only that node's term is non-zero: at x = 10 in the example the sum is gain1 = 11.
_gain = _l4+(_l0+_l1+_l2+_l3);
// The overall correction scales the whole curve; with 11 and an overall value of -30 the result is
// 11 * 70 / 100 = 7.7.
_gain = _gain*(100+(double)(Double.parseDouble(mostCurrent._seekvall.getText())))/(double)100;
// The polynomial can dip below zero between nodes; such values are clamped to 0.
if (_gain<0) { 
_gain = 0;};
return _gain;
}
public static String  _mnusave_click() throws Exception{
_applyandsave();
return "";
}
public static String  _loadseekbars() throws Exception{
// Column 1 of rows 1, 2, 3 and 5 holds the corrections; adding 30 moves them to bar positions, so
// -5 becomes 25.
mostCurrent._seekv1.setText(mostCurrent._main._gint_eq[1][(int) (1)]);
mostCurrent._seekbar1.setValue((int) (mostCurrent._main._gint_eq[1][(int) (1)]+30));
mostCurrent._seekv2.setText(mostCurrent._main._gint_eq[2][(int) (1)]);
mostCurrent._seekbar2.setValue((int) (mostCurrent._main._gint_eq[2][(int) (1)]+30));
mostCurrent._seekv3.setText(mostCurrent._main._gint_eq[3][(int) (1)]);
mostCurrent._seekbar3.setValue((int) (mostCurrent._main._gint_eq[3][(int) (1)]+30));
mostCurrent._seekvall.setText(mostCurrent._main._gint_eq[5][(int) (1)]);
mostCurrent._seekbarall.setValue((int) (mostCurrent._main._gint_eq[5][(int) (1)]+30));
return "";
}
public static String  _pnllineeq_touch(int _action,float _x,float _y) throws Exception{
float _point = 0f;
if (_action==mostCurrent._activity.ACTION_DOWN) { 
// Converts the touch x from pixels to speed units. With originX 50, intervalX 10 and x 170 this
// gives 12, which is then clamped to the range 0.._gdbl_maxspeed.
_point = (float) (((_x-mostCurrent._graph.GI.originX)/(double)mostCurrent._graph.GI.intervalX));
if (_point<0) { 
_point = (float) (0);};
if (_point>mostCurrent._main._gdbl_maxspeed) { 
_point = (float) (mostCurrent._main._gdbl_maxspeed);};
_currentwind = _point;
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._calibratedline,anywheresoftware.b4a.keywords.Common.Colors.Black,_point);
mostCurrent._lblwind.BringToFront();
// At 0 the label is centred on the chart origin, otherwise on the touch x.
if (_point==0) { 
mostCurrent._lblwind.setLeft((int) (mostCurrent._graph.GI.originX-mostCurrent._lblwind.getWidth()/(double)2));}
else {
mostCurrent._lblwind.setLeft((int) (_x-mostCurrent._lblwind.getWidth()/(double)2));};
mostCurrent._lblwind.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_interpolategain(_point),(int) (1),(int) (1)));
 };
return "";
}
public static String  _process_globals() throws Exception{
_calibrationmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * The chart is built from scratch each time: the old panel is removed from its parent and its
 * wrapper emptied, then _setupchart makes a new one before _buildcurve draws on it.
 */
public static String  _redrawchart() throws Exception{
mostCurrent._linepanel.RemoveView();
mostCurrent._linepanel.setObject((ViewGroup)(anywheresoftware.b4a.keywords.Common.Null));
_setupchart();
_buildcurve();
return "";
}
public static String  _savecalibration(String _filename) throws Exception{
long _i = 0L;
{
final long limit3 = 4L;
_i = 0L ;
// The bounds run from 0 to 4 inclusive, so five rows each write a Perc and a Wind key, e.g. Perc0
// and Wind0. PercAll and WindAll then come from row 5, for 12 entries in all.
for (;_i <= limit3 ;_i = ((long)(0 + _i + 1)) ) {
_calibrationmap.Put((Object)("Perc"+BA.NumberToString(_i)),(Object)(mostCurrent._main._gint_eq[(int) (_i)][(int) (1)]));
_calibrationmap.Put((Object)("Wind"+BA.NumberToString(_i)),(Object)(mostCurrent._main._gint_eq[(int) (_i)][(int) (2)]));
 }
};
_calibrationmap.Put((Object)("PercAll"),(Object)(mostCurrent._main._gint_eq[(int) (5)][(int) (1)]));
_calibrationmap.Put((Object)("WindAll"),(Object)(mostCurrent._main._gint_eq[(int) (5)][(int) (2)]));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,_calibrationmap);
return "";
}
public static String  _applyandsave() throws Exception{
// Rows 0 to 4 hold (correction, percent of maximum) pairs. Rows 0 and 4 are fixed at corrections
// of 0 at 0% and 100%, and row 5 holds the overall correction.
mostCurrent._main._gint_eq[(int) (0)][(int) (1)] = (int) (0);
mostCurrent._main._gint_eq[(int) (0)][(int) (2)] = (int) (0);
// Labels are parsed as double and cast to int, which drops any fraction.
mostCurrent._main._gint_eq[(int) (1)][(int) (1)] = (int) (Double.parseDouble(mostCurrent._seekv1.getText()));
mostCurrent._main._gint_eq[(int) (1)][(int) (2)] = (int) (25);
mostCurrent._main._gint_eq[(int) (2)][(int) (1)] = (int) (Double.parseDouble(mostCurrent._seekv2.getText()));
mostCurrent._main._gint_eq[(int) (2)][(int) (2)] = (int) (50);
mostCurrent._main._gint_eq[(int) (3)][(int) (1)] = (int) (Double.parseDouble(mostCurrent._seekv3.getText()));
mostCurrent._main._gint_eq[(int) (3)][(int) (2)] = (int) (75);
mostCurrent._main._gint_eq[(int) (4)][(int) (1)] = (int) (0);
mostCurrent._main._gint_eq[(int) (4)][(int) (2)] = (int) (100);
mostCurrent._main._gint_eq[(int) (5)][(int) (1)] = (int) (Double.parseDouble(mostCurrent._seekvall.getText()));
mostCurrent._main._gint_eq[(int) (5)][(int) (2)] = (int) (0);
// The file is written before the flags are cleared, so a failed write leaves the flags set.
_savecalibration("Calibrate.txt");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Saved!",false);
_haschanges = anywheresoftware.b4a.keywords.Common.False;
_defaultsapplied = anywheresoftware.b4a.keywords.Common.False;
return "";
}
// The seek bars range from 0 to 60; the shown correction is the value minus 30.
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._seekv1.setText(_value-30);
// _haschanges follows only the latest change: a user drag sets it, and a change reported with
// _userchanged false clears it.
_haschanges = _userchanged;
_redrawchart();
return "";
}
public static String  _seekbar2_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._seekv2.setText(_value-30);
_haschanges = _userchanged;
_redrawchart();
return "";
}
public static String  _seekbar3_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._seekv3.setText(_value-30);
_haschanges = _userchanged;
_redrawchart();
return "";
}
public static String  _seekbarall_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._seekvall.setText(_value-30);
_haschanges = _userchanged;
_redrawchart();
return "";
}
}
