// Stand-in for the B4A runtime's ButtonWrapper (written for this project): raises <event>_down and <event>_up
// when a finger goes down on the button and comes up, beside the click events.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	public void Initialize(final BA ba, String eventName) {
		setObject(new Button(ba.context));
		super.Initialize(ba, eventName);
		getObject().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					ba.raiseEvent(v, ButtonWrapper.this.eventName + "_down");
				else if (event.getAction() == MotionEvent.ACTION_UP)
					ba.raiseEvent(v, ButtonWrapper.this.eventName + "_up");
				return false;
			}
		});
	}
}
