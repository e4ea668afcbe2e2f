// Stand-in for the B4A runtime's TextViewWrapper (written for this project): the text of labels and buttons.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	/** Numbers show as B4A shows them (5, not 5.0). */
	public void setText(Object text) {
		getObject().setText(BA.ObjectToString(text));
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
