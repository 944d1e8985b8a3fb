/*
 * Reuses the registration layout as a password-change form, relabelling its hints and its button.
 * A click reads all four fields into the instance strings, then updateData runs checkData on them.
 * A GET request with the username, new password and phone is sent only when checkData returns an
 * empty tip. mDataCallback closes the screen on status "0" and otherwise shows the server's
 * message.
 */
package com.draletro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.draletro.R;
import com.draletro.bean.BaseBean;
import com.draletro.constant.Constant;
import com.draletro.utils.LogUtil;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.net.DataCallback;
import com.draletro.utils.net.HttpManager;
import com.draletro.utils.net.HttpRequestVo;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity
{
	private EditText mRegister_username;
	private EditText mRegister_password;
	private EditText mRegister_password2;
	private EditText mRegister_phone;
	private Button mRegister_next;
	/**
	 * Field values captured at click time; updateData and checkData read these, so they must be
	 * filled before updateData runs.
	 */
	private String username;
	private String password;
	private String password2;
	private String phone;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void findViewID()
	{
		mContext = this;
		initTopBar("修改密码");
		mRegister_username = (EditText) findViewById(R.id.register_username);
		mRegister_password = (EditText) findViewById(R.id.register_password);
		mRegister_password2 = (EditText) findViewById(R.id.register_password2);
		mRegister_phone = (EditText) findViewById(R.id.register_phone);
		mRegister_next = (Button) findViewById(R.id.register_next);
		mRegister_username.setHint("用户名");
		mRegister_password.setHint("新密码");
		mRegister_password2.setHint("再次输入新密码");
		mRegister_phone.setHint("手机号");
		mRegister_next.setText("修改密码");

	}

	@Override
	protected void processData()
	{

	}

	@Override
	protected void setListener()
	{

		mRegister_next.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				username = mRegister_username.getText().toString().trim();
				password = mRegister_password.getText().toString().trim();
				password2 = mRegister_password2.getText().toString().trim();
				phone = mRegister_phone.getText().toString().trim();
				updateData();
			}
		});
	}

	@Override
	protected void getDataAgain()
	{

	}

	/**
	 * Returns the message of the first rule that fails, or an empty string when all pass. The
	 * rules are checked in this order: empty username, username length outside 5 to 12, either
	 * password empty, passwords differ, bad phone. Example: "abcd" (4 characters) gives
	 * register_hint4 without looking at the passwords or the phone.
	 */
	public String checkData(String uname, String pwd1, String pwd2, String phone)
	{
		String tip = "";
		if (uname.equals(""))
		{
			tip = getString(R.string.register_hint3);
		} else
		{
			if (uname.length() < 5 || uname.length() > 12)
			{
				tip = getString(R.string.register_hint4);
			} else
			{
				if (!(pwd1.equals("") || pwd2.equals("")))
				{
					if (pwd1.equals(pwd2))
					{
						// The phone is checked only once both passwords match, so password errors
						// are reported before a bad phone.
						if (!judgePhoneNums(phone))
						{
							tip = getString(R.string.register_hint1);
						}
					} else
					{
						tip = getString(R.string.register_hint6);
					}
				} else
				{
					tip = getString(R.string.register_hint5);
				}

			}
		}
		return tip;
	}

	/**
	 * Shows its own toast on failure, so an invalid phone produces this toast and then the tip
	 * toast from updateData.
	 */
	private boolean judgePhoneNums(String phoneNums)
	{
		boolean Result = false;
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums))
			Result = true;
		else
		{
			Toast.makeText(ForgetPasswordActivity.this, "手机号码输入有误！",
					Toast.LENGTH_SHORT).show();
		}
		return Result;
	}

	/**
	 * True only for a non-empty string of exactly the given length; with a length of 11,
	 * "1381234567" (10 characters) gives false.
	 */
	public static boolean isMatchLength(String str, int length)
	{
		if (str.isEmpty())
		{
			return false;
		} else
		{
			return str.length() == length ? true : false;
		}
	}

	// 验证手机号码
	public static boolean isMobileNO(String mobileNums)
	{
		/*
		 * 第一位必定为1，第二位必定为3或5或8，其他位置的可以为0-9
		 */
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// A null or empty number is rejected before matching. Example: "13812345678" matches (1,
		// then 3, then nine digits), while "12812345678" fails on its second digit.
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}

	public void updateData()
	{
		String tip = checkData(username, password, password2, phone);
		if (tip.equals(""))
		{
			HashMap<String, String> mMaps = new HashMap<String, String>();
			mMaps.put("username", username);
			mMaps.put("password", password);
			mMaps.put("phone", phone);
			HttpRequestVo mHttpRequestVo = new HttpRequestVo(Constant.IP
					+ Constant.UPDATE_PASSWORD,
					ForgetPasswordActivity.this, mMaps);
			getDataFromServer(HttpManager.GET_MOTHOD, mHttpRequestVo, mDataCallback);
		} else
		{
			Toast.makeText(ForgetPasswordActivity.this, tip, Toast.LENGTH_SHORT)
					.show();
		}

	}

	DataCallback mDataCallback = new DataCallback()
	{

		@Override
		public void processData(String respond, boolean success)
		{
			LogUtil.e("DataCallback",success + "-----" + respond);
			if (success)
			{
				BaseBean mBaseBean = mGson.fromJson(respond, BaseBean.class);
				if ("0".equals(mBaseBean.getStatus()))
				{

					ToastUtils
							.show(ForgetPasswordActivity.this, mBaseBean.getStatumsg());
					// Finishing on status "0" returns to the previous screen; any other status
					// keeps the form filled so it can be corrected.
					ForgetPasswordActivity.this.finish();

				} else
				{
					ToastUtils
							.show(ForgetPasswordActivity.this, mBaseBean.getStatumsg());
				}
			} else
			{

				ToastUtils.show(ForgetPasswordActivity.this,
						getString(R.string.login_error));
			}

		}

		@Override
		public void onStart()
		{
			LogUtil.e("DataCallback", "onStart");
		}

		@Override
		public void onFinish()
		{
			LogUtil.e("DataCallback", "onFinish");
		}

		@Override
		public void onFailed()
		{
			LogUtil.e("DataCallback", "onFailed");
		}

	};

}
