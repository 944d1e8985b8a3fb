/*
 * Shows the phrases of one language category in a list and scores the user's spoken English for a
 * phrase with the speech evaluator. The category index comes from the launching intent and selects
 * an entry of Constant.mLangTypes, whose phrases feed the list adapter. A seek bar sets the static
 * speed string that other code can read. initSpeechVoiceUI adds a press-to-talk overlay. Pressing
 * it calls setParams, which starts an evaluation. Volume callbacks resize the wave view through
 * updateHeight, and the final result is written into the given score view and into preferences.
 */
package com.draletro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.draletro.R;
import com.draletro.adapter.Lang_adapter;
import com.draletro.bean.LangBean;
import com.draletro.bean.LangTypeBean;
import com.draletro.bean.Result;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.Utils;
import com.draletro.utils.XmlResultParser;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class LanguagesActivity extends BaseActivity{

	private final String mPageName = "LanguagesActivity";
	private LangTypeBean mLangTypeBean;
	private ListView lang_lv;
	private int position = 0;
	private SeekBar lang_sb;
    /**
     * Static, so the value is shared by every instance and outlives the activity. It stays "5"
     * until the user moves the seek bar, because the initial setProgress(500) runs before the
     * listener is attached.
     */
    public static String speed="5";
    private RelativeLayout speechWave;
    private TextView speech_tips;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_languages);
		mContext = LanguagesActivity.this;
		
	}

	@Override
	protected void findViewID() {
		lang_lv = (ListView) findViewById(R.id.lang_lv);
		lang_sb = (SeekBar) findViewById(R.id.lang_sb);
		// With max 999 the mapped speed runs from 0.00 to 9.99, and progress 500 sits at 5.00.
		lang_sb.setMax(999);
		lang_sb.setProgress(500);
		lang_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
                // Progress maps to speed by dividing by 100 and keeping two decimals, so progress
                // 237 gives 2.37 and is stored as "2.37".
                double s = progress/100.0;
                DecimalFormat df   = new DecimalFormat("0" +
                        ".00");//格式化小数点位数,小数点后几个0就是保留几位小数
                speed = df.format(s);
                LogUtil.e(speed);
			}
		});
	}
	
	public String getSpeed(){
		return speed;
	}

	@Override
	protected void processData() {
		Intent mIntent = getIntent();
		// Without the "st_position" extra, position keeps 0 and the first category is shown.
		if (mIntent.hasExtra("st_position")) {
			position = mIntent.getIntExtra("st_position", 0);
		}
		mLangTypeBean = Constant.mLangTypes.get(position);
		initTopBar(mLangTypeBean.getName());
		lang_lv.setAdapter(new Lang_adapter(this, mLangTypeBean.getLangs()));
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getDataAgain() {
	}
	
	
	@Override
	protected void onResume() {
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
	
	

	
	// 初始化控件
		// 按住录音控件
		
		public void initSpeechVoiceUI(final LangBean mLangBean,
				final ImageView mRecordImageView, final TextView mScoreTextView) {
			// Each call inflates a new full-screen overlay and adds it on top of the content view.
			final View speechTips = View.inflate(this, R.layout.bd_asr_popup_speech,
					null);
			speechWave = (RelativeLayout) speechTips.findViewById(R.id.wave);
			speech_tips = (TextView) speechTips.findViewById(R.id.speech_tips);
			speech_tips.setText("按住说话");
			addContentView(speechTips, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			speechTips.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true only for ACTION_DOWN claims the gesture, so the matching
					// ACTION_UP reaches this listener. Every press builds and starts a fresh
					// evaluation for the bound phrase.
					boolean result = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						speechTips.setVisibility(View.VISIBLE);
						setParams(mLangBean.getId(), mLangBean.getEnglish(),
								mRecordImageView, mScoreTextView);
						result = true;
						break;
					case MotionEvent.ACTION_UP:
						speechTips.setVisibility(View.GONE);
						break;
					}
					return result;
				}
			});
		}

		/**
		 * Sets the wave view height to (volume + 1) eighths of 36.5dp. Callers pass 0..7, so the
		 * height ranges from one eighth to the full height. With 73 px for 36.5dp, volume 3 gives
		 * 4 * 73 / 8 = 36 px after integer division.
		 */
		public void updateHeight(int volume) {
			int height = Utils.dip2px(this, 36.5f);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave
					.getLayoutParams();
			params.height = (volume + 1) * height / 8;
			speechWave.setLayoutParams(params);
		}

		
		// 设置读音评测相关参数
		private void setParams(final String id, String english,
				final ImageView imageView, final TextView score) {
			// A new evaluator is created for each press. The phrase's English text is read as a
			// sentence, and the whole recording is saved as a wav file named after the phrase id.
			SpeechEvaluator mIse = SpeechEvaluator.createEvaluator(this, null);
			// 用于评测的语种，必填
			mIse.setParameter("language", "en_us"); // 英文评测
			mIse.setParameter("category", "read_sentence");
			mIse.setParameter("text_encoding", "utf-8");
			mIse.setParameter("vad_bos", "5000"); // 静音检测时间，即用户多长时间不说话则当做超时处理，单位：ms
			mIse.setParameter("vad_eos", "1800");
			mIse.setParameter("speech_timeout", "10000");
			mIse.setParameter("result_level", "complete");
			// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
			mIse.setParameter("audio_format", "wav"); // 设置音频格式
			// The same path is stored under id + "path", so the recording for a phrase can be
			// found again by its id.
			PreferencesUtils.putString(this, id + "path", Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/msc/" + id + ".wav");
			mIse.setParameter("ise_audio_path", Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/msc/" + id + ".wav");

			// 开始评测
			mIse.startEvaluating(english, null, new EvaluatorListener() {
				@Override
				public void onVolumeChanged(int v, byte[] data) {
					// The volume is clamped into 0..7 to keep updateHeight between one and eight
					// eighths.
					int vol = v;
					if (vol < 0)
						vol = 0;
					else if (vol >= 8)
						vol = 7;
					if (speechWave != null) {
						updateHeight(vol);
					}
				}

				@Override
				public void onResult(EvaluatorResult result, boolean isLast) {
					// Only the last result is handled. The record button is enabled again here and
					// in onError, so the user can make another attempt.
					if (isLast) {
						StringBuilder builder = new StringBuilder();
						builder.append(result.getResultString());
						imageView.setEnabled(true);

						if (!TextUtils.isEmpty(builder.toString())) {

							XmlResultParser resultParser = new XmlResultParser();
							Result parsedResult = resultParser.parse(builder
									.toString());
							if (parsedResult != null) {
								// The parsed total score is multiplied by 20 and floored, so 4.37
								// becomes 87.4 and then 87. That value is saved under the phrase
								// id and shown as "87".
								double totalScore = Math.floor(parsedResult.total_score * 20.0f);
								DecimalFormat df = new DecimalFormat("#");
								PreferencesUtils.putString(
										getApplicationContext(), id,
										df.format(totalScore));
								score.setText(df.format(totalScore));
							} else {
								score.setText("0分");
							}
						}
					}
				}

				@Override
				public void onError(SpeechError error) {
					imageView.setEnabled(true);
				}

				@Override
				public void onBeginOfSpeech() {
				}

				@Override
				public void onEndOfSpeech() {

				}

				@Override
				public void onEvent(int eventType, int arg1, int arg2,
						Bundle obj) {

				}
			});
		}
		
}
