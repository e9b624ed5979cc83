/*
 * Rebuilds a circular clip path whenever the view's size changes and wraps the normal image
 * drawing in that clip.
 */
package com.ralmetro.onebuy.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture clipped to the largest circle centred in the view (round
 * avatars).
 */
public class CircleImageView extends ImageView {
	private final Path mCircle = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// reset drops the old circle; without it, a resize would add a second circle to the path.
		mCircle.reset();
		// A 200 x 100 view gives a centre of (100, 50) and a radius of 50, so the circle touches
		// the top and the bottom.
		mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the clip from limiting anything drawn on this canvas after the
		// image.
		canvas.save();
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
