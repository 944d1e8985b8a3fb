/*
 * Builds a friend list with no repeated users and shows a name and avatar on each row. The
 * constructor keeps the first Friend record for each friend user objectId and collects later
 * records for that user. For every record with a friend user it stores the avatar and name through
 * Utils, whose image URL lookup is ChatAdapter's avatar fallback. Collected duplicates are then
 * deleted in one Bmob batch call. getView reuses rows through a tag holder.
 */
package com.draletro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.listener.DeleteListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.R;
import com.draletro.bean.Friend;
import com.draletro.bean.User;
import com.draletro.utils.ImageUtil;
import com.draletro.utils.Utils;
import com.draletro.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {

    private Context context;

    private List<Friend> datas;
    private List<BmobObject> repeatList;

    public ContactAdapter(Activity context, List<Friend> data) {
        this.context = context;
        repeatList = new ArrayList<BmobObject>();
        datas = new ArrayList<Friend>();
        // Keyed by the friend user's objectId; for two records f1 and f2 of the same user, f1 is
        // shown and f2 goes to repeatList.
        Map<String, Friend> maps = new HashMap<String, Friend>();
        for(Friend f:data){
        	// Records without a friend user are neither shown nor deleted.
        	if(f.getFriendUser()!=null){
                if(maps.containsKey(f.getFriendUser().getObjectId())){
                	repeatList.add(f);
                }else{
                	datas.add(f);
                	maps.put(f.getFriendUser().getObjectId(), f);
                }
                //保存好友用户名、头像
                Utils.setImageURL(f.getFriendUser().getObjectId(), f.getFriendUser().getAvatar());
                Utils.setFriendName(f.getFriendUser().getObjectId(), f.getFriendUser().getUsername());
        	}
        }
        if(repeatList.size()>0){
            deleteReapt();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Friend getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder mViewHolder;
    	// A row is inflated only when none is recycled; otherwise its holder comes back from the
    	// tag.
    	if (convertView == null) {
            mViewHolder = new ViewHolder();
          //聊天列表
            convertView=View.inflate(context,R.layout.item_chat_lv, null);
            mViewHolder.mNameText = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.mHeadIconImageView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        User user=datas.get(position).getFriendUser();
        mViewHolder.mNameText.setText(user==null?"未知":user.getUsername());
		ImageLoader.getInstance().displayImage(user!=null?user.getAvatar():"", mViewHolder.mHeadIconImageView, ImageUtil.getHeadImageOptions(position));
        return convertView;
    }

	public void deleteReapt(){
		// Uses the application context, and both callbacks are empty, so the outcome is ignored
		// and datas stays the same either way.
		new Friend().deleteBatch(context.getApplicationContext(), repeatList, new DeleteListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int arg0, String arg1) {
			}
		});
	}
	
    private static class ViewHolder {
        public CircleImageView mHeadIconImageView;
        public TextView mNameText;
    }

}
