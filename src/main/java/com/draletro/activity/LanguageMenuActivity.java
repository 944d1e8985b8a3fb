/*
 * Shows a menu of five main topics and three training entries, with the currently selected topic
 * highlighted. The selected index comes from Constant.SELECT_MENU. Picking one of the five topics,
 * by its icon or by its label, opens MainActivity with that index as "intent_tag" and closes this
 * screen. The scene-mode entry opens SelectThemeActivity, and the other two training entries only
 * show an under-construction toast.
 */
package com.draletro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.constant.Constant;
import com.draletro.utils.ToastUtils;
import com.draletro.view.ChangeColorIconWithText;
import com.umeng.analytics.MobclickAgent;

public class LanguageMenuActivity extends BaseActivity implements View.OnClickListener
{

	private TextView mVoiceTrainingTextView;
	private TextView mGrammarTrainingTextView;
	private TextView mSceneModeTextView;
	/**
	 * Labels under the five indicators; each is paired with one ChangeColorIconWithText and
	 * triggers the same action as it.
	 */
	private TextView main_tv_1, main_tv_2, main_tv_3, main_tv_4, main_tv_5;
	private ChangeColorIconWithText one;
	private ChangeColorIconWithText two;
	private ChangeColorIconWithText three;
	private ChangeColorIconWithText four;
	private ChangeColorIconWithText five;
	
	private final String mPageName = "LanguageMenuActivity";
/**
 * A single Intent to MainActivity, built in findViewID and reused by every topic click; putExtra
 * replaces the same "intent_tag" key each time, so only the latest index is carried.
 */
private Intent intent ;
	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_language_menu);
		mContext = this;
	}

	@Override
	protected void findViewID()
	{
		// 语言名长于两个字时只取第一个字
		String langName = "";
		// Example: a three-character LANG_INFO "ABC" gives "A" and the title "主话题(A)", while a
		// two-character value is shown whole. An empty value also takes the else branch and leaves
		// the brackets empty.
		if (!TextUtils.isEmpty(Constant.LANG_INFO)
				&& Constant.LANG_INFO.length() > 2)
		{
			langName = Constant.LANG_INFO.substring(0, 1);
		} else
		{
			langName = Constant.LANG_INFO;
		}
		initTopBar("主话题(" + langName+")");
		one = (ChangeColorIconWithText) findViewById(R.id.id_indicator_one);
		two = (ChangeColorIconWithText) findViewById(R.id.id_indicator_two);
		three = (ChangeColorIconWithText) findViewById(R.id.id_indicator_three);
		four = (ChangeColorIconWithText) findViewById(R.id.id_indicator_four);
		five = (ChangeColorIconWithText) findViewById(R.id.id_indicator_five);
		mVoiceTrainingTextView = (TextView) findViewById(R.id.tv_voice_training);
		mGrammarTrainingTextView = (TextView) findViewById(R.id.tv_grammar_training);
		mSceneModeTextView = (TextView) findViewById(R.id.tv_scene_mode);
		main_tv_1 = (TextView) findViewById(R.id.main_tv_1);
		main_tv_2 = (TextView) findViewById(R.id.main_tv_2);
		main_tv_3 = (TextView) findViewById(R.id.main_tv_3);
		main_tv_4 = (TextView) findViewById(R.id.main_tv_4);
		main_tv_5 = (TextView) findViewById(R.id.main_tv_5);
		
		intent=new Intent(this,MainActivity.class);
		
	}

	@Override
	protected void processData()
	{
		Intent intent = new Intent(this, SubTopicsActivity.class);
		// Indexes 0 to 4 light one indicator fully and colour its label red (255, 73, 63); any
		// other value leaves every entry unhighlighted.
		switch (Constant.SELECT_MENU)
		{
		case 0:
			one.setIconAlpha(1.0f);
			main_tv_1.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 1:
			two.setIconAlpha(1.0f);
			main_tv_2.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 2:
			three.setIconAlpha(1.0f);
			main_tv_3.setTextColor(Color.rgb(255, 73, 63));
			break;

		case 3:
			four.setIconAlpha(1.0f);
			main_tv_4.setTextColor(Color.rgb(255, 73, 63));
			break;
		case 4:
			five.setIconAlpha(1.0f);
			main_tv_5.setTextColor(Color.rgb(255, 73, 63));
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener()
	{

		// The icon and the label of each topic get the same listener, and onClick groups their ids
		// in pairs so both lead to the same case.
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		main_tv_1.setOnClickListener(this);
		main_tv_2.setOnClickListener(this);
		main_tv_3.setOnClickListener(this);
		main_tv_4.setOnClickListener(this);
		main_tv_5.setOnClickListener(this);
		mVoiceTrainingTextView.setOnClickListener(this);
		mGrammarTrainingTextView.setOnClickListener(this);
		mSceneModeTextView.setOnClickListener(this);

	}

	@Override
	protected void getDataAgain()
	{

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.id_indicator_one:
		case R.id.main_tv_1:
			// Each topic click finishes this activity after starting MainActivity, so Back does
			// not return to the menu; the scene-mode click below keeps the menu open.
			intent.putExtra("intent_tag", 0);
			startActivity(intent);
			finish();
			break;

		case R.id.id_indicator_two:
		case R.id.main_tv_2:
			intent.putExtra("intent_tag", 1);
			startActivity(intent);
			finish();
			break;

		case R.id.id_indicator_three:
		case R.id.main_tv_3:
			intent.putExtra("intent_tag", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.id_indicator_four:
		case R.id.main_tv_4:
			intent.putExtra("intent_tag", 3);
			startActivity(intent);
			finish();
			break;
		case R.id.id_indicator_five:
		case R.id.main_tv_5:
			intent.putExtra("intent_tag", 4);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_voice_training:
			ToastUtils.show(getApplicationContext(), "正在建设中");
			break;
		case R.id.tv_grammar_training:
			ToastUtils.show(getApplicationContext(), "正在建设中");
			break;
		case R.id.tv_scene_mode:
			startActivity(new Intent(this, SelectThemeActivity.class));
			break;

		default:
			break;
		}

	}

}
