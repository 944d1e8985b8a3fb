/*
 * Sentence list bound to LanguagesActivity. Each row shows the bean's fields plus a stored score
 * and wires three buttons: text-to-speech of the foreign sentence at the activity's speed,
 * evaluation recording that hands the row's record button and score view to initSpeechVoiceUI, and
 * playback of the user's own recording. Preferences connect the parts: the score is kept under the
 * sentence id, and the recording path under the id followed by "path".
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.activity.LanguagesActivity;
import com.draletro.bean.LangBean;
import com.draletro.constant.Constant;
import com.draletro.tts.MediaManager;
import com.draletro.tts.TtsManager;
import com.draletro.utils.PreferencesUtils;

import java.util.List;

/**
 * 句子列表：语言名、外语句子、音标、英文、中文；朗读、录音评分、播放自己的录音。
 */
public class Lang_adapter extends BaseAdapter {
	private LanguagesActivity mActivity;
	private LayoutInflater mInflater;
	private List<LangBean> mBeans;

	public Lang_adapter(Context context, List<LangBean> beans) {
		// A context that isn't a LanguagesActivity throws ClassCastException here.
		mActivity = (LanguagesActivity) context;
		mInflater = LayoutInflater.from(context);
		mBeans = beans;
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lang_lv_item, parent, false);
			holder = new ViewHolder();
			holder.langName = (TextView) convertView.findViewById(R.id.lang_item_tv_langname);
			holder.foreign = (TextView) convertView.findViewById(R.id.lang_item_tv_langintro);
			holder.gp = (TextView) convertView.findViewById(R.id.lang_item_tv_gpintro);
			holder.english = (TextView) convertView.findViewById(R.id.lang_item_tv_eng_lang);
			holder.chinese = (TextView) convertView.findViewById(R.id.lang_item_tv_china_lang);
			holder.listen = (ImageView) convertView.findViewById(R.id.lang_item_iv_tts);
			holder.record = (ImageView) convertView.findViewById(R.id.lang_item_iv_tt_1);
			holder.playOwn = (ImageView) convertView.findViewById(R.id.lang_item_iv_tt_3);
			holder.score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LangBean bean = mBeans.get(position);
		holder.langName.setText(bean.getLang());
		holder.foreign.setText(bean.getForeign());
		holder.gp.setText(bean.getGp());
		holder.english.setText(bean.getEnglish());
		// Every text field is rewritten on each bind, so recycled rows never keep an old sentence.
		holder.chinese.setText(bean.getChinese());
		// 评分保存在以句子 id 为键的配置里
		holder.score.setText(PreferencesUtils.getString(mActivity, bean.getId()));

		holder.listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The speed is read at click time, so a speed change applies to the next playback.
				TtsManager.getInstance(mActivity).synth(Constant.LANG_INFO,
						bean.getForeign(), mActivity.getSpeed());
			}
		});
		// Final copies let the listener reach this row's views after getView returns.
		final ImageView record = holder.record;
		final TextView score = holder.score;
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 评测结束时 LanguagesActivity 会重新启用
				record.setEnabled(false);
				// Passing the button and score view lets the activity write the result and
				// re-enable recording.
				mActivity.initSpeechVoiceUI(bean, record, score);
			}
		});
		holder.playOwn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is the sentence id plus "path", e.g. id "12" gives "12path". When
				// nothing is stored the value is null and the tap does nothing.
				String path = PreferencesUtils.getString(mActivity, bean.getId() + "path");
				if (path != null) {
					MediaManager.getInstance(mActivity).play(path);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView langName, foreign, gp, english, chinese, score;
		ImageView listen, record, playOwn;
	}
}
