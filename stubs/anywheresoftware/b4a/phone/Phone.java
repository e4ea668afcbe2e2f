// Stand-in for the B4A Phone library (written for this project).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public String getModel() {
		return Build.MODEL;
	}

	public Drawable GetResourceDrawable(int resourceId) {
		return BA.applicationContext.getResources().getDrawable(resourceId, null);
	}

	/** An e-mail to send through the user's e-mail app. */
	public static class Email {
		/**
		 * Only To, Subject and Body exist here; B4A's Email also has CC, BCC and Attachments.
		 */
		public String Subject = "";
		public String Body = "";
		public List To = new List();

		public Email() {
			To.Initialize();
		}

		public Object GetIntent() {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			return i;
		}
	}
}
