// Stand-in for the AndroidResources library for B4A (written for this project from its caller).
package uk.co.martinpearman.b4a.androidresources;

import android.content.res.Resources;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class AndroidResources {
	/** Each key that names one of the app's string resources gets that text; the others keep theirs. */
	public Map GetApplicationStrings(Map strings) {
		Resources res = BA.applicationContext.getResources();
		for (java.util.Map.Entry<Object, Object> e : strings.getObject().entrySet()) {
			int id = res.getIdentifier(String.valueOf(e.getKey()), "string", BA.applicationContext.getPackageName());
			if (id != 0)
				e.setValue(res.getString(id));
		}
		return strings;
	}
}
