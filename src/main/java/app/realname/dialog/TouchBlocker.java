/*
 * Touch listener whose onTouch returns true, marking every touch event on its view as handled.
 */
package app.realname.dialog;

import android.view.MotionEvent;
import android.view.View;


class TouchBlocker implements View.OnTouchListener {
	final DialogOwner owner;
	TouchBlocker(DialogOwner owner){
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
