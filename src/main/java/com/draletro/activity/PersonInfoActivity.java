/*
 * Shows the signed-in user's profile and lets them replace the avatar. Text fields come from
 * shared login state in Constant, with WeChat profile data taking priority over the account login
 * response. The avatar comes from the current Bmob user. Tapping the avatar opens a bottom dialog
 * that starts the camera or album. onActivityResult resolves the chosen image path, and upload
 * sends the file to Bmob, stores its URL on the user and redisplays it.
 */
package com.draletro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.MyApplication;
import com.draletro.R;
import com.draletro.bean.User;
import com.draletro.constant.Constant;
import com.draletro.utils.CameraUtil;
import com.draletro.utils.ImageUtil;
import com.draletro.utils.StringUtils;
import com.draletro.utils.TimeUtils;
import com.draletro.utils.ToastUtils;
import com.draletro.view.CircleImageView;

import java.io.File;

public class PersonInfoActivity extends Activity implements View.OnClickListener{
	private TextView mMotherLanguageTextView,mUserNameTextView,mRegisterTimerTextView,mPhoneTextView,tb_tv_mid;
	private ImageView mRightImageView,top_bar_left;
	private CircleImageView mHeadIconImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		initView();
	}
	
	private void initView(){
		mMotherLanguageTextView = (TextView) findViewById(R.id.tv_mother_language);
		mUserNameTextView = (TextView) findViewById(R.id.tv_username);
		mRegisterTimerTextView = (TextView) findViewById(R.id.tv_register_time);
		mHeadIconImageView = (CircleImageView) findViewById(R.id.iv_head);
		mPhoneTextView = (TextView) findViewById(R.id.tv_phone);
		// After a WeChat login the labels show nickname, city and country instead of username,
		// registration date and phone. If neither source is available, the fields keep their
		// layout text.
		if(Constant.IS_LOGIN){
			if(Constant.IS_WXLogin && Constant.mWeiXinInfo!=null){
				mUserNameTextView.setText("用  户  名："+Constant.mWeiXinInfo.getNickname());
				mRegisterTimerTextView.setText("城        市："+Constant.mWeiXinInfo.getCity());
				mPhoneTextView.setText("国         家："+Constant.mWeiXinInfo.getCountry());
			}else if(Constant.mLoginRequest!=null){
				mUserNameTextView.setText("用  户  名："+Constant.mLoginRequest.getResult().getUsername());
				// installtime must be a numeric string, or Long.valueOf throws.
				mRegisterTimerTextView.setText("注册时间："+
						TimeUtils.getTime(Long.valueOf(Constant.mLoginRequest.getResult().getInstalltime()),TimeUtils.DATE_FORMAT_DATE));
				mPhoneTextView.setText("手  机  号："+StringUtils.formatPhone(Constant.mLoginRequest.getResult().getPhone()));
			}
		}
		initTopBar("我的账户");
		 mHeadIconImageView.setOnClickListener(this);
		// The avatar is loaded regardless of the login flag, from whichever Bmob user is cached
		// locally. If there is none, the view is left unchanged.
		User user = BmobUser.getCurrentUser(this, User.class);
		if(user!=null){
			ImageLoader.getInstance().displayImage(user.getAvatar(), mHeadIconImageView,
						ImageUtil.getHeadImageOptions(0));
		}
	}
	
	/**设置头部信息*/
	public void initTopBar(String toptxt) {
		top_bar_left = (ImageView) findViewById(R.id.top_bar_left);
		tb_tv_mid = (TextView) findViewById(R.id.top_bar_title);
		mRightImageView = (ImageView) findViewById(R.id.top_bar_right);
		tb_tv_mid.setText(toptxt);
		top_bar_left.setBackgroundResource(R.drawable.icon_back);
		// 当让左边的返回按钮时
		findViewById(R.id.top_left_ly).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
	}

	/**
	 * Only the avatar view registers this listener, so any click here opens the picker dialog.
	 */
	@Override
	public void onClick(View v) {
		showDialog();
	}
	
	/**
	 * 显示选择拍照还是相册的dialog
	 */
	private void showDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_camera_ablum_layout, null);
		final Dialog dialog = new Dialog(this, R.style.publicCameraDialog);
		// 执行动画效果
		dialog.getWindow().setWindowAnimations(R.style.cameraAnimationStyle);
		// 设置dialog位置
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With bottom gravity, lp.y = 150 lifts the dialog 150 pixels above the bottom edge, and x
		// = 0 keeps it centred.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.x = 0;
		lp.y = 150;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// 加载布局
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		TextView oneButton = (TextView) contentView.findViewById(R.id.tv_one);
		TextView twoButton = (TextView) contentView.findViewById(R.id.tv_two);
		TextView threeButton = (TextView) contentView.findViewById(R.id.tv_three);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tv_one opens the camera, tv_two opens the album, and tv_three only closes. The
				// dialog is dismissed first in each case.
				switch (v.getId()) {
				case R.id.tv_one:
					dialog.dismiss();
					CameraUtil.openCarmera(PersonInfoActivity.this);
					break;
				case R.id.tv_two:
					dialog.dismiss();
					CameraUtil.openAlbum(PersonInfoActivity.this);
					break;
				case R.id.tv_three:
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		};
		oneButton.setOnClickListener(onClickListener);
		twoButton.setOnClickListener(onClickListener);
		threeButton.setOnClickListener(onClickListener);
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored. An unknown request code leaves the path null, so nothing is
		// uploaded.
		if (resultCode == Activity.RESULT_OK) {
			String imageHeadPath = null;
			switch (requestCode) {
			case CameraUtil.REQUEST_CAMERA:
				imageHeadPath = CameraUtil.getOpenCameraResultImagePath(data,this);
				break;
			case CameraUtil.REQUEST_ALBUM:
				imageHeadPath = CameraUtil.getOpenAlbumResultPath(data, this);
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(imageHeadPath)) {
				upload(imageHeadPath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 上传图片文件
	 * 
	 */
	public void upload(String imageHeadPath) {
		final File file = new File(imageHeadPath);
		final BmobFile bmobFile = new BmobFile(file);
		// The user record changes only after the file upload succeeds. The file's URL is then
		// written to the avatar field and saved with update.
		bmobFile.upload(MyApplication.getInstance(),new UploadFileListener() {
			@Override
			public void onFailure(int arg0, String arg1) {
				ToastUtils.show(MyApplication.getInstance(), "注册失败，请重试");
			}

			@Override
			public void onSuccess() {
				User user = BmobUser.getCurrentUser(
						PersonInfoActivity.this, User.class);
				// If no Bmob user is cached, the uploaded file is not linked to any account and no
				// message is shown.
				if (user != null) {
					user.setAvatar(bmobFile
							.getFileUrl(getApplicationContext()));
					user.update(PersonInfoActivity.this,new UpdateListener() {
						@Override
						public void onSuccess() {
							ToastUtils.show(getApplicationContext(), "上传成功");
							// The view is refreshed from the remote URL only after the user update
							// succeeds.
							ImageLoader.getInstance().displayImage(
									bmobFile.getFileUrl(getApplicationContext()),
									mHeadIconImageView,
									ImageUtil.getHeadImageOptions(0));
						}

						@Override
						public void onFailure(int arg0, String arg1) {
							ToastUtils.show(getApplicationContext(), "上传失败");
						}
					});
				}
			}
		});
	}
}
