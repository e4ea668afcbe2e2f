// Stand-in for the B4A runtime's settings activity (written for this project): a real preference screen
// built from the PreferenceScreenWrapper in its Intent; choices go to the default SharedPreferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class PreferenceScreenActivity extends android.preference.PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreenWrapper screen = (PreferenceScreenWrapper) getIntent().getSerializableExtra("screen");
		setTitle(screen.title);
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(ps);
		for (PreferenceCategoryWrapper c : screen.categories) {
			PreferenceCategory pc = new PreferenceCategory(this);
			pc.setTitle(c.title);
			ps.addPreference(pc);
			for (PreferenceCategoryWrapper.Entry e : c.entries) {
				Preference p;
				if (e.values == null) {
					p = new CheckBoxPreference(this);
				} else {
					ListPreference lp = new ListPreference(this);
					String[] values = e.values.toArray(new String[0]);
					lp.setEntries(values);
					lp.setEntryValues(values);
					lp.setDialogTitle(e.title);
					p = lp;
				}
				p.setKey(e.key);
				p.setTitle(e.title);
				p.setSummary(e.summary);
				p.setDefaultValue(e.defaultValue);
				pc.addPreference(p);
			}
		}
	}
}
