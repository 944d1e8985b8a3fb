/*
 * Draws an icon that fades from its own colors to a single tint color as the value passed to
 * setIconAlpha goes from 0 to 1. The icon fills the largest centred square inside the padding.
 * Each draw paints it twice, first untinted and then tinted, with alphas that add up to 255.
 */
package com.draletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.draletro.R;

/**
 * 底部菜单图标：图标随 setIconAlpha(0..1) 从原色渐变到 color。
 */
public class ChangeColorIconWithText extends View {
	private Drawable mIcon;
	private int mColor;
	private float mAlpha = 0f;
	private Rect mIconRect = new Rect();

	public ChangeColorIconWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
		// mutate gives this view its own drawable state, so the alpha and color filter set while
		// drawing do not change other users of the same resource.
		mIcon = a.getDrawable(R.styleable.ChangeColorIconWithText_icon).mutate();
		mColor = a.getColor(R.styleable.ChangeColorIconWithText_color, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 图标取可用区域的最大正方形，居中
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Width 100 and height 60 with no padding give a 60-pixel square at left 20 and top 0;
		// negative space is clamped to 0.
		int side = Math.max(0, Math.min(w, h));
		int left = getPaddingLeft() + (w - side) / 2;
		int top = getPaddingTop() + (h - side) / 2;
		mIconRect.set(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At alpha 0.5 the tint is drawn at 128 and the original at 127; ceil makes any small
		// nonzero alpha show at least 1.
		int alpha = (int) Math.ceil(255 * mAlpha);
		mIcon.setBounds(mIconRect);
		// The filter left by the previous frame's second pass must be cleared, or the first pass
		// would be tinted too.
		mIcon.clearColorFilter();
		mIcon.setAlpha(255 - alpha);
		mIcon.draw(canvas);
		mIcon.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
		mIcon.setAlpha(alpha);
		mIcon.draw(canvas);
	}

	/**
	 * @param alpha 0 原色，1 完全变为 color
	 */
	public void setIconAlpha(float alpha) {
		mAlpha = alpha;
		invalidate();
	}
}
