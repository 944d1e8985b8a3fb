/*
 * Holds app-wide configuration and mutable global state as public static fields: server method
 * names, login, share and WeChat flags, prices, speech-recognition parameter keys and the local
 * database schema names. The non-final fields such as IS_LOGIN, USER_ID, TOKEN and the request
 * objects can be read or overwritten by any class, and nothing here synchronizes them. The nested
 * Provider class supplies the table and column names that DatabaseOpenHelper builds its tables
 * from. AnimateFirstDisplayListener fades an image in the first time its URI finishes loading.
 */
package com.draletro.constant;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.draletro.R;
import com.draletro.bean.LangTypeBean;
import com.draletro.bean.LoginRequest;
import com.draletro.bean.ProductRequest;
import com.draletro.bean.WeiXinInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Constant {

	public static String IP = "http://api-server.example/";
	public static String LOGIN_METHOD = "userlogin";
	public static String FEEDBACK_METHOD = "feedback";
	public static String REGIST_METHOD = "userregist";
	public static String UPDATE_METHOD = "updateversion";
	public static String ISPAYBYIMEI_METHOD = "getispaybyimei";
	public static String ISPAYBYIUSERID_METHOD = "getispaybyuserid";
	public static String USERINFO_METHOD = "getuserinfo";
	public static String USERLOGINTIME_METHOD = "getuserlogintime";
	public static String INSTALLAPK_METHOD = "installapk";
	public static String PAYSULT_METHOD = "payesult";
	public static String SEARCH_LANG_METHOD = "dictionary";
	public static String GET_PRODUCT_ID = "getProductId";
	public static String QUERY_PRODUCT = "queryProductMessage";
	public static String RECORD_PRODUCT_USER = "recordProdctAbutUser";
	public static String UPDATE_VERSION = "updatepassword";
	public static String UPDATE_PASSWORD = "updatepassword";

	public static int LANGUAGE_TYPE = 0;

	/**
	 * Verification states as distinct int codes 0 to 3; code that stores or compares a status
	 * should use these names so the numbers stay in one place.
	 */
	public static final int STATUS_VERIFY_NONE = 0;
	public static final int STATUS_VERIFIED = 1;
	public static final int STATUS_VERIFY_READED = 2;
	public static final int STATUS_VERIFY_REFUSE = 3;

	/**
	 * 是否登录
	 */
	public static boolean IS_LOGIN = false;
	/**
	 * 用户id
	 */
	public static String USER_ID = "";
	/**
	 * 用户信息
	 */
	public static String USER_INFO = "";
	/**
	 * 使用过的语言信息
	 */
	public static String LANG_INFO = "";

	/**
	 * 类型
	 */
	public static String LANG_TYPE = "";

	/**
	 * 菜单切换主题
	 */
	public static String THEME_INFO = "";
	public static String THEME_INFO_TAB = "";
	/**
	 * 当前选中菜单
	 */
	public static int SELECT_MENU = 2;

	/**
	 * Starts as an empty string rather than null, like the other string state here, so a read
	 * before it is set yields "" instead of null.
	 */
	public static String TOKEN = "";

	/**
	 * 分享语句
	 */
	public static String SHARE_STRING = "你说汉语，手机自动翻译成8种外语！";

	/**
	 * 是否在微信分享后跳转
	 */
	public static boolean IS_SHARE = false;

	/**
	 * 是否在微信登录
	 */
	public static boolean IS_WXLogin = false;

	/**
	 * 是否关闭微信授权
	 */
	public static boolean IS_WX_SUCCESS = false;

	/** 解锁单个语言 **/
	public static String MONEY_LAN = "15";
	/** 翻译功能 **/
	public static String MONEY_FY = "10";

	public static int mOptionalNum = 2;

	/** 是否显示 升级 **/
	public static boolean update = false;

	public static String CLIENT_ID = "YOUR_BAIDU_APP_ID";

	public static String BAIDU_API = "http://api.fanyi.baidu.com/api/trans/vip/translate";

	/**
	 * 语言列表
	 */
	public static List<LangTypeBean> mLangTypes;

	/**
	 * 产品请求
	 */
	public static ProductRequest mProductRequest;

	/**
	 * 微信用户对象
	 */
	public static WeiXinInfo mWeiXinInfo;

	/**
	 * Starts null and nothing in this class assigns it, so readers must check for null before use.
	 */
	public static LoginRequest mLoginRequest;

	/**
	 * Obtained at class load, but the universal-image-loader singleton must still be given a
	 * configuration through init before images are displayed. The options that follow use
	 * person_tx as the stub, empty-URI and failure image and cache in memory and on disc.
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();

	/**
	 * 缺省的加载图片用DisplayImageOptions
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.person_tx)
			.showImageForEmptyUri(R.drawable.person_tx)
			.showImageOnFail(R.drawable.person_tx).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true).build();

	/**
	 * 采样率
	 */
	public static final int SAMPLE_16K = 16000;

	/**
	 * Sample rates in Hz, 16000 and 8000, as plain ints.
	 */
	public static final int SAMPLE_8K = 8000;

	/**
	 * Computed once when the class loads from the external storage root; this class does not
	 * create the directory.
	 */
	public static final String TEMP_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/draletro/temp";

	public static final String VAD_INPUT = "input";
	public static final String VAD_SEARCH = "search";

	/**
	 * 识别，语法结果文件路径等参数示例，仅供参考
	 */
	// 识别
	public static final String EXTRA_INFILE = "infile";
	// 识别中保存识别结果
	public static final String EXTRA_OUTFILE = "outfile";
	// 是否采样16K
	public static final String EXTRA_SAMPLE = "sample";

	/**
	 * These and the keys below are only names; nothing in this class reads or fills in their
	 * values.
	 */
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_SECRET = "secret";
	public static final String EXTRA_PROP = "prop";

	public static final String EXTRA_LANGUAGE = "language";
	public static final String EXTRA_NLU = "nlu";
	public static final String EXTRA_VAD = "vad";

	/**
	 * Keys for file paths that offline recognition needs, kept apart from the online key and
	 * secret entries above.
	 */
	public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
	public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";
	public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";

	public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
	public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
	public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
	public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
	public static final String EXTRA_OFFLINE_SLOT_APP = "app";
	public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";

	public static final String EXTRA_SOUND_START = "sound_start";
	public static final String EXTRA_SOUND_END = "sound_end";
	public static final String EXTRA_SOUND_SUCCESS = "sound_success";
	public static final String EXTRA_SOUND_ERROR = "sound_error";
	public static final String EXTRA_SOUND_CANCEL = "sound_cancel";

	/**
	 * Fades a loaded image in over 500 ms only the first time its URI completes; later completions
	 * of the same URI show the bitmap without the animation.
	 */
	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every listener instance shares one record, and nothing here clears it, so a
		 * URI marked once stays marked for the life of the process. synchronizedList locks each
		 * single call.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap skips both the fade and the record, so a later successful load of that
			// URI still fades in.
			if (loadedImage != null) {
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The cast requires the target view to be an ImageView; any other view throws
					// ClassCastException here.
					FadeInBitmapDisplayer.animate((ImageView) view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public static final class Provider {

		public static final String AUTHORITY = "com.draletro.manager.provider";
		/**
		 * Raising this value makes SQLiteOpenHelper call onUpgrade on databases created with the
		 * older number.
		 */
		public static final int DATABASE_VERSION = 1;
		public static final String DATABASE_NAME = "word_db";

		/** 字表ALL */
		public static final String TABLE_WORD_ALL = "table_word_all";
		/** 句表ALL */
		public static final String TABLE_SENTENCE_ALL = "table_sentence_all";

		public static final String COLUMN_WORD_NAME = "wordname";
		public static final String COLUMN_WORD_REMOTE_ID = "wordid";
		public static final String COLUMN_WORD_MEAN = "wordmean";
		/**
		 * Both tables name their key column _id, the name Android's CursorAdapter requires.
		 */
		public static final String COLUMN_WORD_ID = "_id";
		public static final String COLUMN_WORD_GB = "wordgb";
		public static final String COLUMN_WORD_PinYin = "pinyin";
		public static final String COLUMN_WORD_Part = "part";

		public static final String COLUMN_SENTENCE_NAME = "sentencename";
		public static final String COLUMN_SENTENCE_REMOTE_ID = "sentenceid";
		public static final String COLUMN_SENTENCE_MEAN = "sentencemean";
		public static final String COLUMN_SENTENCE_ID = "_id";

		/**
		 * Distinct codes for the two tables, 1 for words and 2 for sentences.
		 */
		public static final int CODE_WORD_ALL = 1;
		public static final int CODE_SENTENCE_ALL = 2;

	}

}
