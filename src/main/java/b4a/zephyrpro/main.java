/*
 * Runs the app's start screen as an Android activity. The lifecycle callbacks build the shared
 * processBA once per process, then wait until the layout has a real size. They then run the
 * process and instance initializers, raise activity_create and raise the first activity_resume, in
 * that order. The handlers load the "Main" layout, fill a text map, build the preference screen on
 * first creation, write default settings when fewer than two are stored, and copy the stored
 * settings into static fields. The mode buttons set _gstr_mode and open "Meter", and menu items
 * open help, a web page, settings or an email draft. Static fields carry settings and the chosen
 * mode between activities, while mostCurrent points at the live instance only between onResume and
 * onPause.
 */
package b4a.zephyrpro;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * Lifecycle glue around the static event handlers below; addMenuItem is the B4AActivity method,
 * and the rest are standard Activity overrides that pass lifecycle points to processBA as hooks or
 * events.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers, WaitForLayout and
	 * ResumeMessage reach the live instance only through this field, so they expect it to be
	 * non-null when they run.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set true by WaitForLayout just before afterFirstLayout
	 * runs, so one creation never sets up its contexts twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. It selects the
	 * branch that builds processBA and is passed on as the firsttime flag, so first-run work such
	 * as copying the help file happens once per process.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run the four _process_globals methods once per process, even
     * though every new instance reaches afterFirstLayout.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built from the application context in the first onCreate of the process and reused by every
	 * later instance, so it outlives any single activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance context, null until afterFirstLayout runs; onResume uses that null to tell a
	 * creation still waiting for layout apart from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu; stays
     * null if no item was ever added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so only one copy of this screen stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first creation in the process builds processBA from getApplicationContext rather
		// than from this activity, so it stays valid after this instance is gone.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.zephyrpro", "b4a.zephyrpro.main");
			processBA.loadHtSubs(this.getClass());
	        // Screen density is read once per process and handed to BALayout.setDeviceScale before
	        // any layout is built.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
        // The hook runs before mostCurrent moves to this instance. Clearing
        // sharedProcessBA.activityBA drops the weak reference that afterFirstLayout set for an
        // earlier instance, until this one sets its own.
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Must be reset here, because a previous instance left it true; without the reset
		// WaitForLayout would return at once and this instance would never run afterFirstLayout.
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The polling runnable is posted here with a 5 ms delay only when startFromActivity
        // returns true; otherwise this method does not post it and only passes it to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true))
		    BA.handler.postDelayed(waitForLayout, 5);
	}
	/**
	 * Polls until the root layout has been measured, then fixes its size and runs afterFirstLayout
	 * once. It stops quietly if that step already ran or if no instance is current, for example
	 * after onPause cleared mostCurrent.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet; the runnable re-posts
			// itself and checks again 5 ms later, for as many rounds as layout takes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so the root layout
			// keeps that size from here on instead of wrapping or matching its parent.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before afterFirstLayout runs, so a copy of this runnable that is already queued
			// returns at once instead of starting a second setup.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the layout has a size: it builds activityBA and _activity, runs the
	 * process globals once and the instance globals every time, then raises activity_create and,
	 * if this is still the current instance, the first resume.
	 */
	private void afterFirstLayout() {
        // Skips the work for an instance that is no longer current, for example when a newer
        // onCreate already replaced mostCurrent.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.zephyrpro", "b4a.zephyrpro.main");
        // Only a weak reference is shared, so holding it does not keep this activity's context
        // alive after the activity is gone.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra branch taken when isShellModeRuntimeCheck is true: SHELL is raised for the first
        // creation only, then CREATE with the contexts, the density and this instance, after which
        // _activity is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.zephyrpro.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the instance globals and activity_create run, because
        // activity_create fills the static _strings map and reads _prefmanager and _prefscreen,
        // all of which _process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firsttime flag and then cleared, so every later instance in the
        // same process skips the first-run branch of _activity_create.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code; if mostCurrent no longer points at this instance
		// afterwards, the resume step is skipped.
		if (this != mostCurrent)
			return;
        // The first resume of a creation is raised here directly, because onResume ran while
        // activityBA was still null and therefore posted no ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only on API 11 and later, so the options
        // menu is rebuilt with the items activity_create just added; a failure is printed and
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	/**
	 * Called while activity_create adds menu items. Items keep their call order and duplicates are
	 * kept; nothing appears on screen until onCreateOptionsMenu builds them.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Any reflection failure, for example getActionBar giving null and invoke then
            // throwing, is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely, and the collected items
		// are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when nothing was collected means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			// Each collected item becomes one menu entry titled mi.title; an icon is set only when
			// the item has a drawable.
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        // Set by reflection because setShowAsAction exists only from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so the item added as "mnuHelp" raises
			// "mnuhelp_click", which matches the static _mnuhelp_click below.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is consumed here by raising activity_actionbarhomeclick; any
    // other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and the method returns true in every case, so the menu is shown
    // whenever one was created.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to their hooks after calling the superclass.
  */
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
       // The window focus event is raised only when the sub exists, so processBA is not asked to
       // raise an event nothing handles.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener built for each menu entry: it raises the stored event name plus "_click",
	 * with the item's title passed as the sender, and returns true so the click counts as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the Class object of this activity.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Null means not checked yet: subExists runs on the first key event only and the answer is
	 * cached for this instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress sub present, Back on API 18 and later is consumed at once and
			// decided a moment later on the handler through HandleKeyDelayed.run; other keys are
			// decided synchronously.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// A key reported as handled is consumed; an unhandled key falls through to the
				// default onKeyDown.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code. A null or true result means handled. A false
	 * result for Back finishes the activity. The shown _activity_keypress returns False, so Back
	 * closes this screen and other keys reach the default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is treated like true, so the key counts as consumed.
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
		// Same cached lookup as for onKeyDown, done separately for the activity_keyup sub.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key presses, a null or true result consumes the key-up; a false one passes
			// it to the default onKeyUp.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent instead of the one that
		// first created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause that comes before creation
        // has finished raises no activity_pause.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The UserClosed value is isFinishing(): true when the activity is being finished, false
        // when it only goes to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes isAnyActivityVisible see this screen as hidden and makes any
        // queued ResumeMessage for this instance do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference here keeps the next onCreate from finishing an activity that is
		// already destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted instead of raised directly, so it runs after onResume
        	// returns; the message holds this instance weakly so it can check on arrival that the
        	// instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume event. run does nothing unless the instance it was built for is still
     * mostCurrent; after a quick pause and resume of a new instance, the older message is skipped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			// The paused flag is cleared just before the activity_resume event is raised, in the
			// same order as in afterFirstLayout.
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA.onActivityResult first; the hook afterwards receives only
		// requestCode and resultCode, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event with no arguments; afterFirstLayout calls it after
     * initializeProcessGlobals so the static fields already exist.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * True if main, meter or equalizer has a non-null mostCurrent. For main, that holds only between
 * onResume and onPause, because onPause clears it.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (meter.mostCurrent != null);
vis = vis | (equalizer.mostCurrent != null);
return vis;
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Chart mode chosen on this screen, "DYN", "AVG" or "FFT", set by the button handlers just before
 * "Meter" is started.
 */
public static String _gstr_mode = "";
/**
 * Filled from the msg_notavailable text in _activity_create.
 */
public static String _str_msg = "";
public static String _gstr_level = "";
public static String _gstr_paper = "";
/**
 * This and the following string and boolean fields hold settings that _loadsettings copies from
 * _prefmanager. Numeric options stay strings here, for example "2048" for the FFT size or "6.25"
 * for listC1.
 */
public static String _gstr_maxspl = "";
public static String _gstr_30spl = "";
public static String _gstr_50spl = "";
public static String _gstr_70spl = "";
public static String _gstr_fftsize = "";
public static String _gstr_refresh = "";
public static String _gstr_logscale = "";
public static String _gstr_asmooth = "";
public static String _gstr_esmooth = "";
public static String _gstr_speedc1 = "";
public static String _gstr_speedc2 = "";
public static String _gstr_speedzero = "";
public static String _gstr_cutoff = "";
public static String _gstr_units = "";
public static String _gstr_tempunits = "";
public static String _gstr_wsmooth = "";
public static String _gstr_compass = "";
public static String _gstr_curve = "";
public static boolean _gbln_agc = false;
public static boolean _gbln_sens = false;
public static String _gstr_color = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndyn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnavg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncml = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgdyn = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgavg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfft = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfft = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmain = null;
/**
 * Process-wide preference store, created in _process_globals; _setdefaults writes to it and
 * _loadsettings reads from it.
 */
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _prefmanager = null;
/**
 * Preference screen built by _initsettings on the first creation only; it stays for later
 * instances because the field is static.
 */
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _prefscreen = null;
public uk.co.martinpearman.b4a.androidresources.AndroidResources _resources = null;
/**
 * Key-to-text map filled by _initstrings; menu titles, button texts, settings labels and message
 * texts are all looked up here.
 */
public static anywheresoftware.b4a.objects.collections.Map _strings = null;
/**
 * Allocated in _process_globals as 6 rows of 3 ints, all starting at zero.
 */
public static int[][] _gint_eq = null;
public static String _gstr_chartcurve = "";
public static double _gdbl_maxspeed = 0;
public static boolean _gbln_eq = false;
public anywheresoftware.b4a.objects.LabelWrapper _btnlogo = null;
/**
 * Instance fields of the charts, meter and equalizer types; nothing in this class assigns them.
 */
public charts _charts = null;
public meter _meter = null;
public equalizer _equalizer = null;
/**
 * Runs after the layout has a size. Strings are filled before anything reads them, first-run setup
 * follows, then settings are loaded and applied to the background, the menu, the button images and
 * the texts.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
		mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
		// Must come before _initsettings and the menu items, because both read their titles from
		// _strings.
		_initstrings();
		if (_firsttime) {
			// The help PDF is copied out of the assets once per process, so _mnuhelp_click can
			// point a viewer at the external copy.
			anywheresoftware.b4a.objects.streams.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Zephyrhelp.pdf",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Zephyrhelp.pdf");
			// The settings screen is built once per process, because _prefscreen is static and
			// later instances reuse it.
			_initsettings();
			// Fewer than two stored entries is taken as a fresh install: with 0 keys defaults are
			// written. After _setdefaults runs, 18 keys are stored (16 strings and 2 booleans), so
			// this branch is not taken again.
			if (_prefmanager.GetAll().getSize()<2) {
				_setdefaults();};
		};
		// Loaded after any defaults were written, so the fields see them; the background file name
		// is the wallpaper name plus ".jpg", for example "wind" gives "wind.jpg".
		_loadsettings();
		mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gstr_paper+".jpg").getObject()));
		mostCurrent._activity.setTitle("ZephyrPro Wind Meter");
		// Centers the menu panel: with an activity width of 480 and a panel width of 300, left
		// becomes (480 - 300) / 2 = 90; top is worked out the same way from the heights.
		mostCurrent._panmenu.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._panmenu.getWidth())/(double)2));
		mostCurrent._panmenu.setTop((int) ((mostCurrent._activity.getHeight()-mostCurrent._panmenu.getHeight())/(double)2));
		// One BitmapDrawable wrapper is reused for four system icons. Each AddMenuItem2 call takes
		// the bitmap as it is at that moment, and the event names mnuHelp, mnuLink, mnuSet and
		// mnuMail lead to the matching _click handlers.
		_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_bd.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_help)));
		mostCurrent._activity.AddMenuItem2(BA.ObjectToString(mostCurrent._strings.Get((Object)("main_menu_help"))),"mnuHelp",(android.graphics.Bitmap)(_bd.getBitmap()));
		_bd.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_info_details)));
		mostCurrent._activity.AddMenuItem2(BA.ObjectToString(mostCurrent._strings.Get((Object)("main_menu_info"))),"mnuLink",(android.graphics.Bitmap)(_bd.getBitmap()));
		_bd.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_manage)));
		mostCurrent._activity.AddMenuItem2(BA.ObjectToString(mostCurrent._strings.Get((Object)("main_menu_settings"))),"mnuSet",(android.graphics.Bitmap)(_bd.getBitmap()));
		_bd.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_dialog_email)));
		mostCurrent._activity.AddMenuItem2(BA.ObjectToString(mostCurrent._strings.Get((Object)("main_menu_helpus"))),"mnuMail",(android.graphics.Bitmap)(_bd.getBitmap()));
		_str_msg = BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_notavailable")));
		mostCurrent._imgdyn.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fastT.png").getObject()));
		mostCurrent._imgavg.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"slowT.png").getObject()));
		mostCurrent._imgfft.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FFTt.png").getObject()));
		mostCurrent._imgmenu.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu.png").getObject()));
		// ARGB(150, 0, 0, 0) is the idle color of the mode buttons, black at about 59 percent
		// opacity; the _down handlers switch to opaque black and the _up handlers switch back.
		mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		mostCurrent._btnlogo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		mostCurrent._btndyn.setText(mostCurrent._strings.Get((Object)("main_btn_dyn")));
		mostCurrent._btnavg.setText(mostCurrent._strings.Get((Object)("main_btn_avg")));
		mostCurrent._btnfft.setText(mostCurrent._strings.Get((Object)("main_btn_fft")));
		mostCurrent._lblmain.setText((Object)("ZephyrPro Wind Meter"));
		mostCurrent._btnlogo.setText(mostCurrent._strings.Get((Object)("main_btn_logoPro")));
		anywheresoftware.b4a.keywords.Common.Log("PhoneModel="+mostCurrent._phone.getModel());
		// The equalizer flag is reset on every creation.
		_gbln_eq = anywheresoftware.b4a.keywords.Common.False;
		return "";
	}
/**
 * Always returns False. In HandleKeyDelayed this makes Back finish the activity, and every other
 * key goes to the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
		return anywheresoftware.b4a.keywords.Common.False;
	}
public static String  _activity_pause(boolean _userclosed) throws Exception{
		return "";
	}
/**
 * Settings are reloaded on every resume, so a wallpaper chosen on the settings screen shows as
 * soon as the user returns.
 */
public static String  _activity_resume() throws Exception{
		_loadsettings();
		mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gstr_paper+".jpg").getObject()));
		return "";
	}
public static String  _openpublisherpage() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _i = null;
		_i = new anywheresoftware.b4a.objects.IntentWrapper();
		_i.Initialize(_i.ACTION_VIEW,"market://search?q=pub:Sample+Studio");
		// StartActivity throws if no app can handle the view intent, because this method has no
		// try block.
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
		return "";
	}
public static String  _openstorelisting() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _i = null;
		_i = new anywheresoftware.b4a.objects.IntentWrapper();
		_i.Initialize(_i.ACTION_VIEW,"market://details?id=b4a.zephyrpro");
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
		return "";
	}
public static String  _openplaystore() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _i = null;
		anywheresoftware.b4a.phone.PackageManagerWrapper _pmi = null;
		try {
			_i = new anywheresoftware.b4a.objects.IntentWrapper();
			_pmi = new anywheresoftware.b4a.phone.PackageManagerWrapper();
			// The intent is replaced by the launch intent of that package; if the lookup or the
			// start fails, the exception is stored with setLastException and nothing is shown.
			_i = _pmi.GetApplicationIntent("com.android.vending");
			anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
		} 
       catch (Exception e6) {
			processBA.setLastException(e6);
		};
		return "";
	}
public static String  _rateapp() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _i = null;
		_i = new anywheresoftware.b4a.objects.IntentWrapper();
		_i.Initialize(_i.ACTION_VIEW,"market://details?id=b4a.zephyrpro");
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
		return "";
	}
/**
 * Opens a web page through an app chooser titled by msg_browser; if starting it fails, the
 * no-browser message box is shown instead.
 */
public static String  _openwebsite() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _b = null;
		try {
			_b = new anywheresoftware.b4a.objects.IntentWrapper();
			_b.Initialize(_b.ACTION_VIEW,"http://www.vendor.example/index.htm");
			_b.SetType("text/html");
			_b.WrapAsIntentChooser(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_browser"))));
			anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_b.getObject()));
		} 
       catch (Exception e11) {
			processBA.setLastException(e11);
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_nobrowser_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_nobrowser_summary"))),mostCurrent.activityBA);
		};
		return "";
	}
public static String  _btnavg_click() throws Exception{
		// Each mode button stores its mode before starting "Meter" by name, so the static mode is
		// already set when that activity is created.
		_gstr_mode = "AVG";
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Meter"));
		return "";
	}
public static String  _btnavg_down() throws Exception{
		// Pressed state: opaque black until the matching _up handler restores the translucent
		// color.
		mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		return "";
	}
public static String  _btnavg_up() throws Exception{
		// Busy-waits one tenth of a second (100 ms) before restoring the color.
		_pause((int) (1));
		mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		return "";
	}
/**
 * The click handler does nothing; only the pressed-color feedback of the down and up handlers
 * applies to this button.
 */
public static String  _btncml_click() throws Exception{
		return "";
	}
public static String  _btncml_down() throws Exception{
		mostCurrent._btncml.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		return "";
	}
public static String  _btncml_up() throws Exception{
		_pause((int) (1));
		mostCurrent._btncml.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		return "";
	}
public static String  _btndyn_click() throws Exception{
		_gstr_mode = "DYN";
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Meter"));
		return "";
	}
public static String  _btndyn_down() throws Exception{
		mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		return "";
	}
public static String  _btndyn_up() throws Exception{
		_pause((int) (1));
		mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		return "";
	}
public static String  _btnfft_click() throws Exception{
		_gstr_mode = "FFT";
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Meter"));
		return "";
	}
public static String  _btnfft_down() throws Exception{
		mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		return "";
	}
public static String  _btnfft_up() throws Exception{
		_pause((int) (1));
		mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,(int) (0),(int) (0),(int) (0)));
		return "";
	}
public static String  _btnlogo_click() throws Exception{
		// The logo label and the logo image both open an email draft with the same fixed body
		// text.
		_sendemail("Here is my suggestion to improve ZephyrPro Wind Meter:");
		return "";
	}
/**
 * Builds the settings screen from three categories. Each AddList gets a key, a title, a summary, a
 * default and the list of choices; titles come from _strings, so _initstrings must run first. The
 * keys must match those read by _loadsettings and written by _setdefaults.
 */
public static String  _initsettings() throws Exception{
		anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _preferencecategory = null;
		anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _preferencecategory0 = null;
		anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _preferencecategory1 = null;
		_prefscreen.Initialize(BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_title"))),"");
		_preferencecategory = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
		_preferencecategory0 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
		_preferencecategory1 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
		_preferencecategory.Initialize(BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_cata"))));
		_preferencecategory.AddList("listPapers",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listpapers_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listpapers_summary"))),"wind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"sky","clouds","wind","wind2"}));
		_preferencecategory.AddList("listColors",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcolors_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcolors_summary"))),"wind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"light blue","polo blue","green white","simbad","link water","spanish white"}));
		_preferencecategory.AddList("listUnits",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listunits_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listunits_summary"))),"m/s",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"m/s","km/h","knots","mph","Beaufort"}));
		_preferencecategory.AddList("listTUnits",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listTunits_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listTunits_summary"))),"°C",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"°C","°F"}));
		_preferencecategory.AddList("listCurve",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcurve_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcurve_summary"))),"none",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AVG","MAX","none"}));
		_preferencecategory0.Initialize(BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_cat0"))));
		_preferencecategory0.AddList("listCompass",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcompass_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcompass_summary"))),"Upwind",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Upwind","Downwind"}));
		_preferencecategory0.AddList("listMax",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listmax_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listmax_summary"))),"90",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"74","76","80","82","86","88","90","94","98","100"}));
		_preferencecategory0.AddList("listC1",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listc1_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listc1_summary"))),"6.25",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"5.25","5.50","5.75","6","6.25","6.5","6.75"}));
		_preferencecategory0.AddList("listC2",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listc2_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listc2_summary"))),"12",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0","2","4","6","8","10","12","14","16","18","20"}));
		_preferencecategory0.AddList("listZero",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listzero_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listzero_summary"))),"4",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0","1","2","3","4","5","6","7","8","9","10"}));
		// The check box defaults use the current static flags, which are still false from
		// _process_globals on first run, since _loadsettings runs after this method.
		_preferencecategory0.AddCheckBox("checkAGC",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_checkagc_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_checkagc_summary"))),_gbln_agc);
		_preferencecategory0.AddCheckBox("checkSens",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listsens_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listsens_summary"))),_gbln_sens);
		_preferencecategory0.AddList("listWSM",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listWSM_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listWSM_summary"))),"3",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","4","5","6","7","8","9","10"}));
		_preferencecategory1.Initialize(BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_cat1"))));
		_preferencecategory1.AddList("listRefresh",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listrefresh_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listrefresh_summary"))),"5",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","5","10","20"}));
		_preferencecategory1.AddList("listFFT",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listfft_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listfft_summary"))),"2048",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2048","4096","8192"}));
		_preferencecategory1.AddList("listASM",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listasm_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listasm_summary"))),"3",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2","3","4","5","6","7","8","9","10"}));
		_preferencecategory1.AddList("listEXP",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listexp_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listexp_summary"))),"5",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","4","5","6","7","8","9"}));
		_preferencecategory1.AddList("listCutOff",BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcutoff_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("Set_listcutoff_summary"))),"300",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"100","200","300","400","500"}));
		// Categories show in the order they are added: appearance, calibration, then spectrum.
		_prefscreen.AddPreferenceCategory(_preferencecategory);
		_prefscreen.AddPreferenceCategory(_preferencecategory0);
		_prefscreen.AddPreferenceCategory(_preferencecategory1);
		return "";
	}
/**
 * Creates new wrapper objects for this instance's views and the phone helper before
 * activity_create loads the "Main" layout.
 */
public static String  _globals() throws Exception{
		mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
		mostCurrent._imglogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._panmenu = new anywheresoftware.b4a.objects.PanelWrapper();
		mostCurrent._btndyn = new anywheresoftware.b4a.objects.ButtonWrapper();
		mostCurrent._btnavg = new anywheresoftware.b4a.objects.ButtonWrapper();
		mostCurrent._btncml = new anywheresoftware.b4a.objects.ButtonWrapper();
		mostCurrent._imgdyn = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._imgavg = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._imgfft = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._btnfft = new anywheresoftware.b4a.objects.ButtonWrapper();
		mostCurrent._imgmenu = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._lblmain = new anywheresoftware.b4a.objects.LabelWrapper();
		mostCurrent._resources = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
		mostCurrent._btnlogo = new anywheresoftware.b4a.objects.LabelWrapper();
		return "";
	}
/**
 * Copies all 18 stored settings into the static fields, 16 as strings and 2 as booleans, so other
 * screens can read them without touching the preference store.
 */
public static String  _loadsettings() throws Exception{
		_gstr_paper = _prefmanager.GetString("listPapers");
		_gstr_color = _prefmanager.GetString("listColors");
		_gstr_units = _prefmanager.GetString("listUnits");
		_gstr_tempunits = _prefmanager.GetString("listTUnits");
		_gstr_maxspl = _prefmanager.GetString("listMax");
		_gstr_speedc1 = _prefmanager.GetString("listC1");
		_gstr_speedc2 = _prefmanager.GetString("listC2");
		_gstr_speedzero = _prefmanager.GetString("listZero");
		_gstr_cutoff = _prefmanager.GetString("listCutOff");
		_gstr_compass = _prefmanager.GetString("listCompass");
		_gstr_curve = _prefmanager.GetString("listCurve");
		_gstr_fftsize = _prefmanager.GetString("listFFT");
		_gstr_refresh = _prefmanager.GetString("listRefresh");
		_gstr_asmooth = _prefmanager.GetString("listASM");
		_gstr_esmooth = _prefmanager.GetString("listEXP");
		_gstr_wsmooth = _prefmanager.GetString("listWSM");
		_gbln_agc = _prefmanager.GetBoolean("checkAGC");
		_gbln_sens = _prefmanager.GetBoolean("checkSens");
		return "";
	}
public static String  _imglogo_click() throws Exception{
		_sendemail("Here is my suggestion to improve ZephyrPro Wind Meter:");
		return "";
	}
public static String  _imgmenu_click() throws Exception{
		// The menu image opens the same options menu that the hardware menu key shows.
		mostCurrent._activity.OpenMenu();
		return "";
	}
public static String  _lblmain_longclick() throws Exception{
		// A long press on the title label writes the defaults again; the static fields keep their
		// old values until the next _loadsettings, for example on the next resume.
		_setdefaults();
		return "";
	}
public static String  _mnuhelp_click() throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _help = null;
		try {
			_help = new anywheresoftware.b4a.objects.IntentWrapper();
			// The file URI points at the copy that the first-run branch of _activity_create made
			// in the external directory, and the intent is wrapped in a chooser titled by
			// msg_reader.
			_help.Initialize(_help.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Zephyrhelp.pdf");
			_help.SetType("application/pdf");
			_help.WrapAsIntentChooser(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_reader"))));
			anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_help.getObject()));
		} 
       catch (Exception e10) {
			processBA.setLastException(e10);
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_noreader_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_noreader_summary"))),mostCurrent.activityBA);
		};
		return "";
	}
public static String  _mnulink_click() throws Exception{
		_openwebsite();
		return "";
	}
public static String  _mnumail_click() throws Exception{
		_sendemail(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_suggestionPro"))));
		return "";
	}
public static String  _mnurate_click() throws Exception{
		_rateapp();
		return "";
	}
public static String  _mnuset_click() throws Exception{
		// Opens the preference screen that _initsettings built; changes there are read back by
		// _activity_resume through _loadsettings.
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_prefscreen.CreateIntent()));
		return "";
	}
public static String  _mnuwall_click() throws Exception{
		_openpublisherpage();
		return "";
	}
/**
 * Runs the process globals of main, charts, meter and equalizer once per process. The flag is set
 * before the calls, so if one of them throws, the exception is rethrown wrapped in a
 * RuntimeException and the calls are not tried again.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
charts._process_globals();
meter._process_globals();
equalizer._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Resets every static setting to its empty value and creates the preference store, the preference
 * screen and the text map that later steps fill.
 */
public static String  _process_globals() throws Exception{
		_gstr_mode = "";
		_str_msg = "";
		_gstr_level = "";
		_gstr_paper = "";
		_gstr_maxspl = "";
		_gstr_30spl = "";
		_gstr_50spl = "";
		_gstr_70spl = "";
		_gstr_fftsize = "";
		_gstr_refresh = "";
		_gstr_logscale = "";
		_gstr_asmooth = "";
		_gstr_esmooth = "";
		_gstr_speedc1 = "";
		_gstr_speedc2 = "";
		_gstr_speedzero = "";
		_gstr_cutoff = "";
		_gstr_units = "";
		_gstr_tempunits = "";
		_gstr_wsmooth = "";
		_gstr_compass = "";
		_gstr_curve = "";
		_gbln_agc = false;
		_gbln_sens = false;
		_gstr_color = "";
		_prefmanager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
		_prefscreen = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper();
		_strings = new anywheresoftware.b4a.objects.collections.Map();
		// Two-dimensional array built row by row: 6 rows, each a new int[3], so each value starts
		// at 0.
		_gint_eq = new int[(int) (6)][];
		{
int d0 = _gint_eq.length;
int d1 = (int) (3);
for (int i0 = 0;i0 < d0;i0++) {
_gint_eq[i0] = new int[d1];
}
}
;
		_gstr_chartcurve = "";
		_gdbl_maxspeed = 0;
		_gbln_eq = false;
		return "";
	}
// Busy-waits on the calling thread for the given number of tenths of a second.
public static String  _pause(int _tenth) throws Exception{
long _dt2 = 0L;
// Deadline in milliseconds: _pause(1) gives now plus 100, _pause(5) gives now plus 500.
_dt2 = DateTime.getNow()+(long) (100*_tenth);
// Spins without yielding until the clock passes the deadline; a zero or negative count returns at
// once.
while (DateTime.getNow()<_dt2) {
 }
return "";
}
/**
 * Opens an email draft whose subject is the app label, a space and the version name of this
 * package, with the given body text. Any exception, from the package lookups or from finding no
 * email app, is stored and shown as a message box.
 */
public static String  _sendemail(String _msg) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pmi = null;
String _appName = "";
String _ver = "";
String _subject = "";
anywheresoftware.b4a.phone.Phone.Email _e = null;
try {
_pmi = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_appName = _pmi.GetApplicationLabel("b4a.zephyrpro");
_ver = _pmi.GetVersionName("b4a.zephyrpro");
_subject = _appName+" "+_ver;
_e = new anywheresoftware.b4a.phone.Phone.Email();
_e.Subject = _subject;
_e.Body = _msg;
// One fixed recipient is added to the To list; the body is _msg exactly as passed in.
_e.To.Add("support@vendor.example");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_e.GetIntent()));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_noemail_title"))),BA.ObjectToString(mostCurrent._strings.Get((Object)("msg_noemail_summary"))),mostCurrent.activityBA);
 };
return "";
}
// Writes the default settings, with calibration values tuned for some known device models.
public static String  _setdefaults() throws Exception{
String _text = "";
// The phone model is read once and used for the switch on the known models below.
_text = mostCurrent._phone.getModel();
// Generic values are written first, so any key that a model case below leaves alone keeps its
// generic value.
_prefmanager.SetString("listPapers","wind");
_prefmanager.SetString("listColors","light blue");
_prefmanager.SetString("listUnits","m/s");
_prefmanager.SetString("listTUnits","°C");
_prefmanager.SetString("listRefresh","5");
_prefmanager.SetString("listFFT","2048");
_prefmanager.SetString("listMax","90");
_prefmanager.SetString("listASM","3");
_prefmanager.SetString("listEXP","5");
_prefmanager.SetString("listC1","6");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
_prefmanager.SetString("listCutOff","300");
_prefmanager.SetString("listWSM","3");
_prefmanager.SetString("listCompass","Upwind");
_prefmanager.SetString("listCurve","AVG");
_prefmanager.SetBoolean("checkAGC",anywheresoftware.b4a.keywords.Common.True);
_prefmanager.SetBoolean("checkSens",anywheresoftware.b4a.keywords.Common.False);
// Only listMax, listC1, listC2 and listZero are overridden per model, and case 5 also sets
// checkAGC; any other model keeps the generic values written above.
switch (BA.switchObjectToInt(_text,"GT-S5570","GT-I9000","GT-I9300","GT-I8150","GT-I8150B","GT-I9505")) {
case 0: {
_prefmanager.SetString("listMax","86");
_prefmanager.SetString("listC1","6");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
 break; }
case 1: {
_prefmanager.SetString("listMax","86");
_prefmanager.SetString("listC1","6");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
 break; }
case 2: {
_prefmanager.SetString("listMax","90");
_prefmanager.SetString("listC1","6.25");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
 break; }
// Cases 3 and 4 share one body, so those two models get the same calibration.
case 3: 
case 4: {
_prefmanager.SetString("listMax","86");
_prefmanager.SetString("listC1","6.25");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
 break; }
case 5: {
_prefmanager.SetString("listMax","94");
_prefmanager.SetString("listC1","6");
_prefmanager.SetString("listC2","12");
_prefmanager.SetString("listZero","4");
_prefmanager.SetBoolean("checkAGC",anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
// The toast shows which model the defaults were written for.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Defaults "+mostCurrent._phone.getModel(),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _initstrings() throws Exception{
// The map is initialized again on every call, so it is rebuilt from scratch on each activity
// creation before the built-in texts are added.
_strings.Initialize();
// Keys are case-sensitive, so names such as Set_listTunits_title and main_btn_logoPro must match
// the Get calls exactly.
_strings.Put((Object)("main_titlePro"),(Object)("ZephyrPro Wind Meter"));
_strings.Put((Object)("main_menu_help"),(Object)("Help"));
_strings.Put((Object)("main_menu_info"),(Object)("Info"));
_strings.Put((Object)("main_menu_settings"),(Object)("Settings"));
_strings.Put((Object)("main_menu_rateus"),(Object)("Rate us!"));
_strings.Put((Object)("main_menu_helpus"),(Object)("Help us!"));
_strings.Put((Object)("main_menu_ourapps"),(Object)("Our Apps"));
_strings.Put((Object)("main_btn_dyn"),(Object)("Dynamic"));
_strings.Put((Object)("main_btn_avg"),(Object)("Average"));
_strings.Put((Object)("main_btn_fft"),(Object)("Spectrum"));
_strings.Put((Object)("main_btn_logoPro"),(Object)("Do you need help? Contact us!"));
_strings.Put((Object)("Set_title"),(Object)("Settings"));
_strings.Put((Object)("Set_cata"),(Object)("Appearance"));
_strings.Put((Object)("Set_listpapers_title"),(Object)("Wallpapers"));
_strings.Put((Object)("Set_listpapers_summary"),(Object)("Specify a wallpaper"));
_strings.Put((Object)("Set_listcolors_title"),(Object)("Display colors"));
_strings.Put((Object)("Set_listcolors_summary"),(Object)("Specify a color"));
_strings.Put((Object)("Set_listunits_title"),(Object)("Speed units"));
_strings.Put((Object)("Set_listunits_summary"),(Object)("Specify the default speed unit"));
_strings.Put((Object)("Set_listTunits_title"),(Object)("Temperature unit"));
_strings.Put((Object)("Set_listTunits_summary"),(Object)("Specify the default temperature unit"));
_strings.Put((Object)("Set_listcurve_title"),(Object)("Dynamic reference line"));
_strings.Put((Object)("Set_listcurve_summary"),(Object)("Specify the dynamic reference line"));
_strings.Put((Object)("Set_cat0"),(Object)("Calibration"));
_strings.Put((Object)("Set_listmax_title"),(Object)("Maximun SPL"));
_strings.Put((Object)("Set_listmax_summary"),(Object)("Specify the mic. maximun SPL (dB)"));
_strings.Put((Object)("Set_listc1_title"),(Object)("Exponent"));
_strings.Put((Object)("Set_listc1_summary"),(Object)("Specify the speed equation exponent"));
_strings.Put((Object)("Set_listc2_title"),(Object)("Constant"));
_strings.Put((Object)("Set_listc2_summary"),(Object)("Specify the speed equation free term"));
_strings.Put((Object)("Set_listzero_title"),(Object)("Noise level"));
_strings.Put((Object)("Set_listzero_summary"),(Object)("Specify the background noise level"));
_strings.Put((Object)("Set_checkagc_title"),(Object)("AGC"));
_strings.Put((Object)("Set_checkagc_summary"),(Object)("Exclude Automatic Gain Control"));
_strings.Put((Object)("Set_listsens_title"),(Object)("Sensitivity"));
_strings.Put((Object)("Set_listsens_summary"),(Object)("Reduce the microphone sensitivity"));
_strings.Put((Object)("Set_listcompass_title"),(Object)("Measurement direction"));
_strings.Put((Object)("Set_listcompass_summary"),(Object)("Specify the measurement direction (Upwind/Downwind)"));
_strings.Put((Object)("Set_listWSM_title"),(Object)("Wind smoothing"));
_strings.Put((Object)("Set_listWSM_summary"),(Object)("Specify the number of samples"));
_strings.Put((Object)("Set_cat1"),(Object)("Spectrum"));
_strings.Put((Object)("Set_listrefresh_title"),(Object)("Refresh rate"));
_strings.Put((Object)("Set_listrefresh_summary"),(Object)("Specify the chart refresh rate"));
_strings.Put((Object)("Set_listfft_title"),(Object)("FFT size"));
_strings.Put((Object)("Set_listfft_summary"),(Object)("Specify the FFT size (samples)"));
_strings.Put((Object)("Set_listasm_title"),(Object)("AVG smooth"));
_strings.Put((Object)("Set_listasm_summary"),(Object)("Specify the number of samples"));
_strings.Put((Object)("Set_listexp_title"),(Object)("EXP smooth"));
_strings.Put((Object)("Set_listexp_summary"),(Object)("Specify the smoothing costant (tenths)"));
_strings.Put((Object)("Set_listcutoff_title"),(Object)("Filter cutoff"));
_strings.Put((Object)("Set_listcutoff_summary"),(Object)("Specify the filter cutoff (Hz)"));
_strings.Put((Object)("meter_titlePro"),(Object)("ZephyrPro Wind Meter"));
_strings.Put((Object)("meter_menu_help"),(Object)("Help"));
_strings.Put((Object)("meter_menu_chart"),(Object)("Scale"));
_strings.Put((Object)("meter_menu_mode"),(Object)("Mode"));
_strings.Put((Object)("meter_menu_curve"),(Object)("Units"));
_strings.Put((Object)("meter_menu_level"),(Object)("Threshold"));
_strings.Put((Object)("meter_menu_share"),(Object)("Share"));
_strings.Put((Object)("meter_menu_export"),(Object)("Export"));
_strings.Put((Object)("meter_menu_chill"),(Object)("Wind Chill"));
_strings.Put((Object)("meter_min"),(Object)("min"));
_strings.Put((Object)("meter_max"),(Object)("max"));
_strings.Put((Object)("meter_avg"),(Object)("avg"));
_strings.Put((Object)("meter_action_set"),(Object)("Set"));
_strings.Put((Object)("meter_action_reset"),(Object)("Reset"));
_strings.Put((Object)("meter_action_disable"),(Object)("Disable"));
_strings.Put((Object)("meter_action_max"),(Object)("Mic Maximun"));
_strings.Put((Object)("meter_action_title"),(Object)("Threshold"));
_strings.Put((Object)("meter_action_hint"),(Object)("Threshold value"));
_strings.Put((Object)("meter_action_cancel"),(Object)("Cancel"));
_strings.Put((Object)("meter_action_positive"),(Object)("Set"));
_strings.Put((Object)("meter_content_text"),(Object)("Text"));
_strings.Put((Object)("meter_content_screen"),(Object)("Screen"));
_strings.Put((Object)("msg_notavailable"),(Object)("Function not available in free version"));
_strings.Put((Object)("msg_suggestionPro"),(Object)("Here Is my suggestion to improve ZephyrPro Wind Meter:"));
_strings.Put((Object)("msg_filesaved"),(Object)("File saved on SD "));
_strings.Put((Object)("msg_shotsaved"),(Object)("Screenshot saved at "));
_strings.Put((Object)("msg_norecording"),(Object)("Hardware does not support recording"));
_strings.Put((Object)("msg_action"),(Object)("Select an action"));
_strings.Put((Object)("msg_content"),(Object)("Select content"));
_strings.Put((Object)("msg_reader"),(Object)("Select a PDF viewer"));
_strings.Put((Object)("msg_browser"),(Object)("Select a browser"));
_strings.Put((Object)("msg_noreader_title"),(Object)("No PDF viewer activity. Install an PDF viewer on your device."));
_strings.Put((Object)("msg_noreader_summary"),(Object)("PDF viewer missing"));
_strings.Put((Object)("msg_noemail_title"),(Object)("No email activity. Install an email on your device."));
_strings.Put((Object)("msg_noemail_summary"),(Object)("Email missing"));
_strings.Put((Object)("msg_nobrowser_title"),(Object)("No browser activity. Install a browser on your device."));
_strings.Put((Object)("msg_nobrowser_summary"),(Object)("Browser missing"));
_strings.Put((Object)("msg_action_measure"),(Object)("Measure to CSV"));
_strings.Put((Object)("msg_action_chart"),(Object)("Chart to CSV"));
_strings.Put((Object)("msg_action_shot"),(Object)("Screenshot to PNG"));
_strings.Put((Object)("msg_select_chart"),(Object)("Select a chart scale"));
_strings.Put((Object)("msg_select_chartLow"),(Object)("Lin"));
_strings.Put((Object)("msg_select_chartLog"),(Object)("Log"));
_strings.Put((Object)("msg_select_mode"),(Object)("Select a chart mode"));
_strings.Put((Object)("msg_select_modeDyn"),(Object)("Dynamic"));
_strings.Put((Object)("msg_select_modeAvg"),(Object)("Average"));
_strings.Put((Object)("msg_select_modePeak"),(Object)("Peak"));
_strings.Put((Object)("msg_select_modeAvgS"),(Object)("Avg Smoothing"));
_strings.Put((Object)("msg_select_modeExpS"),(Object)("Exp Smoothing"));
_strings.Put((Object)("msg_calc_error"),(Object)("Wrong input"));
_strings.Put((Object)("msg_calc_warning"),(Object)("Input with no effect"));
_strings.Put((Object)("meter_calc_mode"),(Object)("Mode"));
_strings.Put((Object)("meter_calc_fre"),(Object)("Fre"));
_strings.Put((Object)("meter_calc_cur"),(Object)("Cur"));
_strings.Put((Object)("meter_calc_min"),(Object)("Min"));
_strings.Put((Object)("meter_calc_avg"),(Object)("Avg"));
_strings.Put((Object)("meter_calc_max"),(Object)("Max"));
_strings.Put((Object)("meter_calc_dir"),(Object)("Direction"));
_strings.Put((Object)("meter_g_spectrum"),(Object)("Spectrum"));
_strings.Put((Object)("meter_g_dynamic"),(Object)("Dynamic (100 ms)"));
_strings.Put((Object)("meter_g_average"),(Object)("Average (1 sec)"));
_strings.Put((Object)("meter_g_exceed"),(Object)("Exceeding"));
_strings.Put((Object)("meter_g_seconds"),(Object)("seconds"));
_strings.Put((Object)("meter_g_sampling"),(Object)("sampling"));
_strings.Put((Object)("meter_select_unit"),(Object)("Select a speed unit"));
_strings.Put((Object)("meter_select_ms"),(Object)("m/s"));
_strings.Put((Object)("meter_select_kms"),(Object)("km/h"));
_strings.Put((Object)("meter_select_knots"),(Object)("knots"));
_strings.Put((Object)("meter_select_mph"),(Object)("mph"));
_strings.Put((Object)("meter_select_beauf"),(Object)("B"));
_strings.Put((Object)("meter_calc_btnAir"),(Object)("Air Temperature"));
_strings.Put((Object)("meter_calc_btnWind"),(Object)("Wind speed"));
_strings.Put((Object)("meter_calc_btnChill"),(Object)("Calculate"));
_strings.Put((Object)("meter_calibrate_lblAll"),(Object)("All"));
_strings.Put((Object)("meter_calibrate_lblLow"),(Object)("Low"));
_strings.Put((Object)("meter_calibrate_lblMid"),(Object)("Mid"));
_strings.Put((Object)("meter_calibrate_lblHigh"),(Object)("High"));
_strings.Put((Object)("meter_calibrate_title"),(Object)("Calibration"));
_strings.Put((Object)("meter_calibrate_wind"),(Object)("Wind"));
_strings.Put((Object)("meter_calibrate_wanted"),(Object)("CALIBRATED"));
_strings.Put((Object)("meter_calibrate_default"),(Object)("DEFAULT"));
_strings.Put((Object)("meter_calibrate_cancel"),(Object)("Current"));
_strings.Put((Object)("meter_calibrate_exit"),(Object)("Exit"));
_strings.Put((Object)("meter_calibrate_btndefault"),(Object)("Default"));
_strings.Put((Object)("msg_calibrate_change"),(Object)("Do you want to save changes?"));
_strings.Put((Object)("msg_calibrate_save"),(Object)("Save"));
_strings.Put((Object)("msg_calibrate_yes"),(Object)("Yes"));
_strings.Put((Object)("msg_calibrate_no"),(Object)("No"));
_strings.Put((Object)("msg_calibrate_chart"),(Object)("Tap on chart to select the wind speed to calibate"));
// Replace the built-in texts with the application's string resources where they exist.
_strings = mostCurrent._resources.GetApplicationStrings(_strings);
return "";
}
// Maps a localized speed unit label back to its internal unit name.
public static String  _translatespeedunit(String _unit) throws Exception{
anywheresoftware.b4a.objects.collections.List _units = null;
anywheresoftware.b4a.objects.collections.List _labels = null;
int _max = 0;
String _text = "";
int _i = 0;
// Two parallel lists: an internal unit name and its display label share one index, so the two Add
// sequences must keep the same order.
_units = new anywheresoftware.b4a.objects.collections.List();
_labels = new anywheresoftware.b4a.objects.collections.List();
_units.Initialize();
_labels.Initialize();
_units.Add((Object)("m/s"));
_units.Add((Object)("km/h"));
_units.Add((Object)("knots"));
_units.Add((Object)("mph"));
_units.Add((Object)("Beaufort"));
_labels.Add(_strings.Get((Object)("meter_select_ms")));
_labels.Add(_strings.Get((Object)("meter_select_kms")));
_labels.Add(_strings.Get((Object)("meter_select_knots")));
_labels.Add(_strings.Get((Object)("meter_select_mph")));
_labels.Add(_strings.Get((Object)("meter_select_beauf")));
// With five units, _max is 4 and the loop checks indexes 0 to 4.
_max = (int) (_units.getSize()-1);
_text = _unit;
// The loop does not break, so if two labels were equal, the later index would win. A label with no
// match is returned unchanged: "B" gives "Beaufort", "knots" gives "knots", and an unknown label
// comes back as it was passed.
for (_i = 0 ; _i <= _max; _i++) {
if (_unit.equals(BA.ObjectToString(_labels.Get(_i)))) { 
_text = BA.ObjectToString(_units.Get(_i));};
 }
return _text;
}
}
