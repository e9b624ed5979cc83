package com.ralmetro.onebuy.millsecond;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text that counts down to zero as HH:mm:ss.t (t = tenths of a second), then tells its
 * OnCountdownEndListener. The CountdownView styleable attributes are ignored.
 */
public class CountdownView extends TextView {

	/** Called once the countdown reaches zero. */
	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}

	private CountDownTimer mTimer;
	private OnCountdownEndListener mListener;

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
		mListener = listener;
	}

	/**
	 * Counts down from millis, replacing any running countdown. millis <= 0 ends at once (the
	 * listener is called before this returns).
	 */
	public void start(long millis) {
		cancel();
		if (millis <= 0) {
			end();
			return;
		}
		show(millis);
		mTimer = new CountDownTimer(millis, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				show(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				mTimer = null;
				end();
			}
		}.start();
	}

	private void cancel() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void end() {
		show(0);
		if (mListener != null) {
			mListener.onEnd(this);
		}
	}

	/** E.g. 3723400 ms shows "01:02:03.4"; hours go past 24 instead of showing days. */
	private void show(long millis) {
		long seconds = millis / 1000;
		setText(String.format(Locale.US, "%02d:%02d:%02d.%d", seconds / 3600, seconds / 60 % 60,
				seconds % 60, millis % 1000 / 100));
	}

	@Override
	protected void onDetachedFromWindow() {
		cancel();
		super.onDetachedFromWindow();
	}
}
