/*
 * Logs a user in either with username and password or through WeChat authorization, keeping a Bmob
 * account in step with the app server login. Password login first queries Bmob for the user and
 * signs one up with the MD5 digest of the password if none is found. It then posts the credentials
 * to the server, whose reply arrives in mDataCallback. WeChat login sends an authorization
 * request; on the next onResume a background thread exchanges WX_CODE for a token and profile,
 * then hands off to mhandler to post a server login. The static isWXLogin flag decides whether a
 * successful reply goes through checkWXAccount or straight to loginBmobAccout, which fills the
 * Constant session fields and finishes.
 */
package com.draletro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.draletro.R;
import com.draletro.bean.BaseBean;
import com.draletro.bean.LoginRequest;
import com.draletro.bean.User;
import com.draletro.bean.WeiXinInfo;
import com.draletro.chat.model.UserModel;
import com.draletro.chat.model.i.QueryUserListener;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.MD5;
import com.draletro.utils.PreferencesUtils;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.Utils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;
import com.draletro.utils.net.HttpUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private EditText mLogin_username;
	private EditText mLogin_password;
	private TextView mLogin_tv_fp;
	private LinearLayout mLogin_fg_ly;
	private Button mLogin_bt;
	private RelativeLayout mLogin_ly_weixin;
	private TextView mLogin_tv_register;
	/**
	 * Created and registered with WX_APP_ID in processData. It is static, so it can be reached
	 * without this activity instance.
	 */
	public static IWXAPI wxApi;
	private final String mPageName = "LoginActivity";
	private WeiXinInfo mWeiXinInfo;
	
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	public static String WX_SECRET = "YOUR_WX_SECRET";
	/**
	 * Authorization code consumed by onResume. This class only reads and clears it, and a blank
	 * value means no new authorization is pending.
	 */
	public static String WX_CODE = "";
	
	/**
	 * Marks a WeChat flow in progress. It is set from sendReq's result and cleared at the end of
	 * onResume and after the profile fetch starts. Message 100 sets it again so the server reply
	 * is routed to checkWXAccount, which clears it.
	 */
	public static boolean isWXLogin = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
		mContext = LoginActivity.this;
		// Menu index 2 while on the login screen; a successful login switches it to 1.
		Constant.SELECT_MENU = 2;
	}
	
	private void bindViews(){
		initTopBar("登录");
		mLogin_username = (EditText) findViewById(R.id.login_username);
		mLogin_password = (EditText) findViewById(R.id.login_password);
		mLogin_tv_fp = (TextView) findViewById(R.id.login_tv_fp);
		mLogin_fg_ly = (LinearLayout) findViewById(R.id.login_fg_ly);
		mLogin_bt = (Button) findViewById(R.id.login_bt);
		mLogin_ly_weixin = (RelativeLayout) findViewById(R.id.login_ly_weixin);
		mLogin_tv_register = (TextView) findViewById(R.id.login_tv_register);
		
		mLogin_tv_fp.setOnClickListener(this);
		mLogin_bt.setOnClickListener(this);
		mLogin_ly_weixin.setOnClickListener(this);
		mLogin_tv_register.setOnClickListener(this);
		
	}

	@Override
	protected void findViewID() {
		bindViews();
	}

	@Override
	protected void processData() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
	    wxApi = WXAPIFactory.createWXAPI(this,WX_APP_ID,true);
        // 将该app注册到微信
        wxApi.registerApp(WX_APP_ID);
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
		case R.id.login_tv_fp:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.login_bt:
			final String username = mLogin_username.getText().toString().trim();
			final String password = mLogin_password.getText().toString().trim();
			// Both fields are trimmed first, so input made only of spaces counts as empty.
			if (username.equals("") || password.equals("")) {
				ToastUtils.show(this, getString(R.string.Login_hint_1));
			} else {
				UserModel.getInstance().queryUserInfo(mLogin_username.getText().toString().trim(), new QueryUserListener() {
					
					// When the Bmob user is found the server login is posted right away; the query
					// error is not inspected.
					@Override
					public void done(User user, BmobException e) {
						HashMap<String, String> mMaps = new HashMap<String, String>();
						mMaps.put("username", username);
						mMaps.put("password", password);

						HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP + Constant.LOGIN_METHOD, LoginActivity.this, mMaps);
						getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mDataCallback);
					}

					// internalDone is treated as the no-such-user case. A Bmob account is signed
					// up with the MD5 digest of the password, matching what loginBmobAccout later
					// sends. Only then is the server login posted, with the plain trimmed
					// password.
					@Override
					public void internalDone(BmobException parseException) {
						User user = new User();
						user.setUsername(username);
						user.setPassword(MD5.getDigest(password));
						user.signUp(getApplicationContext(), new SaveListener() {
							
							@Override
							public void onSuccess() {
								HashMap<String, String> mMaps = new HashMap<String, String>();
								mMaps.put("username", username);
								mMaps.put("password", password);

								HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP + Constant.LOGIN_METHOD, LoginActivity.this, mMaps);
								getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mDataCallback);
							}
							
							@Override
							public void onFailure(int errorCode, String message) {
								ToastUtils.show(getApplicationContext(),  "登录失败，请重新登录");
							}
						});
					}
				});
			}
			break;
		case R.id.login_ly_weixin:
			// sendReq reports whether the request was handed to WeChat. Its result becomes
			// isWXLogin, so onResume knows to look for a returned code.
			SendAuth.Req req = new SendAuth.Req(); 
	        req.scope = "snsapi_userinfo"; 
	        req.state = "wechat_sdk_demo"; 
	        isWXLogin = wxApi.sendReq(req);
			break;
		case R.id.login_tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread. loadWXUserInfo posts message 100 here from its worker
	 * thread.
	 */
	public Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// The flag is set again because onResume has already cleared it, and the server
				// reply must see it to take the WeChat branch.
				isWXLogin = true;
				LogUtil.e("wx-handmsg", "100");
				HashMap<String, String> mMaps = new HashMap<String, String>();
				// mWeiXinInfo was assigned on the worker thread before message 100 was sent, so it
				// is non-null here.
				mMaps.put("openid", mWeiXinInfo.getOpenid());
				mMaps.put("username", mWeiXinInfo.getNickname());
				mMaps.put("loginType", "weixin");
				HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
						+ Constant.LOGIN_METHOD, LoginActivity.this, mMaps);
				getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mDataCallback);
				break;
			}
		}
	};
	
	/**
	   * 获得返回后处理逻辑
	   */
	  DataCallback mDataCallback = new DataCallback() {

	    @Override
	    public void processData(String respond, boolean success) {
	    	LogUtil.e("wx-paramBoolean:", success + "");
	      if (success) {
	        BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
	        // Status "0" means the server accepted the login. Any other status shows the server
	        // message and makes mLogin_fg_ly visible.
	        if ("0".equals(mBaseBean.getStatus())) {
	        	LogUtil.d("wx", "isWXLogin"+isWXLogin);
	        	if (isWXLogin) {
					checkWXAccount(respond, mBaseBean);
				} else {
					loginBmobAccout(respond, mBaseBean, false);
				}
	          
	        } else {
	        	ToastUtils.show(LoginActivity.this, mBaseBean.getStatumsg());
	        	mLogin_fg_ly.setVisibility(View.VISIBLE);
	        }
	      } else {
	    	  ToastUtils.show(LoginActivity.this, getString(R.string.login_error));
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
	    	ToastUtils.show(LoginActivity.this, getString(R.string.login_error));
	    }
	  };
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
		
		//微信登录：取消授权时没有新的 code
		if (isWXLogin && !TextUtils.isEmpty(WX_CODE)) {
			loadWXUserInfo();
		}
		isWXLogin = false;
	}
	
	/**
	 * Signs in to Bmob with the same credentials used at sign-up: the MD5 digest of the typed
	 * password, or, for WeChat, the nickname with the openid as password. Only after Bmob accepts
	 * does it connect to the Bmob server and parse the reply into Constant.mLoginRequest. It then
	 * copies the token from mBaseBean, saves the raw reply under "login_info" and the typed
	 * username under "userName", and finishes. A Bmob failure leaves the session fields unset.
	 */
	private void loginBmobAccout(final String respond, final BaseBean mBaseBean, final boolean isWeiXin) {
		String userName = mLogin_username.getText().toString().trim();
		String password = MD5.getDigest(mLogin_password.getText().toString().trim());
		
		if (isWeiXin) {
			userName = Constant.mWeiXinInfo.getNickname();
			password = Constant.mWeiXinInfo.getOpenid();
		}
		UserModel.getInstance().login(userName,
				password, new LogInListener<User>() {
					
					@Override
					public void done(User user, BmobException e) {
						if(e==null){
							// 连接Bmob服务器
							Utils.connectBmobServer(LoginActivity.this);
							LoginRequest mLoginRequest = mGson.fromJson(respond, LoginRequest.class);
			            	ToastUtils.show(LoginActivity.this, mLoginRequest.getStatumsg());
			            	Constant.mLoginRequest = mLoginRequest;
			            	Constant.IS_LOGIN = true;
			            	Constant.IS_WXLogin = isWeiXin;
			            	Constant.SELECT_MENU = 1;
			            	Constant.TOKEN = mBaseBean.getToken();
			            	Constant.mLoginRequest.setToken(mBaseBean.getToken());
			            	PreferencesUtils.putString(LoginActivity.this, "login_info", respond);
			            	PreferencesUtils.putString(getApplicationContext(), "userName", mLogin_username.getText().toString().trim());
			            	if (!TextUtils.isEmpty(respond)){
			            		Constant.IS_LOGIN = true;
			            	}
			            	finish();
						}else{
							ToastUtils.show(getApplicationContext(), "登录失败，请重新登录");
						}
					}
				});
	}

	/**
	 * Does nothing when Constant.mWeiXinInfo is null. Otherwise it clears isWXLogin, so the next
	 * server reply goes to loginBmobAccout with isWeiXin false. It then logs in an existing Bmob
	 * user named after the nickname. If there is none, it signs one up with nickname, openid and
	 * avatar and posts a fresh server login with those credentials.
	 */
	protected void checkWXAccount(final String respond, final BaseBean mBaseBean) {
		LogUtil.e("wx","checkWXAccount have user");
		if (Constant.mWeiXinInfo != null) {
			isWXLogin = false;
			UserModel.getInstance().queryUserInfo(Constant.mWeiXinInfo.getNickname(), new QueryUserListener() {
				
				@Override
				public void done(User user, BmobException e) {
					LogUtil.e("wx","checkWXAccount have user");
					//用户已存在,登录服务器
					loginBmobAccout(respond, mBaseBean, true);
				}

				@Override
				public void internalDone(BmobException parseException) {
					LogUtil.e("wx","checkWXAccount no user");
					//用户不存在，注册bmob服务器账户
					User user = new User();
					user.setUsername(Constant.mWeiXinInfo.getNickname());
					user.setPassword(Constant.mWeiXinInfo.getOpenid());
					user.setAvatar(Constant.mWeiXinInfo.getHeadimgurl());
					user.signUp(getApplicationContext(), new SaveListener() {
						
						@Override
						public void onSuccess() {
							LogUtil.e("wx","checkWXAccount registr success");
							//注册成功，登录微信账户
							HashMap<String, String> mMaps = new HashMap<String, String>();
							mMaps.put("username", Constant.mWeiXinInfo.getNickname());
							mMaps.put("password", Constant.mWeiXinInfo.getOpenid());

							HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP + Constant.LOGIN_METHOD, LoginActivity.this, mMaps);
							getDataFromServer(HttpManager.POST_MOTHOD, mHttpRequestVo, mDataCallback);
						}
						
						@Override
						public void onFailure(int errorCode, String message) {
							ToastUtils.show(getApplicationContext(),  "登录失败，请重新登录");
							LogUtil.d("wx","checkWXAccount registr error---->"+message);
						}
					});
				}
			});
		}
	}

	/**
	   * 获取微信USER信息
	   */
	  private void loadWXUserInfo() {
		// Network calls run on a new thread. The code is exchanged for an access token and openid,
		// which are then used to fetch the profile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				String path = "https://api.weixin.qq.com/sns/oauth2/access_token?"
						+ "appid="
						+ WX_APP_ID
						+ "&secret="
						+ WX_SECRET
						+ "&code="
						+ WX_CODE
						+ "&grant_type=authorization_code";
				// Cleared before the request, so a resume during the exchange finds no code and
				// does not start a second one.
				WX_CODE = "";// code 只能用一次
				String json = HttpUtil.httpsGet(path);
				
				if (json != null) {
					String access_token = "";
					String openid = "";
					try {
						JSONObject tokenInfo = new JSONObject(json);
						access_token = tokenInfo.getString("access_token");
						openid = tokenInfo.getString("openid");
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					String mUserInfoPath = "https://api.weixin.qq.com/sns/userinfo?access_token="
							+ access_token
							+ "&openid="
							+ openid ;
					String mUserMsg = HttpUtil.httpsGet(mUserInfoPath);
					LogUtil.e("wxUserInfo", mUserMsg);
					
					mWeiXinInfo = mGson.fromJson(mUserMsg, WeiXinInfo.class);
					Constant.mWeiXinInfo = mWeiXinInfo;
					// Only a parsed profile triggers message 100. A null response from either
					// request ends the flow without any feedback.
					if (mWeiXinInfo != null) {
						mhandler.sendEmptyMessage(100);
					}
				}
				
			}
		}).start();
		// Runs right after the thread starts, not after it finishes; message 100 sets the flag
		// again once the profile is ready.
		isWXLogin = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}


}
