/*
 * Read-only adapter over the purchased ProductBean list. Each row shows the name, a kind mapped
 * from languageType, and a validity label from IsProductOverdue. There is no ViewHolder, so the
 * three views are looked up on every bind.
 */
package com.draletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.bean.ProductBean;

import java.util.List;

/**
 * 我的账户里的已购产品：名称、类别、是否有效。
 */
public class FiveAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ProductBean> mBeans;

	public FiveAdapter(Context context, List<ProductBean> beans) {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.five_item, parent, false);
		}
		// Recycled views are reused as-is; all three fields are overwritten on each bind.
		ProductBean bean = mBeans.get(position);
		((TextView) convertView.findViewById(R.id.five_tv1)).setText(bean.getLanguageName());
		((TextView) convertView.findViewById(R.id.five_tv2)).setText(getKind(bean.getLanguageType()));
		((TextView) convertView.findViewById(R.id.five_tv3)).setText(
				"0".equals(bean.getIsProductOverdue()) ? "有效" : "已过期");
		// Only "0" shows as valid; any other value, null included, shows "已过期".
		return convertView;
	}

	// languageType: 1 外语, 2 方言, 3 翻译
	private String getKind(String languageType) {
		if ("1".equals(languageType)) {
			return "外语";
		} else if ("2".equals(languageType)) {
			return "方言";
		} else if ("3".equals(languageType)) {
			return "翻译";
		}
		// Unknown or null types show empty text.
		return "";
	}
}
