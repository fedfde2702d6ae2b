/*
 * Lets the hardware Menu key open or close a left drawer that each subclass supplies through
 * getLeftDrawer.
 */
package com.telrivo.kjvstudybible.ac.base;

import android.view.KeyEvent;

import com.telrivo.kjvstudybible.widget.LeftDrawer;

public abstract class BaseLeftDrawerActivity extends BaseActivity {
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the Menu key is handled here and the event is consumed; all other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			openOrCloseLeftDrawer();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	private void openOrCloseLeftDrawer() {
		LeftDrawer drawer = getLeftDrawer();

		drawer.toggleDrawer();

	}

	/**
	 * Called on every Menu key press; subclasses must return a non-null drawer.
	 */
	protected abstract LeftDrawer getLeftDrawer();

}
