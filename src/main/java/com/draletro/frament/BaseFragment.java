/*
 * Base for the tab fragments, supplying a bottom popup that offers sharing by WeChat, QQ or SMS
 * and, in one mode, a paid unlock. The unlock path runs chosePay to show the product and price,
 * then pay, which calls Alipay on a background thread and posts the result to the main thread.
 * Only status 9000 leads to recordProduct, which posts the purchase to the server and then has the
 * activity query purchased products again. Subclasses must set mParent before any popup is shown,
 * and payment needs a MainActivity host.
 */
package com.draletro.frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draletro.R;
import com.draletro.activity.LoginActivity;
import com.draletro.activity.MainActivity;
import com.draletro.bean.BaseBean;
import com.draletro.constant.Constant;
import com.draletro.utils.CommonUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpRequestVo;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

/**
 * 各标签页的基类：分享弹窗(微信好友/朋友圈、QQ、短信)和付费解锁弹窗。
 * 分享不会解锁任何内容；只有支付成功(9000)才记录购买并刷新已购产品。
 */
public class BaseFragment extends Fragment {
	/**
	 * Anchor view for every popup; the subclass must set it before a popup is shown.
	 */
	protected View mParent;
	protected PopupWindow popupWindow;
	/**
	 * Created on the first QQ share and reused afterwards.
	 */
	protected Tencent mTencent;
	protected String app_id = "YOUR_QQ_APP_ID";
	protected Bitmap bmp;
	protected String icon_path;// 分享图标路径，未设置时为 null
	protected RelativeLayout five_share;
	/**
	 * Price saved by clickSharePayEvent so the popup's pay button can pass it on.
	 */
	private String mMoney;

	/**
	 * 未解锁的内容：弹出分享或付费的选择。
	 */
	public void clickSharePayEvent(String money) {
		// Stored before the popup is built because type 1 reads it for the button label.
		mMoney = money;
		getPopupWindow(1);
		popupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * @param type 1 分享或付费解锁，2 分享应用
	 */
	public void getPopupWindow(int type) {
		// A new view and window are built on each call, replacing the previous popupWindow
		// reference.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sharedialog, null);
		popupWindow = newPopupWindow(view);
		view.findViewById(R.id.ly_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each action dismisses the popup before it starts, so the popup does not stay
				// over the app that opens.
				popupWindow.dismiss();
				shareToWeiXin(SendMessageToWX.Req.WXSceneSession);
			}
		});
		view.findViewById(R.id.ly_weixin2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				shareToWeiXin(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		// QQ 分享放在 ly_weibo 这一格
		view.findViewById(R.id.ly_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				shareToQQ();
			}
		});
		view.findViewById(R.id.ly_dx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// An smsto URI with no number opens the messaging app with the body filled in and
				// the recipient left for the user.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", Constant.SHARE_STRING);
				startActivity(intent);
			}
		});
		Button sd_bt = (Button) view.findViewById(R.id.sd_bt);
		// Type 1 turns the bottom button into the paid unlock; for example, money "6" gives the
		// label 付费解锁（6元）. Any other type makes it a cancel button.
		if (type == 1) {
			sd_bt.setText("付费解锁（" + mMoney + "元）");
			sd_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					chosePay(mMoney);
				}
			});
		} else {
			sd_bt.setText("取消");
			sd_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
	}

	/**
	 * 支付弹窗：显示商品和价格，点支付后在后台线程调用支付宝。
	 */
	public void chosePay(final String money) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_main, null);
		// Kept apart from popupWindow so the payment popup is dismissed on its own.
		final PopupWindow payWindow = newPopupWindow(view);
		final String subject = getProductSubject();
		((TextView) view.findViewById(R.id.product_subject)).setText(subject);
		((TextView) view.findViewById(R.id.product_price)).setText(money + "元");
		view.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payWindow.dismiss();
				pay(subject, money);
			}
		});
		payWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void pay(String subject, String money) {
		// Requires the host to be a MainActivity, and reads it on the main thread before the
		// worker starts.
		final MainActivity activity = (MainActivity) getActivity();
		// 购买的产品在点击时确定，与各页 resetLanView/reserFyView 比对的名称一致
		final String languageType = Constant.LANG_TYPE;
		final String languageName = getProductName();
		// The current time in milliseconds serves as the order number. Subject and price are
		// quoted into the key=value order string.
		final String orderInfo = "out_trade_no=\"" + System.currentTimeMillis()
				+ "\"&subject=\"" + subject + "\"&total_fee=\"" + money + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow returns, so it runs off the main
				// thread; true asks Alipay to show its loading indicator.
				final String result = new PayTask(activity).pay(orderInfo, true);
				// Toasts and the server call must run on the main thread, so the result is posted
				// to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(getResultStatus(result))) {
							ToastUtils.show(activity, "支付成功");
							recordProduct(activity, languageType, languageName);
						} else {
							ToastUtils.show(activity, "支付失败");
						}
					}
				});
			}
		}).start();
	}

	// 支付结果形如 resultStatus={9000};memo={...};result={...}
	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		// For example, with resultStatus={9000};memo={} the start index falls just after the
		// opening brace and the substring stops at the next closing brace, giving 9000.
		int start = result.indexOf(key) + key.length();
		return result.substring(start, result.indexOf("}", start));
	}

	/**
	 * 把购买记录到服务器，成功后重新查询已购产品。未登录时以设备 IMEI 作为用户。
	 */
	private void recordProduct(final MainActivity activity, String languageType,
			String languageName) {
		final String userid = Constant.IS_LOGIN ? Constant.mLoginRequest.getResult().getUserid()
				: CommonUtil.getIMEI(activity);
		HashMap<String, String> mMaps = new HashMap<String, String>();
		mMaps.put("userid", userid);
		mMaps.put("languageType", languageType);
		mMaps.put("languageName", languageName);
		HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
				+ Constant.RECORD_PRODUCT_USER, activity, mMaps);
		activity.getDataFromServer(1, mHttpRequestVo, new DataCallback() {
			@Override
			public void processData(String paramString, boolean paramBoolean) {
				// Only the common status fields are parsed from the response.
				BaseBean mBaseBean = activity.mGson.fromJson(paramString, BaseBean.class);
				if ("0".equals(mBaseBean.getStatus())) {
					// Refreshes purchases under the same user id the record was stored with.
					activity.queryProduct(userid);
				} else {
					ToastUtils.show(activity, mBaseBean.getStatumsg());
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailed() {
				// A failed request only shows a toast; the purchase record is not retried.
				ToastUtils.show(activity, "购买记录提交失败");
			}
		});
	}

	private String getProductSubject() {
		// Type 2 names the dialect from THEME_INFO, type 3 the translation for LANG_INFO, and any
		// other type the language itself.
		if ("2".equals(Constant.LANG_TYPE)) {
			return "解锁" + Constant.THEME_INFO + "方言";
		} else if ("3".equals(Constant.LANG_TYPE)) {
			return "解锁" + Constant.LANG_INFO + "翻译";
		}
		return "解锁" + Constant.LANG_INFO;
	}

	// 方言按地名(河南)，翻译按"中"+语种首字(中西)，外语按语种名(西班牙)
	private String getProductName() {
		if ("2".equals(Constant.LANG_TYPE)) {
			return Constant.THEME_INFO;
		} else if ("3".equals(Constant.LANG_TYPE)) {
			// Takes the first character of LANG_INFO, so LANG_INFO must not be empty.
			return "中" + Constant.LANG_INFO.substring(0, 1);
		}
		return Constant.LANG_INFO;
	}

	private void shareToWeiXin(int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), LoginActivity.WX_APP_ID, true);
		// The app registers with WeChat on every share before sending.
		api.registerApp(LoginActivity.WX_APP_ID);
		WXTextObject textObject = new WXTextObject();
		textObject.text = Constant.SHARE_STRING;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		msg.description = Constant.SHARE_STRING;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes each transaction id distinct.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		// A false return from sendReq is shown to the user with the not-installed message.
		if (!api.sendReq(req)) {
			ToastUtils.show(getActivity(), "分享失败，请确认已安装微信");
		}
	}

	private void shareToQQ() {
		final Activity activity = getActivity();
		if (mTencent == null) {
			mTencent = Tencent.createInstance(app_id, activity.getApplicationContext());
		}
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name));
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, Constant.SHARE_STRING);
		// The shared link points at the server base address.
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, Constant.IP);
		// Only onError gives feedback, showing the SDK's error text.
		mTencent.shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onError(UiError e) {
				ToastUtils.show(activity, "分享失败：" + e.errorMessage);
			}
		});
	}

	private PopupWindow newPopupWindow(View view) {
		// Focusable, full width and as tall as its content.
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable lets outside touches and the back key dismiss the popup.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.sharPop);
		return window;
	}
}
