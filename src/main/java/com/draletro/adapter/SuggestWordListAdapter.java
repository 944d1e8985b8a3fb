/*
 * Shows suggested words as single text rows from a list the adapter holds itself. It overrides the
 * count, item and view methods, so ArrayAdapter's own storage is never filled.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draletro.R;

import java.util.List;

/**联想词列表适配器
 */
public class SuggestWordListAdapter extends ArrayAdapter<String>{
	public static class ViewHolder {
		public TextView wordname;
		public int position;
	}

	private LayoutInflater mInflater;
	private List<String> mBeans;
	public SuggestWordListAdapter(Context context, List<String> beans) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// parent's.
		super(context, 0);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBeans = beans;
	}

	/**
	 * Replaces the list reference without copying it; a null list is allowed and gives zero rows.
	 */
	public void updateBeans(List<String> beans) {
		mBeans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Guards against a null list so an adapter without data shows an empty list.
		if(mBeans == null) return 0;
		return mBeans.size() ;
	}

	@Override
	public String getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.activity_suggest_list_item, parent, false);
			hold = new ViewHolder();
			hold.wordname = (TextView) convertView.findViewById(R.id.suggest_word);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		// Stores the row's current position in the holder, updated on every bind.
		hold.position = position;

		final String bean = mBeans.get(position);
		hold.wordname.setText(bean);
		return convertView;
	}

}
