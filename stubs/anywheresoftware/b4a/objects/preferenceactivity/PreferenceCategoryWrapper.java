// Stand-in for the B4A runtime's PreferenceCategoryWrapper (written for this project): one titled group of
// list and check box settings.
package anywheresoftware.b4a.objects.preferenceactivity;

import java.io.Serializable;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;

public class PreferenceCategoryWrapper implements Serializable {
	/** One setting; values is null for a check box. */
	static class Entry implements Serializable {
		String key, title, summary;
		Object defaultValue;
		ArrayList<String> values;
	}

	String title;
	final ArrayList<Entry> entries = new ArrayList<Entry>();

	public void Initialize(String title) {
		this.title = title;
	}

	private Entry add(String key, String title, String summary, Object defaultValue) {
		Entry e = new Entry();
		e.key = key;
		e.title = title;
		e.summary = summary;
		e.defaultValue = defaultValue;
		entries.add(e);
		return e;
	}

	public void AddList(String key, String title, String summary, String defaultValue, List values) {
		Entry e = add(key, title, summary, defaultValue);
		e.values = new ArrayList<String>();
		for (Object v : values.getObject())
			e.values.add(String.valueOf(v));
	}

	public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
		add(key, title, summary, defaultValue);
	}
}
