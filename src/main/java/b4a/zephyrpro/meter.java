/*
 * Estimates a speed from the microphone level and shows it as a reading, running statistics and a
 * live chart. Each recorded 16-bit buffer is reduced to an rms value and mapped through a
 * dB-to-speed model to m/s. The result is smoothed over recent buffers, converted to the chosen
 * unit and passed through the calibration curve. Each reading feeds the min, max and average and,
 * depending on the mode, adds a chart point per buffer, a point per ten buffers, or an FFT
 * spectrum drawn with charts. Module state is static, so it outlives activity instances. The
 * lifecycle code creates the BA objects after the first layout and then raises the activity subs
 * below.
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

/**
 * mostCurrent points at the resumed instance and is cleared on pause. The static module state
 * below is shared by every instance.
 */
public class meter extends Activity implements B4AActivity{
	public static meter mostCurrent;
	/**
	 * Reset in every onCreate. Set once the layout has a size and afterFirstLayout is about to run
	 * for that creation.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * The last instance that paused without finishing, held weakly so it can still be collected. A
     * new onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return meter.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The process-wide BA and the device scale are created only for the first instance in this
        // process. Later instances reuse them and finish the previous instance, if it still
        // exists.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.zephyrpro", "b4a.zephyrpro.meter");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (meter).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // The activity BA stays unset until the first layout pass creates it in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when this call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the layout has a width, then pins its layout params to the
			// measured size before creating the activity BA.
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
        // A newer instance may have replaced this one while waiting for the layout.
        if (this != mostCurrent)
			return;
		// activityBA is tied to this instance's layout and to processBA. The weak reference lets
		// the process BA reach it without keeping it alive.
		activityBA = new BA(this, layout, processBA, "b4a.zephyrpro", "b4a.zephyrpro.meter");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.zephyrpro.meter", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (meter) Create, isFirst = " + isFirst + " **");
        // The module's activity_create runs here, with FirstTime true only for the first creation
        // in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished or replaced this activity, so the instance is checked
		// again before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (meter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The reflective call makes onCreateOptionsMenu run again, so it picks up items added
        // during activity_create. Failures are only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collected here become real menu entries only in onCreateOptionsMenu. The list is never
	 * cleared, so each call adds one more entry.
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
            // The action bar is reached through reflection, and any failure is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu entirely. With no items added, false is
        // returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Only items marked addToBar are promoted to the action bar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased with BA.cul to match the sub names looked up by
			// raiseEvent.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This is the item id treated as the action-bar home button; it raises
    // activity_actionbarhomeclick.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender, and the sub called is eventName_click,
			// for example mnucalibrate_click.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
@Override
 	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The sub lookup is done once, on the first key, and cached for the life of this instance.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                // Back is handled from the message queue after onKeyDown has already returned
                // true, so the key is consumed whatever the handler returns. A false result then
                // finishes the activity in runDirectly.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                if (hk.runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code to replay when the handler runs from the message queue.
         */
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result from activity_keypress consumes the key. A false result on
            // Back closes the activity, and any other key falls through to the default handling.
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
            // A null or true result consumes the key-up. False falls through to the default
            // handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the one getIntent returns, before the hook runs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity stays null when paused before the first layout; in that case no pause event is
        // raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (meter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives, as UserClosed, whether the activity is finishing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // previousOne is kept only when the activity is not finishing, so the next onCreate can
        // finish this instance.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// On the first creation activityBA is still null, and resume is raised from
        	// afterFirstLayout instead. Posting here makes activity_resume run after onResume
        	// returns, and ResumeMessage skips it if another instance has become current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // mostCurrent is cleared in onPause, so a pause before this runs suppresses the resume
            // event.
            if (meter.mostCurrent == null || meter.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (meter) Resume **");
		    processBA.raiseEvent(meter.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA first. The hook then gets only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub. It recreates the views, chart objects and speed list and zeroes the
	 * statistics. afterFirstLayout calls it on every creation, before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    
public static void initializeProcessGlobals() {
             try {
                // Calls main's static initializer by reflection. Any failure is rethrown unchecked
                // and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created once per process in _process_globals and initialized only in the first activity_create.
 */
public static anywheresoftware.b4a.audio.AudioStreamer _streamer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblspeed = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstats = null;
public anywheresoftware.b4a.objects.PanelWrapper _panchart = null;
public charts._graph _graph = null;
public charts._linedata _line = null;
/**
 * Recent raw speeds in m/s for smoothing, oldest first.
 */
public static anywheresoftware.b4a.objects.collections.List _speeds = null;
/**
 * Top of the scale in the chosen unit: the speed the model gives at the microphone's maximum SPL.
 * It is also the 100 % node of the calibration curve.
 */
public static double _maxspeed = 0;
public static double _current = 0;
/**
 * _minimum, _maximum, _sum and _count are running statistics of calibrated readings since the
 * globals were last reset. A _count of 0 means no reading has arrived yet.
 */
public static double _minimum = 0;
public static double _maximum = 0;
public static double _sum = 0;
public static int _count = 0;
/**
 * Sum and count of the readings collected toward the current AVG point.
 */
public static double _secondsum = 0;
public static int _secondcount = 0;
/**
 * Ring buffer of the latest raw samples. _fftpos is the next slot to write, which is also the
 * oldest sample once the ring is full. _fftnew counts samples written since the last spectrum.
 */
public static double[] _fftsamples = null;
public static int _fftpos = 0;
public static int _fftnew = 0;
public main _main = null;
public charts _charts = null;
public equalizer _equalizer = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("level",mostCurrent.activityBA);
mostCurrent._activity.setTitle(mostCurrent._main._strings.Get((Object)("meter_titlePro")));
if (_firsttime) { 
// Opened at 44100 Hz, mono, 16 bits. _streamer_recordbuffer decodes this sample format, and
// _drawspectrum uses this rate for its Hz labels.
_streamer.Initialize(processBA,"streamer",(int) (44100),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (0));
// A calibration saved by the calibration screen outlives a restart.
mostCurrent._equalizer._loadcalibration();
// Only a non-empty saved calibration overwrites main._gint_eq. Otherwise the rows keep their
// current values.
if (mostCurrent._equalizer._calibrationmap.getSize()>0) { 
_loadcalibration();};
 };
// Recomputed on every creation from the current maximum SPL and unit.
_maxspeed = _tounit(_speedfromlevel((double)(Double.parseDouble(mostCurrent._main._gstr_maxspl))));
// A fresh, zeroed ring on every creation. _globals has already reset _fftpos and _fftnew.
_fftsamples = new double[(int) (Double.parseDouble(mostCurrent._main._gstr_fftsize))];
// _maxspeed must already be set, because it fixes the chart's Y range.
_setupchart();
// The event name mnuCalibrate makes a click raise _mnucalibrate_click, through the lower-casing in
// onCreateOptionsMenu.
mostCurrent._activity.AddMenuItem(BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calibrate_title"))),"mnuCalibrate");
_showreading();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning False makes Back finish the activity in HandleKeyDelayed. Other keys go to the default
// handling.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Recording runs only between resume and pause, so no buffers arrive while the activity is paused.
_streamer.StopRecording();
return "";
}
public static String  _activity_resume() throws Exception{
_streamer.StartRecording();
return "";
}
// Rows 0 to 4 and 5 (All) of main._gint_eq from the keys that equalizer._savecalibration writes.
public static String  _loadcalibration() throws Exception{
int _i = 0;
{
final int limit1 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = ((int)(0 + _i + 1)) ) {
// Column 1 takes the PercN entry and column 2 the WindN entry. Each stored value is parsed as a
// double and truncated, so "12.7" becomes 12.
mostCurrent._main._gint_eq[_i][(int) (1)] = (int) (Double.parseDouble(BA.ObjectToString(mostCurrent._equalizer._calibrationmap.Get((Object)("Perc"+BA.NumberToString(_i))))));
mostCurrent._main._gint_eq[_i][(int) (2)] = (int) (Double.parseDouble(BA.ObjectToString(mostCurrent._equalizer._calibrationmap.Get((Object)("Wind"+BA.NumberToString(_i))))));
 }
};
mostCurrent._main._gint_eq[(int) (5)][(int) (1)] = (int) (Double.parseDouble(BA.ObjectToString(mostCurrent._equalizer._calibrationmap.Get((Object)("PercAll")))));
mostCurrent._main._gint_eq[(int) (5)][(int) (2)] = (int) (Double.parseDouble(BA.ObjectToString(mostCurrent._equalizer._calibrationmap.Get((Object)("WindAll")))));
return "";
}
public static String  _setupchart() throws Exception{
mostCurrent._line.Initialize();
mostCurrent._line.Target = mostCurrent._panchart;
mostCurrent._charts._initline(mostCurrent.activityBA,mostCurrent._line,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._graph.Initialize();
mostCurrent._graph.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._graph.YAxis = mostCurrent._main._gstr_units;
mostCurrent._graph.YStart = (float) (0);
// Rounds the top up to a multiple of 5 and splits it into five grid steps. For example, _maxspeed
// 37.3 gives YEnd 40 and YInterval 8.
mostCurrent._graph.YEnd = (float) (anywheresoftware.b4a.keywords.Common.Ceil(_maxspeed/(double)5)*5);
mostCurrent._graph.YInterval = (float) (mostCurrent._graph.YEnd/(double)5);
// An unknown mode keeps the speed range and leaves Title and XAxis empty.
switch (BA.switchObjectToInt(mostCurrent._main._gstr_mode,"DYN","AVG","FFT")) {
case 0: {
mostCurrent._graph.Title = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_g_dynamic")));
mostCurrent._graph.XAxis = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_g_sampling")));
 break; }
case 1: {
mostCurrent._graph.Title = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_g_average")));
mostCurrent._graph.XAxis = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_g_seconds")));
 break; }
case 2: {
mostCurrent._graph.Title = BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_g_spectrum")));
mostCurrent._graph.XAxis = "Hz";
mostCurrent._graph.YAxis = "dB";
// The spectrum replaces the speed range with -120 to 0 dB in steps of 20, matching the floor and
// full scale used by _drawspectrum.
mostCurrent._graph.YStart = (float) (-120);
mostCurrent._graph.YEnd = (float) (0);
mostCurrent._graph.YInterval = (float) (20);
 break; }
}
;
// The line is still empty here, so _drawcurve draws only the axes.
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._line,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (0));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblspeed = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstats = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panchart = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._graph = new charts._graph();
mostCurrent._line = new charts._linedata();
_speeds = new anywheresoftware.b4a.objects.collections.List();
_speeds.Initialize();
_maxspeed = 0;
_current = 0;
_minimum = 0;
_maximum = 0;
_sum = 0;
_count = (int) (0);
_secondsum = 0;
_secondcount = (int) (0);
_fftpos = (int) (0);
_fftnew = (int) (0);
return "";
}
// The raw speed in m/s at the sound level L (dB): 10^((L - C2) / (10 * C1)).
public static double  _speedfromlevel(double _level) throws Exception{
// Both constants are parsed from main's strings on every call. For example, C1 = 2 and C2 = 60
// turn 80 dB into 10^(20 / 20) = 10.
return anywheresoftware.b4a.keywords.Common.Power(10,(_level-(double)(Double.parseDouble(mostCurrent._main._gstr_speedc2)))/(double)(10*(double)(Double.parseDouble(mostCurrent._main._gstr_speedc1))));
}
// The raw speed of a buffer's rms, whose full scale is the microphone's maximum SPL; 0 up to the
// background noise level.
public static double  _speedfromrms(double _rms) throws Exception{
double _v = 0;
// An rms of 32768 gives the maximum SPL, and each tenfold drop in rms takes 20 dB off. For
// example, rms 3276.8 gives the maximum SPL minus 20.
_v = _speedfromlevel((double)(Double.parseDouble(mostCurrent._main._gstr_maxspl))+20*anywheresoftware.b4a.keywords.Common.Logarithm(_rms/(double)32768,10));
// Speeds at or below gstr_speedzero are reported as 0.
if (_v<=(double)(Double.parseDouble(mostCurrent._main._gstr_speedzero))) { 
_v = 0;};
return _v;
}
public static double  _tounit(double _ms) throws Exception{
// The factors convert m/s to km/h, knots and mph. Beaufort uses (v / 0.836)^(2/3), so 10 m/s gives
// about 5.2. Any other unit returns m/s unchanged.
switch (BA.switchObjectToInt(mostCurrent._main._gstr_units,"km/h","knots","mph","Beaufort")) {
case 0: {
return _ms*3.6;}
case 1: {
return _ms*1.943844;}
case 2: {
return _ms*2.236936;}
case 3: {
return anywheresoftware.b4a.keywords.Common.Power(_ms/(double)0.836,2/(double)3);}
}
;
return _ms;
}
// The calibration curve of the calibration screen: through (0, 0) and the nodes at 25, 50, 75 and 100 %
// of the max speed, corrected by rows 1 to 3 of main._gint_eq, then by the overall factor of row 5.
public static double  _calibrate(double _x) throws Exception{
double _gain = 0;
double _term = 0;
int _k = 0;
int _j = 0;
{
final int limit1 = (int) (4);
_k = (int) (1) ;
for (;_k <= limit1 ;_k = ((int)(0 + _k + 1)) ) {
// Node k sits at x = _maxspeed * k / 4, and its target value is that same x adjusted by eq[k][1]
// percent for k = 1 to 3. The 100 % node is never adjusted, and the 0 node has value 0, so it adds
// nothing.
_term = _maxspeed*_k/(double)4;
if (_k<4) { 
_term = _term*(100+mostCurrent._main._gint_eq[_k][(int) (1)])/(double)100;};
{
final int limit2 = (int) (4);
_j = (int) (0) ;
for (;_j <= limit2 ;_j = ((int)(0 + _j + 1)) ) {
if (_j!=_k) { 
// Lagrange basis: the product is 1 at node k and 0 at the other four nodes, so the sum passes
// through every node. For example, _maxspeed 40 with eq[2][1] = 10 and row 5 at 0 gives 20 * 1.1 =
// 22 at x = 20, and 40 at x = 40.
_term = _term*(_x-_maxspeed*_j/(double)4)/(double)(_maxspeed*(_k-_j)/(double)4);};
 }
};
_gain = _gain+_term;
 }
};
// Row 5's percentage scales the whole curve. A negative result from the polynomial between nodes
// is clamped to 0.
_gain = _gain*(100+mostCurrent._main._gint_eq[(int) (5)][(int) (1)])/(double)100;
if (_gain<0) { 
_gain = 0;};
return _gain;
}
public static String  _streamer_recordbuffer(byte[] _buffer) throws Exception{
double _squares = 0;
double _sample = 0;
double _mean = 0;
int _i = 0;
int _samples = 0;
// Two bytes per sample, so an odd trailing byte is ignored.
_samples = (int) (_buffer.length/(double)2);
{
final int limit1 = (int) (_samples-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = ((int)(0 + _i + 1)) ) {
// Little-endian signed 16-bit samples. For example, bytes 0x34, 0x12 give 0x1234 = 4660, and 0xFF,
// 0xFF give -1.
_sample = (short) ((_buffer[2*_i+1]<<8)|(_buffer[2*_i]&0xFF));
_squares = _squares+_sample*_sample;
_fftsamples[_fftpos] = _sample;
// Wraps around, so once full the ring always holds the latest fftsamples.length samples.
_fftpos = (int) ((_fftpos+1)%_fftsamples.length);
 }
};
// Counts new samples toward the next spectrum. It is reset only when a spectrum is drawn.
_fftnew = (int) (_fftnew+_samples);
// Wind smoothing: the mean of the last listWSM speeds.
_speeds.Add((Object)(_speedfromrms(anywheresoftware.b4a.keywords.Common.Sqrt(_squares/(double)_samples))));
if (_speeds.getSize()>(double)(Double.parseDouble(mostCurrent._main._gstr_wsmooth))) { 
_speeds.RemoveAt((int) (0));};
_mean = 0;
{
final int limit2 = (int) (_speeds.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = ((int)(0 + _i + 1)) ) {
// Each term is divided by the size, so the loop yields the plain mean. For example, 3, 4 and 5
// give 4.
_mean = _mean+(double)(BA.ObjectToNumber(_speeds.Get(_i)))/_speeds.getSize();
 }
};
// Smoothing happens in m/s, before unit conversion and calibration.
_current = _calibrate(_tounit(_mean));
// A _count of 0 seeds both extremes with the first reading.
if (_count==0 || _current<_minimum) { 
_minimum = _current;};
if (_count==0 || _current>_maximum) { 
_maximum = _current;};
_sum = _sum+_current;
// _count also becomes the X label string of each chart point.
_count = (int) (_count+1);
switch (BA.switchObjectToInt(mostCurrent._main._gstr_mode,"DYN","AVG","FFT")) {
case 0: {
_addchartpoint(_current);
 break; }
case 1: {
// One point a second: the mean of that second's ten readings.
_secondsum = _secondsum+_current;
_secondcount = (int) (_secondcount+1);
if (_secondcount==10) { 
_addchartpoint(_secondsum/(double)10);
_secondsum = 0;
_secondcount = (int) (0);};
 break; }
case 2: {
// A spectrum is drawn only after at least a full ring of new samples has arrived, so each spectrum
// uses entirely new data. Any surplus count is dropped when _fftnew is zeroed.
if (_fftnew>=_fftsamples.length) { 
_drawspectrum();
_fftnew = (int) (0);};
 break; }
}
;
_showreading();
return "";
}
// Keeps the last 50 points.
public static String  _addchartpoint(double _value) throws Exception{
mostCurrent._charts._addpoint(mostCurrent.activityBA,mostCurrent._line,BA.NumberToString(_count),(float) (_value),anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._line.Points.getSize()>50) { 
mostCurrent._line.Points.RemoveAt((int) (0));};
// The marker sits on the newest point, which is the right end once the list is full.
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._line,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (mostCurrent._line.Points.getSize()-1));
return "";
}
// The magnitude spectrum in dB (full scale 0 dB, floor -120 dB) of the latest listFFT samples, X labelled
// in Hz every eighth of the bins.
public static String  _drawspectrum() throws Exception{
double[] _re = null;
double[] _im = null;
double _db = 0;
int _n = 0;
int _k = 0;
// _fft uses radix-2 stages, so this length has to be a power of two.
_n = _fftsamples.length;
_re = new double[_n];
_im = new double[_n];
{
final int limit1 = (int) (_n-1);
_k = (int) (0) ;
for (;_k <= limit1 ;_k = ((int)(0 + _k + 1)) ) {
// Unrolls the ring oldest first, starting at _fftpos. For example, n = 4 and _fftpos = 1 read
// slots 1, 2, 3, 0. _im stays all zeros.
_re[_k] = _fftsamples[(int) ((_fftpos+_k)%_n)];
 }
};
_fft(_re,_im);
// Clears the line so it holds only this spectrum.
mostCurrent._charts._initline(mostCurrent.activityBA,mostCurrent._line,anywheresoftware.b4a.keywords.Common.Colors.Red);
{
// Only the first n / 2 bins are plotted. For real input, the upper half mirrors them.
final int limit2 = (int) (_n/(double)2-1);
_k = (int) (0) ;
for (;_k <= limit2 ;_k = ((int)(0 + _k + 1)) ) {
// Dividing by n / 2 and by 32768 puts a full-scale sine near 0 dB. The added 1e-6 limits silence
// to 20 log10(1e-6) = -120 dB.
_db = 20*anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Sqrt(_re[_k]*_re[_k]+_im[_k]*_im[_k])/(double)(_n/(double)2)/(double)32768+1e-6,10);
// Bin k is k * 44100 / n Hz, so n = 1024 and k = 128 give 5512.5, shown with no decimals. With n /
// 2 bins, labels fall on k = 0, n/8, 2n/8 and 3n/8.
mostCurrent._charts._addpoint(mostCurrent.activityBA,mostCurrent._line,anywheresoftware.b4a.keywords.Common.NumberFormat(_k*44100/(double)_n,(int) (1),(int) (0)),(float) (_db),_k%(_n/8)==0);
 }
};
mostCurrent._charts._drawcurve(mostCurrent.activityBA,mostCurrent._graph,mostCurrent._line,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (0));
return "";
}
// Radix-2 FFT in place: bit-reversed order, then the butterflies of each stage.
public static String  _fft(double[] _re,double[] _im) throws Exception{
int _n = 0;
int _i = 0;
int _j = 0;
int _bit = 0;
int _len = 0;
int _k = 0;
double _t = 0;
double _wr = 0;
double _wi = 0;
double _xr = 0;
double _xi = 0;
_n = _re.length;
// j tracks the bit reversal of i. The inner loop clears the leading set bits and then sets the
// first clear one, like adding 1 from the high end. For n = 8 this swaps 1 with 4 and 3 with 6,
// and the i < j test stops each pair being swapped back. Only _re is permuted, so _im must be all
// zeros on entry, as _drawspectrum passes it.
_j = (int) (0);
{
// i runs from 1 to n - 2, because 0 and n - 1 reverse to themselves.
final int limit1 = (int) (_n-2);
_i = (int) (1) ;
for (;_i <= limit1 ;_i = ((int)(0 + _i + 1)) ) {
_bit = (int) (_n/(double)2);
while ((_j&_bit)!=0) {
_j = (int) (_j^_bit);
_bit = (int) (_bit/(double)2);
 }
;
_j = (int) (_j|_bit);
if (_i<_j) { 
_t = _re[_i];
_re[_i] = _re[_j];
_re[_j] = _t;};
 }
};
_len = (int) (2);
// Each pass merges pairs of blocks of len / 2 into blocks of len, from 2 up to n.
while (_len<=_n) {
{
final int limit2 = (int) (_n-1);
final int step2 = _len;
_i = (int) (0) ;
for (;_i <= limit2 ;_i = ((int)(0 + _i + step2)) ) {
{
final int limit3 = (int) (_len/(double)2-1);
_k = (int) (0) ;
for (;_k <= limit3 ;_k = ((int)(0 + _k + 1)) ) {
// Twiddle factor e^(-2πik/len), recomputed for every block.
_wr = anywheresoftware.b4a.keywords.Common.Cos(-2*anywheresoftware.b4a.keywords.Common.cPI*_k/(double)_len);
_wi = anywheresoftware.b4a.keywords.Common.Sin(-2*anywheresoftware.b4a.keywords.Common.cPI*_k/(double)_len);
_j = (int) (_i+_k+_len/(double)2);
_xr = _re[_j]*_wr-_im[_j]*_wi;
_xi = _re[_j]*_wi+_im[_j]*_wr;
// The lower output is written first because it reads the upper input, which the next two lines
// overwrite. Each butterfly yields a + w·b on top and a - w·b below.
_re[_j] = _re[_i+_k]-_xr;
_im[_j] = _im[_i+_k]-_xi;
_re[_i+_k] = _re[_i+_k]+_xr;
_im[_i+_k] = _im[_i+_k]+_xi;
 }
};
 }
};
_len = (int) (_len*2);
 }
;
return "";
}
public static String  _showreading() throws Exception{
mostCurrent._lblspeed.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_current,(int) (1),(int) (1))+" "+mostCurrent._main._gstr_units));
// The average divides by at least 1, so it shows 0 before the first reading.
mostCurrent._lblstats.setText((Object)(BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calc_cur")))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_current,(int) (1),(int) (1))+"  "+BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calc_min")))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_minimum,(int) (1),(int) (1))+"  "+BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calc_avg")))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_sum/(double)anywheresoftware.b4a.keywords.Common.Max(_count,1),(int) (1),(int) (1))+"  "+BA.ObjectToString(mostCurrent._main._strings.Get((Object)("meter_calc_max")))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_maximum,(int) (1),(int) (1))));
return "";
}
public static String  _mnucalibrate_click() throws Exception{
// Hands the scale top and the unit to main's globals, which the calibration screen reads once it
// is started.
mostCurrent._main._gdbl_maxspeed = _maxspeed;
mostCurrent._main._gstr_chartcurve = mostCurrent._main._gstr_units;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("equalizer"));
return "";
}
public static String  _process_globals() throws Exception{
// Created once per process and shared by every instance. It is initialized in the first
// activity_create.
_streamer = new anywheresoftware.b4a.audio.AudioStreamer();
return "";
}
}
