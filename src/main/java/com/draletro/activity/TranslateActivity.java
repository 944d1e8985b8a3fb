/*
 * Runs a three-way translation screen between Chinese, English and the language named in
 * Constant.LANG_INFO. Input comes either as typed text or from press-and-hold speech recognition,
 * whose result is written into the edit box and then searched. A search makes two chained
 * translation requests: the first reply fills one result row and triggers the second, and the
 * second reply fills another row and fires three dictionary lookups, one per row, for the
 * bracketed text shown under each row. The field mode (1, 2 or 3, picked from a popup) controls
 * which row holds the typed key and which language pairs are sent. mRecoState tracks the
 * recognizer across touch events and recognizer callbacks, and a Timer drives the waiting
 * animation through the main-thread handler.
 */
package com.draletro.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.draletro.R;
import com.draletro.bean.BaiduBean;
import com.draletro.bean.DictionaryRequest;
import com.draletro.constant.Constant;
import com.draletro.tts.TtsManager;
import com.draletro.utils.CommonUtil;
import com.draletro.utils.JsonPrint;
import com.draletro.utils.LogUtil;
import com.draletro.utils.MD5;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.Utils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TranslateActivity extends BaseActivity implements
		VoiceRecognizerListener {

	/**
	 * Page name reported to the analytics calls in onResume and onPause; it is not the class name.
	 */
	private final String mPageName = "DictionaryActivity";
	private RelativeLayout dic_mode_rl;
	private LinearLayout ly1;
	private LinearLayout ly2;
	private LinearLayout ly3;
	private LinearLayout dic_ly;
	private TextView mDic_tv;
	private TextView dic_pop_tv1;
	private TextView dic_pop_tv2;
	private TextView dic_pop_tv3;
	private EditText mDic_et;
	private Button bt_search;
	private RelativeLayout mDic1_ly1;
	private TextView mDic1_ly1_1;
	private TextView mDic1_ly1_2;
	private ImageView mDic1_ly1_3;
	private LinearLayout mDic1_ly2;
	private TextView mDic1_ly2_1;
	private TextView mDic1_ly2_2;
	private RelativeLayout mDic2_ly1;
	private TextView mDic2_ly1_1;
	private TextView mDic2_ly1_2;
	private ImageView mDic2_ly1_3;
	private LinearLayout mDic2_ly2;
	private TextView mDic2_ly2_1;
	private TextView mDic2_ly2_2;
	private RelativeLayout mDic3_ly1;
	private TextView mDic3_ly1_1;
	private TextView mDic3_ly1_2;
	private ImageView mDic3_ly1_3;
	private LinearLayout mDic3_ly2;
	private TextView mDic3_ly2_1;
	private TextView mDic3_ly2_2;

	/**
	 * Built lazily by initPopuptcWindow; set back to null when its root view is touched, so the
	 * next mode-row click builds a new one.
	 */
	private PopupWindow popupWindow_c;

	int mInitSucc = 0;// 0 表示初始化成功
	/**
	 * Recognizer phase: 0 idle, 1 recording (set after a successful start), 2 recognizing (after
	 * VoiceRecordState.Complete), 3 canceling. The touch handler and onVolumeChanged act only on
	 * 1.
	 */
	private int mRecoState = 0;

	/**
	 * Recognized words joined by onGetResult; it becomes the search key.
	 */
	private String mRecognizerResult;
	private final int mMicNum = 8;// 话筒图标的数量
	private TextView speech_tips;// 显示用户说话的文字的view
	private View speechTips;// 录音时显示用户说话状态的view
	private View speechWave;// 显示声音的大小的波形
	/**
	 * Direction chosen in the popup: 1 Chinese to LANG_INFO, 2 English to LANG_INFO, 3 LANG_INFO
	 * to Chinese. getFrom, getTo, the search button and both translation callbacks all branch on
	 * it.
	 */
	private int mode = 1;
	/**
	 * When true, the next first-translation reply (in modes other than 3) is spoken aloud and the
	 * flag is cleared.
	 */
	private boolean isSpeech = false;

	@Override
	protected void onResume() {
		// Starts and stops analytics page timing, paired with onPause.
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Caches every view used later. Row 1 (mDic1) shows the LANG_INFO language, row 2 (mDic2)
	 * English, row 3 (mDic3) Chinese; each *_ly1_2 holds a translation and each *_ly2_2 holds the
	 * dictionary text or a placeholder icon.
	 */
	private void bindViews() {
		this.mDic_tv = ((TextView) findViewById(R.id.dic_tv));
		this.mDic_et = ((EditText) findViewById(R.id.dic_et));
		this.bt_search = ((Button) findViewById(R.id.bt_search));

		this.dic_mode_rl = ((RelativeLayout) findViewById(R.id.dic_mode_rl));
		this.mDic1_ly1 = ((RelativeLayout) findViewById(R.id.dic1_ly1));
		this.mDic1_ly1_1 = ((TextView) findViewById(R.id.dic1_ly1_1));
		this.mDic1_ly1_3 = ((ImageView) findViewById(R.id.dic1_ly1_3));
		this.mDic1_ly1_2 = ((TextView) findViewById(R.id.dic1_ly1_2));
		this.mDic1_ly2 = ((LinearLayout) findViewById(R.id.dic1_ly2));
		this.mDic1_ly2_1 = ((TextView) findViewById(R.id.dic1_ly2_1));
		this.mDic1_ly2_2 = ((TextView) findViewById(R.id.dic1_ly2_2));
		this.mDic2_ly1 = ((RelativeLayout) findViewById(R.id.dic2_ly1));
		this.mDic2_ly1_1 = ((TextView) findViewById(R.id.dic2_ly1_1));
		this.mDic2_ly1_3 = ((ImageView) findViewById(R.id.dic2_ly1_3));
		this.mDic2_ly1_2 = ((TextView) findViewById(R.id.dic2_ly1_2));
		this.mDic2_ly2 = ((LinearLayout) findViewById(R.id.dic2_ly2));
		this.mDic2_ly2_1 = ((TextView) findViewById(R.id.dic2_ly2_1));
		this.mDic2_ly2_2 = ((TextView) findViewById(R.id.dic2_ly2_2));
		this.mDic3_ly1 = ((RelativeLayout) findViewById(R.id.dic3_ly1));
		this.mDic3_ly1_1 = ((TextView) findViewById(R.id.dic3_ly1_1));
		this.mDic3_ly1_3 = ((ImageView) findViewById(R.id.dic3_ly1_3));
		this.mDic3_ly1_2 = ((TextView) findViewById(R.id.dic3_ly1_2));
		this.mDic3_ly2 = ((LinearLayout) findViewById(R.id.dic3_ly2));
		this.mDic3_ly2_1 = ((TextView) findViewById(R.id.dic3_ly2_1));
		this.mDic3_ly2_2 = ((TextView) findViewById(R.id.dic3_ly2_2));
		this.tv_dc_iv_speech = ((TextView) findViewById(R.id.tv_dc_iv_speech));
		this.dic_ly = ((LinearLayout) findViewById(R.id.dic_ly));
		this.dc_iv_speech = ((ImageView) findViewById(R.id.dc_iv_speech));
		this.ly1 = ((LinearLayout) findViewById(R.id.ly1));
		this.ly2 = ((LinearLayout) findViewById(R.id.ly2));
		this.ly3 = ((LinearLayout) findViewById(R.id.ly3));

		// When the chosen language starts with 英, row 1 would repeat the English row 2, so it is
		// hidden.
		if (Constant.LANG_INFO.substring(0, 1).equals("英")) {
			ly1.setVisibility(View.GONE);
		}

		ImageView bt_delete = (ImageView) findViewById(R.id.bt_delete);
		bt_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mDic_et.setText("");
			}
		});
	}

	@Override
	protected void loadViewLayout() {
		// setContentView has to run before initSpeech, because addContentView there places the
		// speech overlay on top of this layout.
		setContentView(R.layout.activity_translate);
		mContext = this;

		initSpeech();
	}

	@Override
	protected void findViewID() {
		// 头部显示
		initTopBar("翻译");

		// Views must be bound before the label below and the click listener can use them.
		bindViews();

		// The label takes only the first character of LANG_INFO, e.g. "日语" gives "汉—>日".
		mDic_tv.setText("汉—>" + Constant.LANG_INFO.substring(0, 1));
		dic_mode_rl.setOnClickListener(new View.OnClickListener() {
			// Opening the mode picker hides and clears old results, so results from one mode never
			// stay on screen under another mode's label.
			public void onClick(View view) {
				dic_ly.setVisibility(View.GONE);
				clearTextView();
				getPopupCWindow();
				popupWindow_c.showAsDropDown(dic_mode_rl);
			}
		});
	}

	/**
	 * Configures the shared recognizer and registers this activity as its listener before init, so
	 * that all recognition callbacks come here. init returns 0 on success.
	 */
	private void preInitVoiceRecognizer() {// 准备初始化语音
		VoiceRecognizer.shareInstance().setSilentTime(1000);
		VoiceRecognizer.shareInstance().setVrDomain(90);
		VoiceRecognizer.shareInstance().setResultType(0);
		VoiceRecognizer.shareInstance().setListener(this);
		mInitSucc = VoiceRecognizer.shareInstance().init(
				this.getApplicationContext(), "YOUR_WX_VOICE_APPID");
		// On failure a toast is shown and init is tried once more; the second result is stored in
		// mInitSucc without a further check.
		if (mInitSucc != 0) {
			Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
			// 失败后重新再初始化一次
			mInitSucc = VoiceRecognizer.shareInstance().init(
					this.getApplicationContext(), "YOUR_WX_VOICE_APPID");
		} else {
			Log.e("5555555555", "初始化成功");
		}
	}

	/**
	 * Inflates the speech-status overlay, keeps it hidden, and adds it full screen over the
	 * content. The touch handler shows it while a finger is down. speechWave is the bar whose
	 * height waveHigh scales.
	 */
	private void initSpeech() {
		// 读取其他的资源
		speechTips = View.inflate(this, R.layout.bd_asr_popup_speech, null);
		speechWave = speechTips.findViewById(R.id.wave);
		speech_tips = (TextView) speechTips.findViewById(R.id.speech_tips);
		speechTips.setVisibility(View.GONE);
		this.addContentView(speechTips, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// 设置监听
		preInitVoiceRecognizer();
	}

	@Override
	protected void processData() {

	}

	/**
	 * Handles the dictionary lookup for the Chinese row. Every failure path (HTTP failure, parse
	 * exception, null body, status other than "0" or "1", empty result) resizes mDic3_ly2_2 to a
	 * 25dp square and shows the y_no_2 icon. Success switches it to wrap_content and shows the
	 * first result's getGp() in brackets.
	 */
	DataCallback mDataChineseCallback = new DataCallback() {

		@Override
		public void onStart() {
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("DataCallback汉语", success + "-----"
					+ respond);
			if (success) {
				// A successful reply that is not JSON changes nothing, so the view keeps whatever
				// clearTextView left.
				if (CommonUtil.isJson(respond)) {
					DictionaryRequest mDictionaryRequest = null;
					try {
						mDictionaryRequest = mGson.fromJson(
								respond, DictionaryRequest.class);
					} catch (Exception e) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic3_ly2_2.setLayoutParams(mParams);
						mDic3_ly2_2.setBackgroundResource(R.drawable.y_no_2);
					}
					if (mDictionaryRequest == null) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic3_ly2_2.setLayoutParams(mParams);
						mDic3_ly2_2.setBackgroundResource(R.drawable.y_no_2);
						return;
					}
					// A "token失效" status message sends the user to log in, and the row is left
					// untouched.
					if ((mDictionaryRequest.getStatumsg() != null)
							&& (mDictionaryRequest.getStatumsg()
									.equals("token失效"))) {
						ToastUtils.show(TranslateActivity.this, "账号在其他机器上登录");
						startLogin();
					} else {
						// Only status "0" or "1" counts as success; any other status shows the
						// server's message as a toast together with the placeholder.
						if ((!mDictionaryRequest.getStatus().equals("0"))
								&& (!mDictionaryRequest.getStatus().equals("1"))) {
							ToastUtils.show(TranslateActivity.this,
									mDictionaryRequest.getStatumsg());
							LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
									.getLayoutParams();
							mParams.height = Utils.dip2px(
									TranslateActivity.this, 25);
							mParams.width = Utils.dip2px(TranslateActivity.this,
									25);
							mDic3_ly2_2.setLayoutParams(mParams);
							mDic3_ly2_2.setBackgroundResource(R.drawable.y_no_2);
						} else {
							LogUtil.e(mDictionaryRequest.getResult() + "");
							if (mDictionaryRequest.getResult() != null
									&& mDictionaryRequest.getResult().size() > 0) {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
										.getLayoutParams();
								mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
								mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
								mDic3_ly2_2.setLayoutParams(mParams);
								mDic3_ly2_2
										.setText("[" + mDictionaryRequest
												.getResult().get(0).getGp()
												+ "]");
							} else {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
										.getLayoutParams();
								mParams.height = Utils.dip2px(
										TranslateActivity.this, 25);
								mParams.width = Utils.dip2px(
										TranslateActivity.this, 25);
								mDic3_ly2_2.setLayoutParams(mParams);
								mDic3_ly2_2
										.setBackgroundResource(R.drawable.y_no_2);
							}
						}
					}
				}
			} else {
				ToastUtils.show(TranslateActivity.this,
						getString(R.string.login_error));
				LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
						.getLayoutParams();
				mParams.height = Utils.dip2px(TranslateActivity.this, 25);
				mParams.width = Utils.dip2px(TranslateActivity.this, 25);
				mDic3_ly2_2.setLayoutParams(mParams);
				mDic3_ly2_2.setBackgroundResource(R.drawable.y_no_2);
			}
		}

		@Override
		public void onFinish() {
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed() {
			LogUtil.e("DataCallback", "onFailed");
			ToastUtils.show(TranslateActivity.this,
					getString(R.string.login_error));
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic3_ly2_2
					.getLayoutParams();
			mParams.height = Utils.dip2px(TranslateActivity.this, 25);
			mParams.width = Utils.dip2px(TranslateActivity.this, 25);
			mDic3_ly2_2.setLayoutParams(mParams);
			mDic3_ly2_2.setBackgroundResource(R.drawable.y_no_2);
		}
	};
	/**
	 * Same flow as mDataChineseCallback, but it writes the English row's mDic2_ly2_2 and uses the
	 * y_no_3 placeholder.
	 */
	DataCallback mDataEnglishCallback = new DataCallback() {

		@Override
		public void onStart() {
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("DataCallback英语", success + "-----"
					+ respond);
			if (success) {
				if (CommonUtil.isJson(respond)) {
					DictionaryRequest mDictionaryRequest = null;
					try {
						mDictionaryRequest = mGson.fromJson(
								respond, DictionaryRequest.class);
					} catch (Exception e) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic2_ly2_2.setLayoutParams(mParams);
						mDic2_ly2_2.setBackgroundResource(R.drawable.y_no_3);
					}
					if (mDictionaryRequest == null) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic2_ly2_2.setLayoutParams(mParams);
						mDic2_ly2_2.setBackgroundResource(R.drawable.y_no_3);
						return;
					}
					if ((mDictionaryRequest.getStatumsg() != null)
							&& (mDictionaryRequest.getStatumsg()
									.equals("token失效"))) {
						ToastUtils.show(TranslateActivity.this, "账号在其他机器上登录");
						startLogin();
					} else {
						if ((!mDictionaryRequest.getStatus().equals("0"))
								&& (!mDictionaryRequest.getStatus().equals("1"))) {
							ToastUtils.show(TranslateActivity.this,
									mDictionaryRequest.getStatumsg());
							LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
									.getLayoutParams();
							mParams.height = Utils.dip2px(
									TranslateActivity.this, 25);
							mParams.width = Utils.dip2px(TranslateActivity.this,
									25);
							mDic2_ly2_2.setLayoutParams(mParams);
							mDic2_ly2_2.setBackgroundResource(R.drawable.y_no_3);
						} else {
							LogUtil.e(mDictionaryRequest.getResult() + "");
							if (mDictionaryRequest.getResult() != null
									&& mDictionaryRequest.getResult().size() > 0) {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
										.getLayoutParams();
								mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
								mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
								mDic2_ly2_2.setLayoutParams(mParams);
								mDic2_ly2_2
										.setText("[" + mDictionaryRequest
												.getResult().get(0).getGp()
												+ "]");
							} else {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
										.getLayoutParams();
								mParams.height = Utils.dip2px(
										TranslateActivity.this, 25);
								mParams.width = Utils.dip2px(
										TranslateActivity.this, 25);
								mDic2_ly2_2.setLayoutParams(mParams);
								mDic2_ly2_2
										.setBackgroundResource(R.drawable.y_no_3);
							}
						}
					}
				}
			} else {
				ToastUtils.show(TranslateActivity.this,
						getString(R.string.login_error));
				LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
						.getLayoutParams();
				mParams.height = Utils.dip2px(TranslateActivity.this, 25);
				mParams.width = Utils.dip2px(TranslateActivity.this, 25);
				mDic2_ly2_2.setLayoutParams(mParams);
				mDic2_ly2_2.setBackgroundResource(R.drawable.y_no_3);
			}
		}

		@Override
		public void onFinish() {
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed() {
			LogUtil.e("DataCallback", "onFailed");
			ToastUtils.show(TranslateActivity.this,
					getString(R.string.login_error));
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic2_ly2_2
					.getLayoutParams();
			mParams.height = Utils.dip2px(TranslateActivity.this, 25);
			mParams.width = Utils.dip2px(TranslateActivity.this, 25);
			mDic2_ly2_2.setLayoutParams(mParams);
			mDic2_ly2_2.setBackgroundResource(R.drawable.y_no_3);
		}
	};
	/**
	 * Same flow again for row 1 (mDic1_ly2_2, placeholder y_no_4). It serves every language other
	 * than "汉语" and "英语".
	 */
	DataCallback mDataLanCallback = new DataCallback() {

		@Override
		public void onStart() {
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("DataCallback外语", success + "-----"
					+ respond);
			if (success) {
				if (CommonUtil.isJson(respond)) {
					DictionaryRequest mDictionaryRequest = null;
					try {
						mDictionaryRequest = mGson.fromJson(
								respond, DictionaryRequest.class);
					} catch (Exception e) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic1_ly2_2.setLayoutParams(mParams);
						mDic1_ly2_2.setBackgroundResource(R.drawable.y_no_4);
					}
					if (mDictionaryRequest == null) {
						LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
								.getLayoutParams();
						mParams.height = Utils.dip2px(TranslateActivity.this,
								25);
						mParams.width = Utils.dip2px(TranslateActivity.this,
								25);
						mDic1_ly2_2.setLayoutParams(mParams);
						mDic1_ly2_2.setBackgroundResource(R.drawable.y_no_4);
						return;
					}
					if ((mDictionaryRequest.getStatumsg() != null)
							&& (mDictionaryRequest.getStatumsg()
									.equals("token失效"))) {
						ToastUtils.show(TranslateActivity.this, "账号在其他机器上登录");
						startLogin();
					} else {
						if ((!mDictionaryRequest.getStatus().equals("0"))
								&& (!mDictionaryRequest.getStatus().equals("1"))) {
							ToastUtils.show(TranslateActivity.this,
									mDictionaryRequest.getStatumsg());
							LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
									.getLayoutParams();
							mParams.height = Utils.dip2px(
									TranslateActivity.this, 25);
							mParams.width = Utils.dip2px(TranslateActivity.this,
									25);
							mDic1_ly2_2.setLayoutParams(mParams);
							mDic1_ly2_2.setBackgroundResource(R.drawable.y_no_4);
						} else {
							LogUtil.e(mDictionaryRequest.getResult() + "");
							if (mDictionaryRequest.getResult() != null
									&& mDictionaryRequest.getResult().size() > 0) {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
										.getLayoutParams();
								mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
								mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
								mDic1_ly2_2.setLayoutParams(mParams);
								mDic1_ly2_2
										.setText("[" + mDictionaryRequest
												.getResult().get(0).getGp()
												+ "]");
							} else {
								LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
										.getLayoutParams();
								mParams.height = Utils.dip2px(
										TranslateActivity.this, 25);
								mParams.width = Utils.dip2px(
										TranslateActivity.this, 25);
								mDic1_ly2_2.setLayoutParams(mParams);
								mDic1_ly2_2
										.setBackgroundResource(R.drawable.y_no_4);
							}
						}
					}
				}
			} else {
				ToastUtils.show(TranslateActivity.this,
						getString(R.string.login_error));
				LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
						.getLayoutParams();
				mParams.height = Utils.dip2px(TranslateActivity.this, 25);
				mParams.width = Utils.dip2px(TranslateActivity.this, 25);
				mDic1_ly2_2.setLayoutParams(mParams);
				mDic1_ly2_2.setBackgroundResource(R.drawable.y_no_4);
			}
		}

		@Override
		public void onFinish() {
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed() {
			LogUtil.e("DataCallback", "onFailed");
			ToastUtils.show(TranslateActivity.this,
					getString(R.string.login_error));
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDic1_ly2_2
					.getLayoutParams();
			mParams.height = Utils.dip2px(TranslateActivity.this, 25);
			mParams.width = Utils.dip2px(TranslateActivity.this, 25);
			mDic1_ly2_2.setLayoutParams(mParams);
			mDic1_ly2_2.setBackgroundResource(R.drawable.y_no_4);
		}
	};

	/**
	 * Handles the first translation of a search and starts the second. Only the first entry of
	 * trans_result is read. Mode 3 writes the Chinese row and then translates that Chinese text to
	 * English. Mode 1 writes row 1 and translates the key in row 3 (Chinese) to English. Mode 2
	 * writes row 1 and translates the key in row 2 (English) to Chinese. Failures and non-JSON
	 * replies are ignored without any message.
	 */
	DataCallback mBaiDuDataCallback = new DataCallback() {

		@Override
		public void onStart() {
		}

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("mBaiDuDataCallback1", success + "-----"
					+ respond);
			if (success) {
				if (CommonUtil.isJson(respond)) {
					BaiduBean mBaiduBean = null;
					mBaiduBean = mGson.fromJson(respond,
							BaiduBean.class);

					if (mBaiduBean != null
							&& mBaiduBean.getTrans_result() != null) {
						LogUtil.e(mBaiduBean.getTrans_result().size() + "");
						if (mode == 3) {
							mDic3_ly1_2.setText(mBaiduBean.getTrans_result()
									.get(0).getDst());
							doBAIDU2("zh", "en", mDic3_ly1_2.getText()
									.toString());
						} else {
							mDic1_ly1_2.setText(mBaiduBean.getTrans_result()
									.get(0).getDst());
							if (isSpeech) {
								// Speaks the translation of a spoken query in LANG_INFO; an
								// exception from the TTS call only shows a toast and leaves
								// isSpeech set.
								try {
									// 说语言查询 英 日
									TtsManager.getInstance(TranslateActivity.this)
											.synth(Constant.LANG_INFO,
													mDic1_ly1_2.getText()
															.toString(), "5");
									isSpeech = false;
								} catch (Exception e) {
									ToastUtils.show(mContext, "系统错误，请重试");
								}
							}
							if (mode == 1) {
								doBAIDU2("zh", "en", mDic3_ly1_2.getText()
										.toString());
							} else {
								doBAIDU2("en", "zh", mDic2_ly1_2.getText()
										.toString());
							}
						}
					}
				}
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailed() {
		}
	};
	/**
	 * Handles the second translation. Modes 1 and 3 fill the English row and mode 2 fills the
	 * Chinese row, so after it all three rows hold text. It then asks for a dictionary entry for
	 * each row's text.
	 */
	DataCallback mBaiDuDataCallback2 = new DataCallback() {

		@Override
		public void onStart() {
		}

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("mBaiDuDataCallback2", success + "-----"
					+ respond);
			if (success) {
				if (CommonUtil.isJson(respond)) {
					BaiduBean mBaiduBean = null;
					mBaiduBean = mGson.fromJson(respond,
							BaiduBean.class);

					if (mBaiduBean != null
							&& mBaiduBean.getTrans_result() != null) {
						LogUtil.e(mBaiduBean.getTrans_result().size() + "");
						if (mode == 1) {
							mDic2_ly1_2.setText(mBaiduBean.getTrans_result()
									.get(0).getDst());
						} else if (mode == 3) {
							mDic2_ly1_2.setText(mBaiduBean.getTrans_result()
									.get(0).getDst());
						} else {
							mDic3_ly1_2.setText(mBaiduBean.getTrans_result()
									.get(0).getDst());
						}
						searchChineseData("汉语", mDic3_ly1_2.getText().toString());
						searchChineseData("英语", mDic2_ly1_2.getText().toString());
						// If LANG_INFO is "英语", this third lookup goes to mDataEnglishCallback in
						// searchChineseData; row 1 is hidden in that case anyway.
						searchChineseData(Constant.LANG_INFO, mDic1_ly1_2
								.getText().toString());
					}
				}
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailed() {
		}
	};

	/**
	 * Builds a GET request to Constant.IP + SEARCH_LANG_METHOD with lang, type "1" and keyword.
	 * The value of lan picks the callback, and that callback decides which row shows the reply.
	 */
	public void searchChineseData(String lan, String key) {
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("lang", lan);
		mMaps.put("type", "1");
		mMaps.put("keyword", key);
		// Token and userid are sent only once a token is stored, which this treats as being logged
		// in.
		if (!Constant.TOKEN.equals("")) {
			mMaps.put("token", Constant.TOKEN);
			mMaps.put("userid", Constant.mLoginRequest.getResult().getUserid());
		}
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.SEARCH_LANG_METHOD, this, mMaps);
		if (lan.equals("汉语")) {
			getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataChineseCallback);
		} else if (lan.equals("英语")) {
			getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataEnglishCallback);
		} else {
			getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataLanCallback);
		}
	}

	@Override
	protected void setListener() {
		// Searches on a non-empty trimmed key. The key goes into the row of its source language
		// for the current mode.
		bt_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String key = mDic_et.getText().toString().trim();
				if (key.equals("")) {
					ToastUtils.show(TranslateActivity.this, "请输入要查询的内容");
				} else {
					CommonUtil.hideInputMethod(TranslateActivity.this);
					switch (mode) {
					case 1:
						// doBAIDU clears every result view first, so the key is written after it;
						// written before, it would be wiped.
						doBAIDU(getFrom(1), getTo(1), key);
						mDic3_ly1_2.setText(key);
						break;
					case 2:
						doBAIDU(getFrom(2), getTo(2), key);
						mDic2_ly1_2.setText(key);
						break;
					case 3:
						doBAIDU(getFrom(3), getTo(3), key);
						mDic1_ly1_2.setText(key);
						break;
					default:
						break;
					}
					// The result block is revealed on every search, and it is hidden again only
					// when the mode picker opens.
					dic_ly.setVisibility(View.VISIBLE);
				}
			}
		});

		// Each row click reads that row's current text aloud with TTS in the row's language.
		ly1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TtsManager.getInstance(TranslateActivity.this).synth(
						Constant.LANG_INFO, mDic1_ly1_2.getText().toString(),
						"5");
			}
		});
		ly2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TtsManager.getInstance(TranslateActivity.this).synth("英语",
						mDic2_ly1_2.getText().toString(), "5");
			}
		});
		ly3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TtsManager.getInstance(TranslateActivity.this).synth("汉语",
						mDic3_ly1_2.getText().toString(), "5");
			}
		});

		// Every method of this watcher is empty, so typing triggers nothing.
		mDic_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// 语音查询
		dc_iv_speech.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				boolean consumed = false;
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					consumed = true;
					speechTips.setVisibility(View.VISIBLE);
					if (mRecoState == 0) {
						if (startRecognizer() == 0) {
							Log.e("5555555555", "startRecognizer");
							mRecoState = 1;
						}
					} else if (1 == mRecoState) {
						VoiceRecognizer.shareInstance().stop();
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.e("5555555555", "stopRecognizer");
					if (1 == mRecoState) {
						VoiceRecognizer.shareInstance().stop();
					}
					speechTips.setVisibility(View.GONE);
					break;
				}

				return consumed;
			}
		});
	}

	/**
	 * Created during construction on the main thread, so messages posted from the Timer thread run
	 * on the UI thread. msg.what 0 to 6 selects a waiting frame, and any other value (7 from
	 * startTask) shows the idle microphone image.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait001);
				break;
			case 1:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait002);
				break;
			case 2:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait003);
				break;
			case 3:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait004);
				break;
			case 4:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait005);
				break;
			case 5:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait006);
				break;
			case 6:
				dc_iv_speech.setBackgroundResource(R.drawable.recowait007);
				break;
			default:
				dc_iv_speech.setBackgroundResource(R.drawable.recogstart);
				break;
			}
			return false;
		}
	});
	// 定时器
	private Timer frameTimer;
	/**
	 * A new Timer and task are created on each startTask call. cancelTask stops the current pair.
	 */
	private TimerTask frameTask;
	private TextView tv_dc_iv_speech;
	private ImageView dc_iv_speech;

	/**
	 * Posts a frame index every 100ms after a 200ms delay. index cycles through 0..7 because of %
	 * mMicNum, e.g. btnIndex 9 gives 9 % 8 = 1 and the recowait002 frame.
	 */
	public void startTask() {
		frameTimer = new Timer(false);
		frameTask = new TimerTask() {

			int btnIndex = 0;

			@Override
			public void run() {
				int index = btnIndex++ % mMicNum;
				Message message = new Message();
				message.what = index;
				handler.sendMessage(message);
			}
		};
		frameTimer.schedule(frameTask, 200, 100);
	}

	public void cancelTask() {
		if (frameTask != null)
			frameTask.cancel();
		if (frameTimer != null)
			frameTimer.cancel();
	}

	/**
	 * Returns 0 only when the recognizer's start returns 0. Every other code is collapsed into -1,
	 * and the caller then leaves mRecoState at 0.
	 */
	private int startRecognizer() {
		int ret = VoiceRecognizer.shareInstance().start();
		if (ret == 0) {
			tv_dc_iv_speech.setText("正在录音中...");
			return 0;

		}
		return -1;

	}

	/**
	 * 翻译源语言
	 */
	public String getFrom(int mode) {
		String from = "";
		switch (mode) {
		case 1:
			from = "zh";
			break;
		case 2:
			from = "en";
			break;
		case 3:
			from = getLan();
			break;
		}
		return from;
	}

	/**
	 * 翻译目标语言
	 */
	public String getTo(int mode) {
		String to = "";
		switch (mode) {
		case 1:
			to = getLan();
			break;
		case 2:
			to = getLan();
			break;
		case 3:
			to = "zh";
			break;
		}
		return to;
	}

	/**
	 * Maps the full Chinese name in LANG_INFO to a translation-API code, e.g. "日语" becomes "jp". A
	 * name not listed returns "".
	 */
	public String getLan() {
		String lan = "";
		if (Constant.LANG_INFO.equals("日语")) {
			lan = "jp";
		} else if (Constant.LANG_INFO.equals("西班牙语")) {
			lan = "spa";
		} else if (Constant.LANG_INFO.equals("韩语")) {
			lan = "kor";
		} else if (Constant.LANG_INFO.equals("德语")) {
			lan = "de";
		} else if (Constant.LANG_INFO.equals("法语")) {
			lan = "fra";
		} else if (Constant.LANG_INFO.equals("阿拉伯语")) {
			lan = "ara";
		} else if (Constant.LANG_INFO.equals("俄语")) {
			lan = "ru";
		} else if (Constant.LANG_INFO.equals("英语")) {
			lan = "en";
		}
		return lan;
	}

	@Override
	protected void getDataAgain() {

	}

	/**
	 * Sends the first translation request, signed as the MD5 of appid + query + fixed salt + key
	 * string. The reply goes to mBaiDuDataCallback. It clears all result rows first, so each new
	 * search starts blank.
	 */
	public void doBAIDU(String from, String to, String data) {
		clearTextView();
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("from", from);
		mMaps.put("to", to);
		mMaps.put("appid", Constant.CLIENT_ID);
		mMaps.put("q", data);
		mMaps.put("salt", "1435660288");
		String sign = MD5.getDigest(Constant.CLIENT_ID + data + "1435660288"
				+ "YOUR_BAIDU_TRANSLATE_SECRET");
		mMaps.put("sign", sign);
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.BAIDU_API,
				this, mMaps);
		getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mBaiDuDataCallback);
	}

	/**
	 * Same signed POST as doBAIDU, but it does not clear any views and its reply goes to
	 * mBaiDuDataCallback2. It is called only from mBaiDuDataCallback.
	 */
	public void doBAIDU2(String from, String to, String data) {
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("from", from);
		mMaps.put("to", to);
		mMaps.put("appid", Constant.CLIENT_ID);
		mMaps.put("q", data);
		mMaps.put("salt", "1435660288");
		String sign = MD5.getDigest(Constant.CLIENT_ID + data + "1435660288"
				+ "YOUR_BAIDU_TRANSLATE_SECRET");
		mMaps.put("sign", sign);
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.BAIDU_API,
				this, mMaps);
		getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mBaiDuDataCallback2);
	}

	/**
	 * Passing 0 to setBackgroundResource removes the placeholder icons. The 25dp size set by the
	 * failure paths stays until a successful lookup sets wrap_content again.
	 */
	private void clearTextView() {
		mDic1_ly1_2.setText("");
		mDic1_ly2_2.setText("");
		mDic2_ly1_2.setText("");
		mDic2_ly2_2.setText("");
		mDic3_ly1_2.setText("");
		mDic3_ly2_2.setText("");
		mDic1_ly2_2.setBackgroundResource(0);
		mDic2_ly2_2.setBackgroundResource(0);
		mDic3_ly2_2.setBackgroundResource(0);
	}

	/**
	 * Builds the 100x120dp mode picker. Each entry sets mode, dismisses the popup and copies its
	 * label to mDic_tv. The English labels use the first three letters of the English name, e.g.
	 * "Japanese" gives "Eng—>Jap" and "Jap—>Chi".
	 */
	protected void initPopuptcWindow() {
		View popupWindowc_view = getLayoutInflater().inflate(R.layout.dic_pop,
				null, false);
		popupWindow_c = new PopupWindow(popupWindowc_view,
				CommonUtil.dip2px(this, 100), CommonUtil.dip2px(this, 120),
				true);
		popupWindow_c.setFocusable(true);
		popupWindow_c.setOutsideTouchable(true);

		dic_pop_tv1 = ((TextView) popupWindowc_view
				.findViewById(R.id.dic_pop_tv1));
		dic_pop_tv2 = ((TextView) popupWindowc_view
				.findViewById(R.id.dic_pop_tv2));
		dic_pop_tv3 = ((TextView) popupWindowc_view
				.findViewById(R.id.dic_pop_tv3));
		String eng_laninfo = "";
		if (Constant.LANG_INFO.equals("英语")) {
			eng_laninfo = "English";
		} else if (Constant.LANG_INFO.equals("西班牙语")) {
			eng_laninfo = "Spanish";
		} else if (Constant.LANG_INFO.equals("韩语")) {
			eng_laninfo = "Korean";
		} else if (Constant.LANG_INFO.equals("德语")) {
			eng_laninfo = "German";
		} else if (Constant.LANG_INFO.equals("法语")) {
			eng_laninfo = "French";
		} else if (Constant.LANG_INFO.equals("阿拉伯语")) {
			eng_laninfo = "Arabic";
		} else if (Constant.LANG_INFO.equals("俄语")) {
			eng_laninfo = "Russian";
		} else if (Constant.LANG_INFO.equals("日语")) {
			eng_laninfo = "Japanese";
		}
		dic_pop_tv1.setText("汉—>" + Constant.LANG_INFO.substring(0, 1));
		// For English the "Eng—>" entry would duplicate the first one, so it is hidden.
		if (Constant.LANG_INFO.substring(0, 1).equals("英")) {
			dic_pop_tv2.setVisibility(View.GONE);
		}
		dic_pop_tv2.setText("Eng—>" + eng_laninfo.substring(0, 3));
		dic_pop_tv3.setText(eng_laninfo.substring(0, 3) + "—>Chi");
		dic_pop_tv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mode = 1;
				popupWindow_c.dismiss();
				mDic_tv.setText(dic_pop_tv1.getText());
				dc_iv_speech.setVisibility(View.VISIBLE);
			}
		});
		dic_pop_tv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mode = 2;
				popupWindow_c.dismiss();
				mDic_tv.setText(dic_pop_tv2.getText());
				dc_iv_speech.setVisibility(View.VISIBLE);
			}
		});
		dic_pop_tv3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mode = 3;
				popupWindow_c.dismiss();
				mDic_tv.setText(dic_pop_tv3.getText());
				// Mode 3 hides the microphone unless the language is English, because in that mode
				// the recognized text would be used as the source-language key.
				if (!Constant.LANG_INFO.equals("英语")) {
					dc_iv_speech.setVisibility(View.GONE);
				}
			}
		});
		// Touching the popup's root view dismisses it and drops the reference; returning false
		// lets the touch continue to be handled.
		popupWindowc_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow_c != null && popupWindow_c.isShowing()) {
					popupWindow_c.dismiss();
					popupWindow_c = null;
				}
				return false;
			}
		});

	}

	/**
	 * When a popup already exists it is only dismissed, and the caller then shows it again.
	 * Otherwise a new one is built.
	 */
	private void getPopupCWindow() {
		if (popupWindow_c != null) {
			popupWindow_c.dismiss();
		} else {
			initPopuptcWindow();
		}
	}

	@Override
	public void onGetError(int errorCode) {
		Log.e("5555555555", "errorCode：" + errorCode);
		if (2 == mRecoState) {
			if (popupWindow_c != null) {
				popupWindow_c.dismiss();
			}
		}
		if (-202 != errorCode) {
			mRecoState = 0;
			cancelTask();
			setStartBtn(true);
		}
	}

	@Override
	public void onGetResult(VoiceRecognizerResult result) {
		cancelTask();
		setStartBtn(true);
		tv_dc_iv_speech.setText("点击话筒，想说就说（汉语）");
		Log.e("5555555555", "result：" + result);
		if (popupWindow_c != null) {
			popupWindow_c.dismiss();
		}
		mRecognizerResult = "";
		if (result != null && result.words != null) {
			int wordSize = result.words.size();
			final StringBuilder results = new StringBuilder();
			for (int i = 0; i < wordSize; i++) {
				VoiceRecognizerResult.Word word = result.words.get(i);
				if (word != null && word.text != null) {
					results.append(word.text.replace(" ", ""));
					results.append("\r\n");
				}
				if (word != null && word.semantic != null) {
					String semantic = JsonPrint.print(word.semantic.toString());
					Log.e("5555555555", "semantic:" + semantic);
				}
			}
			mRecognizerResult = results.toString();
			Log.e("5555555555", "mRecognizerResult:" + mRecognizerResult);
		}
		mDic_et.setText(mRecognizerResult);
		// performClick runs the search listener at once, so mode, the key and doBAIDU's request
		// all use this text.
		bt_search.performClick();
		// Set after performClick; the translation callback reads it when the reply arrives. No
		// words means no search, so nothing is to be read.
		isSpeech = mRecognizerResult.trim().length() > 0;
		// The state goes back to idle only now, after the search has been triggered.
		mRecoState = 0;
	}

	@Override
	public void onGetVoiceRecordState(VoiceRecordState state) {
		// Complete means recording ended and recognition began. The mic stays disabled and
		// animating until onGetResult, onGetError or Canceled enables it again.
		if (state == VoiceRecordState.Start) {
			tv_dc_iv_speech.setText("语音已开启，请说话…");
			Log.e("5555555555", "语音已开启，请说话…");
		} else if (state == VoiceRecordState.Complete) {
			// 立马禁掉开始按钮，防止用户按下
			dc_iv_speech.setEnabled(false);
			tv_dc_iv_speech.setText("识别中...");
			mRecoState = 2;
			Log.e("5555555555", "识别中...");

			startTask();
		} else if (state == VoiceRecordState.Canceling) {
			// While canceling, the microphone is grayed out and disabled; Canceled restores it.
			mRecoState = 3;
			tv_dc_iv_speech.setText("正在取消...");
			Log.e("5555555555", "正在取消");
			setStartBtn(false);
		} else if (state == VoiceRecordState.Canceled) {
			cancelTask();
			tv_dc_iv_speech.setText("点击话筒，想说就说（汉语）");
			mRecoState = 0;
			Log.e("5555555555", "点击开始说话");
			setStartBtn(true);
		}
	}

	/**
	 * Enabled uses the recogstart image and disabled uses recoggray. A null check covers the case
	 * where no view is bound.
	 */
	private void setStartBtn(boolean bEnable) {
		if (dc_iv_speech != null) {
			if (bEnable) {
				dc_iv_speech.setEnabled(bEnable);
				dc_iv_speech.setBackgroundResource(R.drawable.recogstart);
			} else {
				dc_iv_speech.setEnabled(bEnable);
				dc_iv_speech.setBackgroundResource(R.drawable.recoggray);
			}
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
		Log.e("5555555555", "volume：" + volume);
		// Volume is clamped to 0..7, e.g. -3 becomes 0 and 12 becomes 7, so every value maps to
		// one of the eight recog frames.
		int index = volume;
		if (index < 0)
			index = 0;
		else if (index >= 8)
			index = 7;
		if (null != speechWave) {
			// Level images and wave height change only while recording (state 1).
			if (1 == mRecoState) {
				switch (index) {
				case 0:
					dc_iv_speech.setBackgroundResource(R.drawable.recog001);
					break;
				case 1:
					dc_iv_speech.setBackgroundResource(R.drawable.recog002);
					break;
				case 2:
					dc_iv_speech.setBackgroundResource(R.drawable.recog003);
					break;
				case 3:
					dc_iv_speech.setBackgroundResource(R.drawable.recog004);
					break;
				case 4:
					dc_iv_speech.setBackgroundResource(R.drawable.recog005);
					break;
				case 5:
					dc_iv_speech.setBackgroundResource(R.drawable.recog006);
					break;
				case 6:
					dc_iv_speech.setBackgroundResource(R.drawable.recog007);
					break;
				case 7:
					dc_iv_speech.setBackgroundResource(R.drawable.recog008);
					break;
				default:
					dc_iv_speech.setBackgroundResource(R.drawable.recogstart);
					break;
				}
				waveHigh(index);
			}
		}
	}

	private void waveHigh(int index) {
		// 按音量等级缩放波形控件的高度
		int rawHeight = Utils.dip2px(this, 36.5f);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave.getLayoutParams();
		// Height grows linearly with the level using integer division, e.g. if dip2px returns 73,
		// level 3 gives 4 * 73 / 8 = 36 pixels, and level 7 gives the full 73.
		params.height = (index + 1) * rawHeight / mMicNum;
		speechWave.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer so no further frames are posted to this destroyed activity, then
		// releases the shared recognizer.
		cancelTask();
		VoiceRecognizer.shareInstance().destroy();
	}
}
