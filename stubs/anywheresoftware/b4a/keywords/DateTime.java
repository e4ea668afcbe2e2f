// Stand-in for the B4A runtime's DateTime keywords (written for this project).
package anywheresoftware.b4a.keywords;

public class DateTime {
	/** The wall clock in milliseconds. */
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
