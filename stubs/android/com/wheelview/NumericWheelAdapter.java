/*
 * Stands in for the Android wheel widget library (com.wheelview), written from the app's calls.
 */
package com.wheelview;

/** The whole numbers from min to max, as text. */
public class NumericWheelAdapter {
	private final int mMin;
	private final int mMax;
	private final String mFormat;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	/** format is a String.format pattern for one int, e.g. "%02d"; null gives plain digits. */
	public NumericWheelAdapter(int min, int max, String format) {
		mMin = min;
		mMax = max;
		mFormat = format;
	}

	public int getItemsCount() {
		return Math.max(0, mMax - mMin + 1);
	}

	/** Text of the value at index (0 is min), or null outside the range. */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = mMin + index;
		return mFormat == null ? Integer.toString(value) : String.format(mFormat, value);
	}
}
