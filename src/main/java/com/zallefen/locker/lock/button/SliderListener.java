/*
 * Callbacks that LockSliderButton fires when a drag ends or the press changes.
 */
package com.zallefen.locker.lock.button;

public interface SliderListener {

	void onUnlock();

	void onPressChanged(boolean pressed);

	void onCancel();

}
