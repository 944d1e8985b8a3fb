package com.draletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.draletro.R;

/**
 * 底部菜单图标：图标和文字随 setIconAlpha(0..1) 从原色渐变到 color。
 */
public class ChangeColorIconWithText extends View {
	private Drawable mIcon;
	private int mColor = Color.rgb(255, 73, 63);
	private String mText;
	private float mAlpha = 0f;
	private Paint mTextPaint;
	private Rect mIconRect = new Rect();
	private Rect mTextBound = new Rect();

	public ChangeColorIconWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
		Drawable icon = a.getDrawable(R.styleable.ChangeColorIconWithText_icon);
		if (icon != null) {
			mIcon = icon.mutate();
		}
		mColor = a.getColor(R.styleable.ChangeColorIconWithText_color, mColor);
		mText = a.getString(R.styleable.ChangeColorIconWithText_text);
		textSize = a.getDimensionPixelSize(R.styleable.ChangeColorIconWithText_text_size, textSize);
		a.recycle();

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(textSize);
		if (mText != null) {
			mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 图标取可用区域的最大正方形，居中，文字在其下方
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height();
		int side = Math.max(0, Math.min(w, h));
		int left = getPaddingLeft() + (w - side) / 2;
		int top = getPaddingTop() + (h - side) / 2;
		mIconRect.set(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int alpha = (int) Math.ceil(255 * mAlpha);
		if (mIcon != null) {
			mIcon.setBounds(mIconRect);
			mIcon.clearColorFilter();
			mIcon.setAlpha(255 - alpha);
			mIcon.draw(canvas);
			mIcon.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
			mIcon.setAlpha(alpha);
			mIcon.draw(canvas);
		}
		if (mText != null) {
			float x = getMeasuredWidth() / 2 - mTextBound.width() / 2;
			float y = mIconRect.bottom + mTextBound.height();
			mTextPaint.setColor(Color.GRAY);
			mTextPaint.setAlpha(255 - alpha);
			canvas.drawText(mText, x, y, mTextPaint);
			mTextPaint.setColor(mColor);
			mTextPaint.setAlpha(alpha);
			canvas.drawText(mText, x, y, mTextPaint);
		}
	}

	/**
	 * @param alpha 0 原色，1 完全变为 color
	 */
	public void setIconAlpha(float alpha) {
		mAlpha = alpha;
		invalidate();
	}
}
