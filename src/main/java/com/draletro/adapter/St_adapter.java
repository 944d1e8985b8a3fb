/*
 * Adapts a list of sub-topic beans to list rows that show only each bean's name, reusing recycled
 * rows.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.bean.LangTypeBean;

import java.util.List;

/**
 * 子话题列表：每行显示一个子话题的名称。
 */
public class St_adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<LangTypeBean> mBeans;

	public St_adapter(Context context, List<LangTypeBean> beans) {
		mInflater = LayoutInflater.from(context);
		mBeans = beans;
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean typed as Object, so callers must cast it to LangTypeBean.
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it; the list attaches it itself.
			convertView = mInflater.inflate(R.layout.st_lv_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.sv_item_tv);
		name.setText(mBeans.get(position).getName());
		return convertView;
	}
}
