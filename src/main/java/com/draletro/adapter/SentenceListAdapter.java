/*
 * Shows example sentences with their meanings, capped at three rows. Tapping a sentence's text
 * sends it to the shared TtsManager to be spoken.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.bean.SentenceBean;
import com.draletro.tts.TtsManager;

import java.util.List;

public class SentenceListAdapter extends BaseAdapter {
	public static class ViewHolder {
		public TextView sentencename;
		public TextView sentencemean;
		public int position;
	}

	private LayoutInflater mInflater;
	private List<SentenceBean> mBeans;
	private Context context;
	/**
	 * The context is kept for the inflater and for reaching the TtsManager singleton on click.
	 */
	public SentenceListAdapter(Context context, List<SentenceBean> beans) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBeans = beans;
	}

	/**
	 * Swaps the list reference without copying it and redraws, so later changes to the caller's
	 * list show up after the next refresh.
	 */
	public void updateBeans(List<SentenceBean> beans) {
		mBeans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int retValue;
		// Caps the row count at three. For example, 5 beans give 3 rows and 2 beans give 2.
		if (mBeans.size() >= 3) {
			retValue = 3;
		} else {
			retValue = mBeans.size();
		}

		return retValue;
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
		ViewHolder hold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sentence_list_itemview,
					parent, false);
			hold = new ViewHolder();

			hold.sentencename = (TextView) convertView
					.findViewById(R.id.sentence_name);
			hold.sentencemean = (TextView) convertView
					.findViewById(R.id.sentence_mean);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		// Stores the row's current position in the holder.
		hold.position = position;

		final SentenceBean bean = mBeans.get(position);

		hold.sentencename.setText(bean.getSentencename());
		hold.sentencemean.setText(bean.getSentencemean());
		// A new listener is set on every bind, so a recycled row always speaks its current bean
		// and not the one it showed before.
		hold.sentencename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The language label, the sentence text and the "5" argument are passed unchanged
				// to TtsManager.synth.
				TtsManager.getInstance(context).synth("英语", bean.getSentencename(), "5");
			}
		});
		return convertView;
	}

}
