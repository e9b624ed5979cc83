package com.ralmetro.onebuy.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button and counts its seconds down on it; at the end it is enabled again and the
 * listener is told.
 */
public class CountDownButtonHelper {
	private Button button;
	private String defaultString;
	private CountDownTimer timer;
	private OnFinishListener listener;

	public interface OnFinishListener {
		void finish();
	}

	public CountDownButtonHelper(Button view, String defaultString, int max, int interval) {
		this.button = view;
		this.defaultString = defaultString;
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(CountDownButtonHelper.this.defaultString + ((millisUntilFinished + 500) / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(CountDownButtonHelper.this.defaultString);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener l) {
		this.listener = l;
	}

	public void start() {
		button.setEnabled(false);
		timer.start();
	}

	/** Stops the countdown; the button and the listener are not told. */
	public void cancel() {
		timer.cancel();
	}
}
