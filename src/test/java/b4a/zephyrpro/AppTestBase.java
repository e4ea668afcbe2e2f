/*
 * Base for the Robolectric tests of the app's three screens. Before every test it resets each
 * module's process-start statics. It builds activities through ActivityController and records
 * them, so restart can tear them all down. It also offers helpers that act as the user does (menu
 * taps, dialog answers, touches) and that dump a screen's view tree. Screens are started with
 * start or startNext, which idle the main looper so that posted work runs. The controller list is
 * static, so newProcess clears it before each test.
 */
package b4a.zephyrpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens under Robolectric as a device would; each test begins in a new process. */
public abstract class AppTestBase {
	/**
	 * Every controller that start created since the last newProcess, so restart can pause, stop
	 * and destroy each of them in turn.
	 */
	private static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<ActivityController<?>>();

	/** Closes every screen and starts a new process of the app, which keeps its files and preferences. */
	public void restart() throws Exception {
		// Each screen goes through pause, stop and destroy; files and preferences on disk are left
		// alone, so the next startMain reads what the previous run saved.
		for (ActivityController<?> c : screens)
			c.pause().stop().destroy();
		newProcess();
	}

	@Before
	public void newProcess() throws Exception {
		screens.clear();
		// Resetting these statics by reflection makes each module act as on a fresh process start,
		// so no test sees flags left by one before it; getDeclaredField throws
		// NoSuchFieldException if a module lacks one, failing setup.
		for (Class<?> c : new Class<?>[] {main.class, meter.class, equalizer.class}) {
			for (String flag : new String[] {"isFirst", "afterFirstLayout", "processGlobalsRun", "mostCurrent"}) {
				java.lang.reflect.Field f = c.getDeclaredField(flag);
				f.setAccessible(true);
				// isFirst gets TRUE, mostCurrent gets null and the two remaining flags get FALSE.
				f.set(null, flag.equals("isFirst") ? Boolean.TRUE : flag.equals("mostCurrent") ? null : Boolean.FALSE);
			}
		}
	}

	/** Runs the main looper for the given milliseconds of its clock. */
	public static void idle(long ms) {
		// idleFor advances the looper's clock by that much and runs every message falling due in
		// that time, delayed posts and timers included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Creates the screen as the system would, and lets its first layout and activity_create happen. */
	public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start and resume and makes it visible; the
		// idle after it runs the messages the activity posted meanwhile.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		idle(50);
		return c;
	}

	public static main startMain() {
		// A null intent lets Robolectric build a default one for the class.
		return start(main.class, null).get();
	}

	/** Taps the options-menu item of that title. */
	public static void clickMenu(Activity a, String title) {
		android.view.Menu menu = shadowOf(a).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Titles must match exactly; every matching item is invoked, and no match does nothing
			// without failing.
			if (menu.getItem(i).getTitle().toString().equals(title))
				((com.android.internal.view.menu.MenuItemImpl) menu.getItem(i)).invoke();
		}
	}

	/** Presses the button of the next modal message box, as the user would once it shows. */
	public static void answerDialog(final int button) {
		// Posted rather than run now because the dialog does not exist yet, so the caller queues
		// the answer before the action that shows it; if no dialog shows, the cast or getButton
		// throws inside the looper.
		new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
				d.getButton(button).performClick();
			}
		});
	}

	/** A finger's touch at x, 10 in the view. */
	public static void touch(View v, int action, float x) {
		long now = android.os.SystemClock.uptimeMillis();
		// Down time and event time are both now, y is fixed at 10 and meta state 0, so calls
		// differ only in action and x.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	/** Starts the activity that the given screen asked for last, as the system would. */
	public static Activity startNext(Activity from) {
		// getNextStartedActivity consumes the recorded intent, so a second call without a new
		// start gets null here and throws NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// The same intent is passed on so the new screen sees the extras its caller set.
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The module's name of each view that it binds, by the view. */
	public static java.util.Map<View, String> viewNames(Activity module) throws IllegalAccessException {
		// An identity map, because views are keyed by instance and not by equals.
		java.util.Map<View, String> names = new java.util.IdentityHashMap<View, String>();
		for (java.lang.reflect.Field f : module.getClass().getFields()) {
			Object w = f.get(module);
			// Only public fields are seen, and uninitialized wrappers are skipped; substring(1)
			// drops the leading underscore, so _btndyn gives btndyn.
			if (w instanceof anywheresoftware.b4a.objects.ViewWrapper && ((anywheresoftware.b4a.objects.ViewWrapper<?>) w).IsInitialized())
				names.put(((anywheresoftware.b4a.objects.ViewWrapper<?>) w).getObject(), f.getName().substring(1));
		}
		return names;
	}

	/** A view's name, position on the screen and text, as the user sees it. */
	public static String describe(View v, java.util.Map<View, String> names) {
		String name = (names.containsKey(v) ? names.get(v) + " " : "") + v.getClass().getSimpleName();
		String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
		// Example: btndyn Button at 20,40 size 200x60 "Dynamic"; a view that is no TextView gets
		// no quoted text.
		return name + " at " + v.getLeft() + "," + v.getTop() + " size " + v.getWidth() + "x" + v.getHeight() + text;
	}

	/**
	 * Depth first, one line per view, each level indented two spaces more than its parent.
	 */
	public static void printTree(View v, java.util.Map<View, String> names, String indent, StringBuilder out) {
		out.append(indent).append(describe(v, names)).append('\n');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTree(((ViewGroup) v).getChildAt(i), names, indent + "  ", out);
		}
	}
}
