/*
 * Shows a dialog in R.style.publicDialog built from public_custom_dialog_view. It has an optional
 * title, a content view, and a left/right button pair, a single button, or both. Constructors only
 * record the content, title and button label resource ids; onCreate later finds the views, sets up
 * buttons and title, then adds the content. Every button click calls its matching listener and
 * then cancels the dialog. show does nothing while the owning Activity is finishing.
 */
package com.draletro.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.R;

public class PublicDialog extends Dialog implements View.OnClickListener {
	public interface OnCancelListener {
		public void onCancel();
	}

	private Activity mContext;
	private boolean mIsTitleShow;// 标示是否显示title
	private RelativeLayout mViewLayout;
	private RelativeLayout mTitleLayout;
	private Button mRightBtn;
	private Button mLeftBtn;
	private Button mSingleBtn;
	/**
	 * May stay null; left and right clicks then only cancel the dialog.
	 */
	private OnButtonClickListener mOnBtnClickListener;

	private View mDoubleButtonLayout;
	private View mSingleButtonLayout;

	public interface OnButtonClickListener {
		void onLeftClick();

		void onRightClick();
	}

	private String mContent;
	private String mTitle;
	private TextView mTitleView;
	/**
	 * String resource ids for button labels; 0 hides a left or right button and leaves the single
	 * button layout unchanged.
	 */
	private int mLeftBtnText;
	private int mRightBtnText;
	private int mSingleBtnText;
	/**
	 * Added to the content layout in onCreate; when null, onCreate builds a TextView from
	 * mContent.
	 */
	private View mContentView;

	/**
	 * Overloads rather than overrides Dialog.setTitle and only stores the text, so it takes effect
	 * only if called before the dialog is first created.
	 */
	public void setTitle(String title) {
		this.mTitle = title;
	}

	/**
	 * No buttons and no title: mIsTitleShow stays false and all label ids stay 0.
	 */
	public PublicDialog(Activity context, int contentId) {
		super(context, R.style.publicDialog);
		this.mContext = context;
		this.mContent = mContext.getString(contentId);
	}

	public PublicDialog(Activity context, int contentId, int leftBtn,
						int rightBtn) {
		super(context, R.style.publicDialog);
		this.mContext = context;
		this.mLeftBtnText = leftBtn;
		this.mRightBtnText = rightBtn;
		// mIsTitleShow is true but no title is set, so the title bar stays hidden unless setTitle
		// is called before onCreate.
		this.mIsTitleShow = true;
		this.mContent = mContext.getString(contentId);
	}

	public PublicDialog(Activity context, String content, int leftBtn,
						int rightBtn) {
		super(context, R.style.publicDialog);
		// Only this constructor turns off back-key cancellation.
		setCancelable(false);
		this.mContext = context;
		this.mLeftBtnText = leftBtn;
		this.mRightBtnText = rightBtn;
		this.mIsTitleShow = true;
		this.mContent = content;
	}
	//加title
	public PublicDialog(Activity context, int contentId, int singleBtn, String title) {
		// Resolves the string resource and defers to the String-content constructor with a title.
		this(context, context.getString(contentId), singleBtn,title);
	}
	public PublicDialog(Activity context, String content, int singleBtn, String title) {
		super(context, R.style.publicDialog);
		this.mTitle = title;
		this.mContext = context;
		this.mSingleBtnText = singleBtn;
		this.mIsTitleShow = true;
		this.mContent = content;
	}

	public PublicDialog(Activity context, int contentId, int singleBtn) {
		this(context, context.getString(contentId), singleBtn);
	}

	public PublicDialog(Activity context, String content, int singleBtn) {
		super(context, R.style.publicDialog);
		this.mContext = context;
		this.mSingleBtnText = singleBtn;
		this.mIsTitleShow = true;
		this.mContent = content;
	}

	/**
	 * @param context
	 * @param content
	 * @param leftBtn
	 * @param rightBtn
	 * @param isShowTitle 是否显示title
	 */
	public PublicDialog(Activity context, View content, int leftBtn,
						int rightBtn, boolean isShowTitle) {
		super(context, R.style.publicDialog);
		mContext = context;
		this.mLeftBtnText = leftBtn;
		this.mRightBtnText = rightBtn;
		this.mContentView = content;
		this.mIsTitleShow = isShowTitle;
	}

	public PublicDialog(Activity context, int contentId, int leftBtn,
						int rightBtn, boolean isShowTitle) {
		// Resolves the resource and delegates, so the content becomes a TextView built in the
		// constructor.
		this(context, context.getString(contentId), leftBtn, rightBtn,
				isShowTitle);
	}

	/**
	 * content here is literal text wrapped in a TextView, not a resource id.
	 */
	public PublicDialog(Activity context, String content, int leftBtn,
						int rightBtn, boolean isShowTitle) {
		super(context, R.style.publicDialog);
		mContext = context;
		this.mLeftBtnText = leftBtn;
		this.mRightBtnText = rightBtn;
		this.mIsTitleShow = isShowTitle;
		this.mContentView = constructContent(content);
	}
	public PublicDialog(Activity context, String content, int leftBtn,
						int rightBtn, String title) {
		super(context, R.style.publicDialog);
		this.mTitle = title;
		mContext = context;
		this.mLeftBtnText = leftBtn;
		this.mRightBtnText = rightBtn;
		this.mIsTitleShow = true;//显示title
		this.mContentView = constructContent(content);
	}

	/**
	 * Resolves a string resource and reuses the String overload.
	 */
	private View constructContent(int resId) {
		return constructContent(mContext.getString(resId));
	}

	private View constructContent(String content) {
		TextView text = new TextView(mContext);
		// 15 in TextView's default unit, scaled pixels.
		text.setTextSize(15);
		text.setGravity(Gravity.FILL);
		text.setTextColor(mContext.getResources().getColor(
				R.color.public_dialog_text_color));
		text.setText(content);
		return text;
	}

	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		mOnBtnClickListener = buttonClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be found before initButton and initTitle run, because both dereference
		// them.
		setContentView(R.layout.public_custom_dialog_view);

		mRightBtn = (Button) findViewById(R.id.dialog_right_btn);
		mLeftBtn = (Button) findViewById(R.id.dialog_left_btn);
		mSingleBtn = (Button) findViewById(R.id.dialog_single_btn);
		mDoubleButtonLayout = findViewById(R.id.dialog_double_btn_layout);
		mSingleButtonLayout = findViewById(R.id.dialog_single_btn_layout);

		mViewLayout = (RelativeLayout) findViewById(R.id.quit_dialog_content_layout);
		initButton();
		initTitle();
		// Constructors given only text or a resource id leave mContentView null, so the TextView
		// is built here from mContent.
		if (mContentView == null)
			mContentView = constructContent(mContent);

		// Added at full width and wrap-content height; Dialog runs onCreate once per instance, so
		// the view is added once.
		mViewLayout.addView(mContentView, RadioGroup.LayoutParams.FILL_PARENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initTitle() {
		mTitleLayout = (RelativeLayout) findViewById(R.id.quit_dialog_title);
		mTitleView = (TextView) findViewById(R.id.dialog_public_title);
		// Both conditions are required. For example, the (context, content, singleBtn) constructor
		// sets mIsTitleShow but no title, so the bar is GONE.
		if (mIsTitleShow && !TextUtils.isEmpty(mTitle)) {
			mTitleLayout.setVisibility(View.VISIBLE);
			mTitleView.setText(mTitle);
		} else {
			mTitleLayout.setVisibility(View.GONE);
		}
	}

	public void removeContent() {
		cancel();
	}

	@Override
	public void onClick(View v) {
		// Each case calls its listener first and then cancel, which also dismisses the dialog.
		switch (v.getId()) {
		case R.id.dialog_left_btn:
			if (mOnBtnClickListener != null) {
				mOnBtnClickListener.onLeftClick();
			}
			cancel();
			break;

		case R.id.dialog_right_btn:
			if (mOnBtnClickListener != null) {
				mOnBtnClickListener.onRightClick();
			}
			cancel();
			break;

		case R.id.dialog_single_btn:
			if (mOnSingleButtonClickListener != null) {
				mOnSingleButtonClickListener.onSingleClick();
			}
			cancel();
			break;
		}

	}

	private void initButton() {
		// For example, a dialog built with only a single label id has left and right at 0, so the
		// pair layout is GONE and the single layout is shown.
		if (mLeftBtnText == 0 && mRightBtnText == 0) {
			mDoubleButtonLayout.setVisibility(View.GONE);
		} else {
			mDoubleButtonLayout.setVisibility(View.VISIBLE);
		}

		// With a zero single label, the single layout keeps its layout-defined visibility and its
		// button gets no click listener.
		if (mSingleBtnText != 0) {
			mSingleButtonLayout.setVisibility(View.VISIBLE);
			mSingleBtn.setText(mSingleBtnText);
			mSingleBtn.setOnClickListener(PublicDialog.this);
		}

		// Buttons with a 0 label are hidden and get no click listener, so onClick never receives
		// them.
		if (mLeftBtnText == 0) {
			mLeftBtn.setVisibility(View.GONE);
		} else {
			mLeftBtn.setText(mLeftBtnText);
			mLeftBtn.setOnClickListener(PublicDialog.this);
		}

		if (mRightBtnText == 0) {
			mRightBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setText(mRightBtnText);
			mRightBtn.setOnClickListener(PublicDialog.this);
		}
	}
	/**
	 * Receives single-button clicks; when null, the click only cancels the dialog.
	 */
	private OnSingleButtonClickListener mOnSingleButtonClickListener;
	public interface OnSingleButtonClickListener{
		void onSingleClick();
	}
	public void setOnSingleButtonClickListener(OnSingleButtonClickListener l) {
		this.mOnSingleButtonClickListener = l;
	}

	public void show() {
		// Skips showing for a finishing Activity, so callers cannot rely on the dialog appearing.
		if (!mContext.isFinishing()) {
			super.show();
		}
	}

}
