/*
 * Base for the app's screens. onCreate registers the activity with AppManager, creates a shared
 * Gson, and then runs the subclass hooks in a fixed order. It also provides top-bar helpers, a
 * reusable progress dialog, and network calls whose results reach a DataCallback on the calling
 * thread through BaseHandler. Every resume arms a one-shot timer that fires after one minute and,
 * while the user is logged in, sends a check request. If that request reports an expired token,
 * the login state is cleared and LoginActivity is opened.
 */
package com.draletro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draletro.MyApplication;
import com.draletro.R;
import com.draletro.bean.BaseBean;
import com.draletro.constant.Constant;
import com.draletro.utils.AppManager;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.draletro.utils.net.RequestListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity基类：loadViewLayout加载布局文件，findViewID查找控件，
 * setListener设置监听器，processData对数据的处理
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Assigned only in initTopBar. setRightImageViewVisibilty and setRightEvent use it without a
	 * null check, so initTopBar must run first; setRightDrawable tolerates null.
	 */
	public ImageView tb_iv_right;
	public TextView tb_tv_mid;

	public MyApplication app;
	public Context mContext;
	public Gson mGson;

	public ImageView top_bar_left;
	protected ProgressDialog progressDialog;
	private HttpManager httpManager;
	private static final int SHOW_SETNET_DIALOG = 0;
	private static final int SHOW_NETERROR_DIALOG = 1;
	private LinearLayout top_left_ly;
	private final String mPageName = "BaseActivity";

	private Timer mTimer;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Set before initView so the subclass hooks can already use mContext, app and mGson.
		mContext = this;
		app = (MyApplication) this.getApplication();
		AppManager.getAppManager().addActivity(this);
		mGson = new Gson();
		initView();
	}

	private void initView() {
		// Order matters: views can only be found after the layout is set, listeners need those
		// views, and processData runs last.
		loadViewLayout();
		findViewID();
		setListener();
		processData();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewID();

	protected abstract void setListener();

	protected abstract void processData();

	/**
	 * Called only from the retry button of the SHOW_NETERROR_DIALOG dialog.
	 */
	protected abstract void getDataAgain();

	@Override
	protected void onDestroy() {
		Log.e(mPageName, "base______onDestroy");
		// Pairs with the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
		// mTimer is only created in onResume, which a screen closed during onCreate never reaches.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	protected void onResume() {
		super.onResume();
		// 对于不同页面的切换动画
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// A new timer is made on every resume; initTimer cancels the previous one, so one check is
		// pending at a time.
		initTimer();
	};

	protected void onPause() {
		super.onPause();
	};

	/**
	 * Delegates the whole-app exit to AppManager.AppExit.
	 */
	public void closeApp() {
		AppManager.getAppManager().AppExit(this);
	}

	/*****************************************
	 * TopBar的相关操作
	 ****************************************/

	public void initTopBar(String toptxt) {
		// Looks up ids in the current content view, so call this only after the layout is loaded.
		top_left_ly = (LinearLayout) findViewById(R.id.top_left_ly);
		top_bar_left = (ImageView) findViewById(R.id.top_bar_left);
		tb_tv_mid = (TextView) findViewById(R.id.top_bar_title);
		tb_tv_mid.setText(toptxt);
		tb_iv_right = (ImageView) findViewById(R.id.top_bar_right);
		// Runs after top_bar_left is assigned; setLeftDrawable silently does nothing while it is
		// null.
		setLeftDrawable(R.drawable.icon_back);
		// The default back action finishes the screen; setLeftEvent replaces this listener.
		top_left_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void setRightDrawable(int resid) {
		if (tb_iv_right != null) {
			tb_iv_right.setBackgroundResource(resid);
		}
	}

	public void setRightImageViewVisibilty(int visibility) {
		tb_iv_right.setVisibility(visibility);
	}

	public void setRightEvent(View.OnClickListener listener) {
		tb_iv_right.setOnClickListener(listener);
	}

	public void setLeftEvent(View.OnClickListener listener) {
		top_left_ly.setOnClickListener(listener);
	}

	public void setLeftDrawable(int resid) {
		setLeftDrawable(resid, null);
	}

	/**
	 * A null params keeps the ImageView's current layout.
	 */
	public void setLeftDrawable(int resid, LinearLayout.LayoutParams params) {
		if (top_bar_left != null) {
			top_bar_left.setBackgroundResource(resid);
			if (params != null) {
				top_bar_left.setLayoutParams(params);
			}
		}
	}

	public ImageView getLeftImageView() {
		return this.top_bar_left;
	}

	/**
	 * 显示进度条对话框
	 */
	protected void showProgressDialog(String msg) {
		// One dialog is reused for the activity's lifetime, and only its message changes between
		// calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * 关闭进度条对话框
	 */
	protected void closeProgressDialog() {
		// Safe to call when nothing is shown; both finish and every BaseHandler message call this.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 通过网络获取数据
	 * 
	 * @param method
	 *            HTTP请求方式
	 * @param reqVo
	 *            HTTP请求封装对象类(请求URL、请求参数集合Map和请求头集合Map)
	 * @param callBack
	 *            数据返回回调
	 */
	public void getDataFromServer(int method, HttpRequestVo reqVo,
			DataCallback callBack) {
		showProgressDialog("正在加载,请稍后...");

		// A Handler built with no Looper argument binds to the current thread's Looper, so
		// callbacks run on the thread that called this method, normally the main thread.
		final BaseHandler handler = new BaseHandler(this, callBack);

		LogUtil.e("draletro", reqVo.requestUrl);
		LogUtil.e("draletro", reqVo.requestDataMap + "");

		// Each call replaces httpManager, so the field holds only the most recent request.
		httpManager = new HttpManager(this, new RequestListener() {

			@Override
			public void action(int actionCode, Object object) {
				// Translates the listener's event into a Message with the same code; only a
				// success carries the payload object.
				Message msg = new Message();
				switch (actionCode) {
				case RequestListener.EVENT_NOT_NETWORD:
					msg.what = RequestListener.EVENT_NOT_NETWORD;
					break;
				case RequestListener.EVENT_NETWORD_EEEOR:
					msg.what = RequestListener.EVENT_NETWORD_EEEOR;
					break;
				case RequestListener.EVENT_GET_DATA_EEEOR:
					msg.obj = null;
					msg.what = RequestListener.EVENT_GET_DATA_EEEOR;
					break;
				case RequestListener.EVENT_GET_DATA_SUCCESS:
					msg.obj = object;
					msg.what = RequestListener.EVENT_GET_DATA_SUCCESS;
					break;
				case RequestListener.EVENT_CLOSE_SOCKET:
					msg.what = RequestListener.EVENT_CLOSE_SOCKET;
					break;
				}
				handler.sendMessage(msg);
			}
		}, reqVo);
		// onStart fires after the manager is built but before the request begins.
		callBack.onStart();
		// Any method value other than GET_MOTHOD or POST_MOTHOD sends nothing, so the handler
		// never runs and onFinish is never called.
		if (method == HttpManager.GET_MOTHOD) {
			httpManager.getRequeest();

		} else if (method == HttpManager.POST_MOTHOD) {
			httpManager.postRequest();
		}

	}

	/**
	 * Same flow as getDataFromServer without opening a dialog. Its BaseHandler still calls
	 * closeProgressDialog, so completing this request also dismisses any dialog that is currently
	 * showing.
	 */
	public void getDataFromServerNoDialog(int method, HttpRequestVo reqVo,
			DataCallback callBack) {

		final BaseHandler handler = new BaseHandler(this, callBack);

		LogUtil.e("draletro", reqVo.requestUrl);
		LogUtil.e("draletro", reqVo.requestDataMap + "");

		httpManager = new HttpManager(this, new RequestListener() {

			@Override
			public void action(int actionCode, Object object) {
				Message msg = new Message();
				switch (actionCode) {
				case RequestListener.EVENT_NOT_NETWORD:
					msg.what = RequestListener.EVENT_NOT_NETWORD;
					break;
				case RequestListener.EVENT_NETWORD_EEEOR:
					msg.what = RequestListener.EVENT_NETWORD_EEEOR;
					break;
				case RequestListener.EVENT_GET_DATA_EEEOR:
					msg.obj = null;
					msg.what = RequestListener.EVENT_GET_DATA_EEEOR;
					break;
				case RequestListener.EVENT_GET_DATA_SUCCESS:
					msg.obj = object;
					msg.what = RequestListener.EVENT_GET_DATA_SUCCESS;
					break;
				case RequestListener.EVENT_CLOSE_SOCKET:
					msg.what = RequestListener.EVENT_CLOSE_SOCKET;
					break;
				}
				handler.sendMessage(msg);
			}
		}, reqVo);
		callBack.onStart();
		if (method == HttpManager.GET_MOTHOD) {
			httpManager.getRequeest();

		} else if (method == HttpManager.POST_MOTHOD) {
			httpManager.postRequest();
		}

	}

	private class BaseHandler extends Handler {
		private Context context;
		private DataCallback callBack;

		public BaseHandler(Context context, DataCallback callBack) {
			this.context = context;
			this.callBack = callBack;
		}

		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			// A success with a null payload is reported as a failure; otherwise the payload's
			// toString is passed with success true.
			if (msg.what == RequestListener.EVENT_GET_DATA_SUCCESS) {
				if (msg.obj == null) {
					callBack.onFailed();
				} else {
					callBack.processData(msg.obj.toString(), true);
				}
			} else if (msg.what == RequestListener.EVENT_NOT_NETWORD) {
				// With no network, a settings dialog is shown instead of onFailed.
				showNetFailedDialog();
			} else if (msg.what == RequestListener.EVENT_NETWORD_EEEOR) {
				callBack.onFailed();
			} else if (msg.what == RequestListener.EVENT_GET_DATA_EEEOR) {
				callBack.onFailed();
			}
			// Runs for every message, whichever branch above was taken.
			callBack.onFinish();
		}
	}

	public void showNetFailedDialog() {
		// Uses Activity-managed dialogs, which build the dialog through onCreateDialog.
		showDialog(SHOW_SETNET_DIALOG);
	}

	@Override
	public void finish() {
		super.finish();
		// Dismisses a dialog left open by a pending request when the screen closes.
		closeProgressDialog();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case SHOW_SETNET_DIALOG:
			// While finishing, no dialog is built and null is returned.
			if (!this.isFinishing()) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("没用网络连接，请设置网络！")
						.setPositiveButton("设置网络",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// Request code 0; this class does not handle the result.
										startActivityForResult(
												new Intent(
														Settings.ACTION_WIRELESS_SETTINGS),
												0);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								}).create();
			}
			break;
		case SHOW_NETERROR_DIALOG:
			if (!this.isFinishing()) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("网络不稳定！请重试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										getDataAgain();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								}).create();
			}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}


	/**
	 * Clears the stored login info and every global session value, then opens LoginActivity
	 * without finishing this screen.
	 */
	public void startLogin() {
		PreferencesUtils.putString(this, "login_info", "");
		Constant.IS_LOGIN = false;
		Constant.TOKEN = "";
		Constant.mProductRequest = null;
		Constant.USER_ID = "";
		Constant.USER_INFO = "";
		Constant.mLoginRequest = null;
		startActivity(new Intent(this, LoginActivity.class));
	};

	/**
	 * Message ids for doActionHandler: LOGIN forces a re-login, and DOLOGINONE runs the session
	 * check.
	 */
	private static final int LOGIN = 10001, DOLOGINONE = 10002;
	DataCallback mdoLoginOneCallback = new DataCallback() {

		@Override
		public void processData(String respond, boolean success) {
			LogUtil.e("draletro", success + "-----" + respond);
			if (success) {

				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				// Only a status of "0" or "1" together with this exact status message triggers the
				// forced re-login; any other response is ignored.
				if (mBaseBean.getStatus().equals("0")
						|| mBaseBean.getStatus().equals("1")) {
					if (mBaseBean.getStatumsg().equals("token失效")) {
						doActionHandler.sendEmptyMessage(LOGIN);
					}
				}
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

	/**
	 * Created while the activity is being constructed, on the main thread. The timer posts here
	 * because doLoginOne builds a BaseHandler, which needs a thread with a Looper, and the Timer
	 * thread has none.
	 */
	private Handler doActionHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			// Shows a toast saying the account was used on another device, then logs out.
			case LOGIN:
				ToastUtils.show(BaseActivity.this, "账号在其他机器上登录");
				startLogin();
				break;
			case DOLOGINONE:// 登陆检测
				doLoginOne();
				break;

			default:
				break;
			}
		};

	};

	/****
	 * 初始化定时器，一分钟后检测登录状态
	 */

	private void initTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// One-shot task that runs 1000 * 60 = 60000 ms after scheduling; the next check is armed
		// only by the next onResume.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				// Runs on the Timer thread, so the check is handed to doActionHandler instead of
				// being made here.
				if (Constant.IS_LOGIN) {
					LogUtil.e("draletro", "开始执行" + "doLoginOne");
					// 执行防止异地登陆功能
					doActionHandler.sendEmptyMessage(DOLOGINONE);
				} else {
					LogUtil.e("draletro", "没登录，不用执行" + "doLoginOne");
				}

			}
		}, 1000 * 60);
	}

	/********
	 * 防止异地登陆功能
	 *********/
	private void doLoginOne() {
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("lang", "英语");
		mMaps.put("classify", "基本单词");
		// token and userid are added only when TOKEN is non-empty, and the userid lookup then
		// needs mLoginRequest to be set; startLogin clears both values together.
		if (!Constant.TOKEN.equals("")) {
			mMaps.put("token", Constant.TOKEN);
			mMaps.put("userid", Constant.mLoginRequest.getResult().getUserid());
		}
		// The endpoint is Constant.IP followed by SEARCH_LANG_METHOD.
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.SEARCH_LANG_METHOD, this, mMaps);
		// Uses the no-dialog variant because the check runs in the background.
		this.getDataFromServerNoDialog(HttpManager.GET_MOTHOD,
				mHttpRequestVo, mdoLoginOneCallback);
	}

}
