/*
 * Adapter over LangBean sentences showing the Mandarin text and the dialect wording. Tapping a row
 * plays that bean's recording number through MediaManager. Rows are recycled through ViewHolder,
 * and mBeans is held by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.bean.LangBean;
import com.draletro.tts.MediaManager;

import java.util.List;

/**
 * 方言列表：每行显示普通话和方言说法，点击一行播放该句的方言录音。
 */
public class Dialect_adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<LangBean> mBeans;

	public Dialect_adapter(Context context, List<LangBean> beans) {
		mContext = context;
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
			convertView = mInflater.inflate(R.layout.dialect_lv_item, parent, false);
			holder = new ViewHolder();
			holder.chinese = (TextView) convertView.findViewById(R.id.lang_item_tv_china_lang);
			// The dialect wording comes from the bean's getForeign field.
			holder.dialect = (TextView) convertView.findViewById(R.id.lang_item_tv_langintro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LangBean bean = mBeans.get(position);
		holder.chinese.setText(bean.getChinese());
		holder.dialect.setText(bean.getForeign());
		// The listener is replaced on every bind, so a recycled row plays the sentence it
		// currently shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaManager.getInstance(mContext).doPlayer(bean.getRecordnum());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView chinese;
		TextView dialect;
	}
}
