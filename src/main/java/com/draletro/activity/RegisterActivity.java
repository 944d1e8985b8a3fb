/*
 * Registers a new account. Pressing next trims the username, both passwords and the phone;
 * checkData validates them in a fixed order, and regiestData sends them with the device IMEI to
 * the server. When the server replies with status "0", the same credentials are registered with
 * the chat UserModel, with both passwords MD5-hashed and any chosen avatar path, and then the
 * screen closes. Tapping the avatar opens a camera or album picker whose result only sets
 * imageHeadPath and the preview. Umeng page tracking starts in onResume and ends in onPause.
 */
package com.draletro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletro.R;
import com.draletro.bean.BaseBean;
import com.draletro.bean.LoginRequest;
import com.draletro.chat.model.UserModel;
import com.draletro.constant.Constant;
import com.draletro.utils.BitmapUtils;
import com.draletro.utils.CameraUtil;
import com.draletro.utils.CommonUtil;
import com.draletro.utils.LogUtil;
import com.draletro.utils.MD5;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.draletro.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{

	/**
	 * Trimmed inputs are captured on each next click. regiestData and the server callback read
	 * these fields, so the callback sees the values from the latest click.
	 */
	private String username,password,password2,phone;
	private EditText mRegister_username,mRegister_password,mRegister_password2,mRegister_phone,mRegister_code;
	private LinearLayout mRegister_step1,mRegister_step2;
	private Button mRegister_bt_code,mRegister_next,mRegister_complete;
	private TextView mRegister_username2,mRegister_step3_nickname;
	private CircleImageView mHeadImageView;
	private ProgressDialog mWaitDg;
	/**
	 * Local path of the chosen avatar. It stays null when none was picked and is passed as-is to
	 * the chat registration.
	 */
	private String imageHeadPath;


	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Page name reported to Umeng. onPageStart and onPageEnd use the same value so the two calls
	 * pair up.
	 */
	private final String mPageName = "RegisterActivity";
	private Boolean isSMS = false;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	//绑定各种控件
	private void bindViews() {
		initTopBar(getString(R.string.register));
		// 第一步
		mRegister_step1 = (LinearLayout) findViewById(R.id.register_step1);
		mRegister_username = (EditText) findViewById(R.id.register_username);
		mRegister_password = (EditText) findViewById(R.id.register_password);
		mRegister_password2 = (EditText) findViewById(R.id.register_password2);
		mRegister_phone = (EditText) findViewById(R.id.register_phone);
		mRegister_bt_code = (Button) findViewById(R.id.register_bt_code);
		mRegister_code = (EditText) findViewById(R.id.register_code);
		mRegister_next = (Button) findViewById(R.id.register_next);
		// 第二步
		mRegister_step2 = (LinearLayout) findViewById(R.id.register_step2);
		mRegister_username2 = (TextView) findViewById(R.id.register_username2);

		// 第三步
		mRegister_step3_nickname = (TextView) findViewById(R.id.register_step3_nickname);
		mHeadImageView = (CircleImageView) findViewById(R.id.iv_head);
		mRegister_complete = (Button) findViewById(R.id.register_complete);

		// Four views get this listener, but onClick handles only the avatar and next. Clicks on
		// the code and complete buttons fall through to default.
		mRegister_bt_code.setOnClickListener(this);
		mRegister_next.setOnClickListener(this);
		mRegister_complete.setOnClickListener(this);
		mHeadImageView.setOnClickListener(this);
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_register);
		mContext=this;
	}

	@Override
	protected void findViewID() {
		bindViews();
	}

	@Override
	protected void processData() {
		
	}
	
	@Override
	protected void setListener() {
		
	}

	@Override
	protected void getDataAgain() {
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head:
			showDialog();
			break;
		case R.id.register_next:
			// 先判断数据
			username = mRegister_username.getText().toString().trim();
			password = mRegister_password.getText().toString().trim();
			password2 = mRegister_password2.getText().toString().trim();
			phone = mRegister_phone.getText().toString().trim();
			regiestData();
			break;
		default:
			break;
		}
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
				switch (v.getId()) {
				case R.id.tv_one:
					dialog.dismiss();
					CameraUtil.openCarmera(RegisterActivity.this);
					break;
				case R.id.tv_two:
					dialog.dismiss();
					CameraUtil.openAlbum(RegisterActivity.this);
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

	// 公用的提交数据的方法
	public String checkData(String username, String password, String password2,
			String phone) {
		// 验证昵称
		if (username.equals("")) {
			// Checks stop at the first failure, in this order: empty username, length outside 5 to
			// 12, either password empty, passwords differ, bad phone. For example "abc" returns
			// register_hint4. An empty return means every check passed.
			return getString(R.string.register_hint3);
		} else if (username.length() < 5 || username.length() > 12) {
			return getString(R.string.register_hint4);
			// 验证密码和手机号码
		} else if (password.equals("") || password2.equals("")) {
			return getString(R.string.register_hint5);
		} else if (!password.equals(password2)) {
			return getString(R.string.register_hint6);
		} else if (!judgePhoneNums(phone)) {
			// judgePhoneNums also shows its own toast, so a bad phone produces that toast and then
			// the register_hint1 toast from regiestData.
			return getString(R.string.register_hint1);
		} else {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 判断手机格式是否正确
	 */
	private boolean judgePhoneNums(String phone) {
		// Both conditions must hold: exactly 11 characters and the mobile pattern. "13912345678"
		// passes, while "12912345678" fails the second-digit rule.
		if (isMatchLength(phone, 11) && isMobileNO(phone)) {
			return true;
		}
		Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 判断一个字符串的位数
	 */
	public static boolean isMatchLength(String str, int length) {
		// An empty string is rejected before the length comparison.
		if (str.isEmpty()) {
			return false;
		} else {
			return str.length() == length ? true : false;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobileNums) {
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// matches must cover the whole string, so the pattern alone allows exactly 11 digits. Null
		// or empty input returns false first.
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	public void regiestData(){
		String tip = checkData(username, password, password2, phone);
		// An empty tip means validation passed. The parameters go out with a GET through
		// getDataFromServer; type is fixed at "1" and the IMEI comes from CommonUtil.
		if (tip.equals("")) {
			HashMap<String, String> mMaps = new HashMap<String, String>();
			mMaps.put("username", username);
			mMaps.put("password", password);
			mMaps.put("phone", phone);
			mMaps.put("imei", CommonUtil.getIMEI(this));
			mMaps.put("type", "1");
			HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
					+ Constant.REGIST_METHOD, this, mMaps);
			getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataCallback);
		} else {
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
		}
	}
	
	DataCallback mDataCallback = new DataCallback() {
		@Override
		public void processData(String respond,boolean success) {
			LogUtil.e("DataCallback", success + "-----" + respond);
			if (success) {// 数据请求成功
				// The response is parsed first as BaseBean only to read its status. Only "0"
				// counts as success; any other value shows the server's statumsg.
				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				if ("0".equals(mBaseBean.getStatus())) {//成功
					// 1、先到即时通讯注册
		        	UserModel.getInstance().register(username, MD5.getDigest(password), MD5.getDigest(password2), phone, imageHeadPath);	
					// The chat registration just above receives MD5 digests of both passwords,
					// which are equal after checkData, and imageHeadPath, which may be null. The
					// same response is then re-parsed as LoginRequest only for its message, before
					// the activity finishes.
					LoginRequest mLoginRequest = mGson.fromJson(respond,LoginRequest.class);
					ToastUtils.show(RegisterActivity.this,mLoginRequest.getStatumsg());
					finish();
				}else{
					ToastUtils.show(RegisterActivity.this,mBaseBean.getStatumsg());
				}
			} else {// 数据请求失败
				// success false means the request itself failed, and it is reported with the
				// generic login_error string.
				ToastUtils.show(RegisterActivity.this,getString(R.string.login_error));
			}
		}

		@Override
		public void onStart() {
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void onFinish() {
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed() {
			LogUtil.e("DataCallback", "onFailed");
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen path is only stored and previewed here; the chat registration uses it after
		// the server accepts the account. An unrecognised request code keeps the previous path.
		if (resultCode == Activity.RESULT_OK) {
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
				mHeadImageView.setImageBitmap(BitmapUtils.readBitMap(this, imageHeadPath));
			}
		}
	}
}
