/*
 * Stands in for the Android wheel widget library (com.wheelview), written from the app's calls.
 */
package com.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item of its adapter (with the label) between its neighbours. A vertical drag
 * moves the current item one step per item height; a fling adds a quarter second of its speed.
 */
public class WheelView extends View {
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mItemHeight;
	private NumericWheelAdapter mAdapter;
	private String mLabel;
	private boolean mCyclic;
	private int mCurrentItem;
	private boolean mScrolling;
	/** Drag distance not yet turned into steps; also shifts the drawn items. */
	private float mDragged;
	private float mLastY;
	private VelocityTracker mVelocity;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
		mItemHeight = (int) (mPaint.getTextSize() * 2);
	}

	/** Keeps the current item, moved to the last item if the new adapter is shorter. */
	public void setAdapter(NumericWheelAdapter adapter) {
		mAdapter = adapter;
		setCurrentItem(mCurrentItem);
	}

	/** Text drawn after the current value, e.g. a unit. */
	public void setLabel(String label) {
		mLabel = label;
		invalidate();
	}

	/** Whether scrolling past the last item continues at the first and the other way round. */
	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** Selects the item at index, kept within the adapter's range. */
	public void setCurrentItem(int index) {
		mCurrentItem = Math.max(0, Math.min(index, itemCount() - 1));
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	private int itemCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Moves the current item by steps, wrapping when cyclic and stopping at the ends otherwise. */
	private void step(int steps) {
		int count = itemCount();
		if (count > 0 && mCyclic) {
			mCurrentItem = ((mCurrentItem + steps) % count + count) % count;
		} else {
			setCurrentItem(mCurrentItem + steps);
		}
	}

	/** Text of the item at index, wrapped when cyclic; null when there is none. */
	private String textAt(int index) {
		int count = itemCount();
		if (count > 0 && mCyclic) {
			index = (index % count + count) % count;
		}
		return mAdapter == null ? null : mAdapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(3 * mItemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getHeight() / 2f + mDragged - (mPaint.ascent() + mPaint.descent()) / 2;
		for (int i = -2; i <= 2; i++) {
			String text = textAt(mCurrentItem + i);
			if (text == null) {
				continue;
			}
			if (i == 0 && mLabel != null) {
				text += mLabel;
			}
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centre + i * mItemHeight, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocity == null) {
			mVelocity = VelocityTracker.obtain();
		}
		mVelocity.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling) {
				mScrolling = true;
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			// Dragging down brings the earlier items into view.
			mDragged += event.getY() - mLastY;
			mLastY = event.getY();
			int steps = (int) (mDragged / mItemHeight);
			step(-steps);
			mDragged -= steps * mItemHeight;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocity.computeCurrentVelocity(1000);
			if (mScrolling) {
				step(-Math.round((mDragged + mVelocity.getYVelocity() / 4) / mItemHeight));
				mDragged = 0;
				mScrolling = false;
				invalidate();
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			mVelocity.recycle();
			mVelocity = null;
			break;
		}
		return true;
	}
}
