/*
 * Stands in for the Android wheel widget library (com.wheelview), written from the app's calls.
 */
package com.wheelview;

/** Told when the user starts and stops scrolling a wheel. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
