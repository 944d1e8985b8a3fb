/*
 * Drives a dictionary screen. Typed text is looked up in a local word store to fill an
 * autocomplete dropdown. A submitted or picked word is fetched locally, and then its example
 * sentences and an online XML dictionary entry are loaded and shown. Each lookup runs off the UI
 * thread, in AsyncTask subclasses or a plain Thread, and posts its result back to switch which
 * layouts are visible; mOnlineKeyword lets only the latest online answer reach the screen. A
 * press-and-hold microphone feeds a speech recognizer whose listener animates a volume bar and
 * writes the recognized text into the search box, while mRecoState tracks the recording cycle. On
 * first run the local store is seeded from bundled JSON assets.
 */
package com.draletro.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.draletro.R;
import com.draletro.adapter.SentenceListAdapter;
import com.draletro.adapter.SuggestWordListAdapter;
import com.draletro.bean.CiBaTranslate;
import com.draletro.bean.SentenceBean;
import com.draletro.bean.WordBean;
import com.draletro.constant.Constant;
import com.draletro.dao.DAOFactory;
import com.draletro.dao.IHomeLocalDAO;
import com.draletro.tts.TtsManager;
import com.draletro.utils.StringUtils;
import com.draletro.utils.ToastUtils;
import com.draletro.utils.Utils;
import com.draletro.utils.WhichLanguage;
import com.draletro.view.PublicDialog;
import com.dortefen.android.lib.commons.asynctask.AsyncTask;
import com.dortefen.android.lib.commons.asynctask.AsyncTaskUtils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 英语手册页面
 */
public class DictionaryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HomeSearchWordActivity";
    // 外部实体一律解析为空内容
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        // Shared by readXml and formatXML, so a DOCTYPE or entity reference in a response makes
        // the SAX parser read an empty stream instead of opening the referenced system ID.
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };
    private LinearLayout baidu_translate_layout;
    private LinearLayout word_sentence_layout;
    private ImageView mWomenEnglishVoice;
    private Button mSearchBtn;
    private TextView mWordName, mWordMean, mWordGp, mPartTextView, mCixingTextView, mPinyinTextView;
    private AutoCompleteTextView mKeyWordView;
    private ImageView mFqSearchDel;
    private TextView mSearchCheck;
    private InputMethodManager imm;
    private LinearLayout mWordLayout, mMeaningLayout;

    /**
     * Backing list handed to SuggestWordListAdapter in setListener; GetSuggestTask later replaces
     * the shown entries through the adapter's updateBeans.
     */
    List<String> suggestlist = new ArrayList<String>();
    SuggestWordListAdapter mAdapter;
    /**
     * Holds the pending word lookup so that both onClick and the dropdown item handler can cancel
     * it before starting the next one.
     */
    private SearchResTask mSearchTask;
    GetSuggestTask mGetSuggestTask;
    protected long exitTime = 0;
    int clickPsition = -1;
    PublicDialog dialog = null;

    PopupWindow pw;

    private ListView mSearchSentenceList;
    private TextView mSearchSentenceNodata;
    private SearchSentenceTask mSearchSentenceTask;
    /** 最近一次在线查询的词；较早查询的迟到结果不再显示 */
    private String mOnlineKeyword;

    /**
     * Number of volume steps: onVolumeChanged clamps the recognizer volume to 0..mMicNum-1, and
     * updateHeight divides the wave height into this many parts.
     */
    private int mMicNum = 8;

    private RelativeLayout speechWave;
    private TextView tv_dc_iv_speech, speech_tips;
    /**
     * Recording state: 0 idle, 1 recording (set only after a successful start on touch down), 2
     * complete, 3 canceling. The touch handler starts only from 0, and the volume animation runs
     * only at 1.
     */
    private int mRecoState;
    private ImageView dc_iv_speech;

    private LinearLayout networdLayout;

    private TextView tv_net_part, tv_net_voice, tv_net_chinese, tv_net_word;
    // 百度翻译
    private TextView tv_baidu_transalte_chinese;

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen comes back to the foreground.
        imm.hideSoftInputFromWindow(mKeyWordView.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // The text is trimmed first, so an entry of only spaces counts as empty and shows
                // a toast instead of searching.
                String keyword = mKeyWordView.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Only one word lookup is kept pending: the earlier one is cancelled through
                    // AsyncTaskUtils before the new task takes the field.
                    AsyncTaskUtils.cancelTaskInterrupt(mSearchTask);
                    mSearchTask = new SearchResTask();
                    mSearchTask.execute(keyword);
                } else {
                    ToastUtils.show(this, "搜索关键词不能为空！");
                }
                imm.hideSoftInputFromWindow(mKeyWordView.getWindowToken(), 0);
                break;
            case R.id.search_cancel:
                // Clearing the text fires the TextWatcher, which starts a suggestion lookup for
                // the empty string and hides the clear icon.
                mKeyWordView.setText("");
                imm.hideSoftInputFromWindow(mKeyWordView.getWindowToken(), 0);
                break;

            case R.id.yingyu_female_voice:
                // Speaks the word shown on the local result card, not the text in the search box.
                String wordname02 = mWordName.getText().toString().trim();
                TtsManager.getInstance(this).synth("英语", wordname02, "5");
                imm.hideSoftInputFromWindow(mKeyWordView.getWindowToken(), 0);
                break;
            case R.id.tv_net_voice:
                // Speaks the online entry's word from tv_net_word, which translate makes visible
                // only when the local lookup found nothing.
                TtsManager.getInstance(this).synth("英语", tv_net_word.getText().toString(), "5");
                break;
            case R.id.tv_part:
                // Reads the local meaning aloud, passing "汉语" where the two English buttons pass
                // "英语".
                TtsManager.getInstance(this).synth("汉语", mWordMean.getText().toString(), "5");
                break;

        }
    }

    /**
     * Suggestion lookup for the autocomplete dropdown, started on every text change. Input that
     * WhichLanguage.isEnglish accepts is queried with language code 1, and anything else with 2.
     */
    private class GetSuggestTask extends AsyncTask<String, Void, List<String>> {
        private String keyword;

        @Override
        protected List<String> doInBackground(String... params) {
            this.keyword = params[0];
            List<String> suggestions = null;
            try {
                suggestions = DAOFactory.getHomeLocalDAO(getApplicationContext()).getSuggestWord(keyword, WhichLanguage.isEnglish(keyword) ? 1 : 2);
            } catch (Exception e) {
                Log.e(TAG, "searchRestaurantsByName error", e);
            }
            return suggestions;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // A list from the store replaces the dropdown entries and hides the not-found panel. A
            // null list, which a store exception also produces here, hides every result panel.
            if (result != null) {
                mAdapter.updateBeans(result);
                baidu_translate_layout.setVisibility(View.GONE);
            } else {
                mWordLayout.setVisibility(View.GONE);
                mMeaningLayout.setVisibility(View.GONE);
                word_sentence_layout.setVisibility(View.GONE);
                networdLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Looks up the submitted keyword in the local word store. On the UI thread it then fills the
     * word card and chains the sentence and online lookups.
     */
    private class SearchResTask extends AsyncTask<String, Void, WordBean> {
        private String keyword;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected WordBean doInBackground(String... params) {
            this.keyword = params[0];
            WordBean wordbean = null;
            try {
                // Constant.LANGUAGE_TYPE picks the store query. A value of 0 chooses code 1 or 2
                // from the keyword's language, and 1 always uses code 3. Any other value leaves
                // the result null, so only the online lookup runs.
                if (Constant.LANGUAGE_TYPE == 0) {
                    wordbean = DAOFactory.getHomeLocalDAO(getApplicationContext()).getLocalWordByWordname(keyword, WhichLanguage.isEnglish(keyword) ? 1 : 2);
                } else if (Constant.LANGUAGE_TYPE == 1) {
                    wordbean = DAOFactory.getHomeLocalDAO(getApplicationContext()).getLocalWordByWordname(keyword, 3);
                }

            } catch (Exception e) {
                Log.e(TAG, "searchRestaurantsByName error", e);
            }
            return wordbean;

        }

        @Override
        protected void onPostExecute(WordBean result) {
            // A local hit fills the word card and passes true to translate, so the online answer
            // keeps the card visible. A miss passes false, which lets the online entry show its
            // own word and voice button.
            if (result != null) {
                baidu_translate_layout.setVisibility(View.GONE);
                AsyncTaskUtils.cancelTaskInterrupt(mSearchSentenceTask);
                mSearchSentenceTask = new SearchSentenceTask();
                mSearchSentenceTask.execute(result.getWordname());
                mWordName.setText(result.getWordname());
                mWordMean.setText(result.getWordmean());
                // Pinyin and the wordgb value are wrapped in square brackets; for example, a
                // pinyin of ni hao shows as [ni hao].
                mPinyinTextView.setText("[" + result.getPinYin() + "]");
                mCixingTextView.setText(result.getPart());
                mWordGp.setText("[" + result.getWordgb() + "]");
                AsyncTaskUtils.cancelTaskInterrupt(mSearchSentenceTask);
                mSearchSentenceTask = new SearchSentenceTask();
                mSearchSentenceTask.execute(keyword);
                translate(keyword, true);
            } else {
                // Without a local word, the sentence panel is hidden before the online result
                // arrives.
                word_sentence_layout.setVisibility(View.GONE);
                mSearchSentenceList.setVisibility(View.GONE);
                translate(keyword, false);
            }
        }
    }

    /**
     * Called from SearchResTask.onPostExecute on the UI thread, where it records mOnlineKeyword
     * before fetching the entry on a new thread. The runnables it posts compare against that field
     * and drop answers for a keyword that is no longer the latest. isVisibale tells whether a
     * local word card is showing.
     */
    public void translate(final String keyword, final boolean isVisibale) {
        // Uri.encode percent-escapes the keyword so that spaces, ampersands or Chinese characters
        // cannot break the query string; for example, "ice cream" is sent as ice%20cream.
        final String urls = "http://dict-co.iciba.com/api/dictionary.php?w=" + Uri.encode(keyword)
                + "&type=xml&key=YOUR_ICIBA_API_KEY";
        mOnlineKeyword = keyword;
        new Thread() {

            public void run() {
                try {
                    URL url = new URL(urls);
                    HttpURLConnection urlConn = (HttpURLConnection) url
                            .openConnection();
                    InputStream in = new BufferedInputStream(
                            urlConn.getInputStream());
                    // The whole response body is read into a string and parsed here, off the UI
                    // thread; any network or parse exception jumps to the catch below.
                    final String responseXml = StringUtils.inputStreamToString(in);
                    final CiBaTranslate ciBaTranslate = readXml(responseXml);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A newer search may have started while this request was in flight.
                            // That newer keyword is now in mOnlineKeyword, so this stale answer is
                            // ignored.
                            if (!keyword.equals(mOnlineKeyword)) {
                                return;
                            }
                            // With a local word (isVisibale true), the local card stays visible
                            // and the online word and voice button are hidden, leaving only the
                            // online pronunciation and meaning. Without one, the local card is
                            // hidden and the online word is shown instead.
                            mWordLayout.setVisibility(isVisibale ? View.VISIBLE : View.GONE);
                            mMeaningLayout.setVisibility(isVisibale ? View.VISIBLE : View.GONE);
                            tv_net_word.setVisibility(isVisibale ? View.GONE : View.VISIBLE);
                            tv_net_voice.setVisibility(isVisibale ? View.GONE : View.VISIBLE);
                            if (ciBaTranslate != null) {
                                networdLayout.setVisibility(View.VISIBLE);
                                // The phonetic text is bracketed only when present; an empty ps
                                // hides tv_net_part entirely.
                                String part = TextUtils.isEmpty(ciBaTranslate.getPs()) ? "" : "[" + ciBaTranslate.getPs() + "]";
                                tv_net_part.setVisibility(TextUtils.isEmpty(ciBaTranslate.getPs()) ? View.GONE : View.VISIBLE);
                                tv_net_part.setText(part);
                                tv_net_word.setText(ciBaTranslate.getKey());
                                // Part of speech and meaning are joined by a tab; for example, pos
                                // "n." and acceptation "apple" give "n.\tapple".
                                tv_net_chinese.setText(ciBaTranslate.getPos() + "\t" + ciBaTranslate.getAcceptation());
                            } else {
                                networdLayout.setVisibility(View.GONE);
                                // When there is no usable entry, the not-found panel appears only
                                // if neither local layout is visible. A local hit set them visible
                                // just above, so its card is not covered by the message.
                                baidu_translate_layout.setVisibility(mWordLayout.getVisibility() == View.VISIBLE || mMeaningLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                tv_baidu_transalte_chinese.setText("哎呀，没有搜索到您要搜索的内容！");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A network or parse failure shows the not-found panel even when there was a
                    // local hit, but still only for the latest keyword.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!keyword.equals(mOnlineKeyword)) {
                                return;
                            }
                            baidu_translate_layout.setVisibility(View.VISIBLE);
                            tv_baidu_transalte_chinese.setText("哎呀，没有搜索到您要搜索的内容！");
                        }
                    });
                }
            }

        }.start();
    }

    /**
     * Re-serializes an XML string in indented form, using dom4j's OutputFormat with a one-space
     * indent and newlines enabled, written into a StringWriter. Parse errors propagate to the
     * caller; null is returned only when the reader yields no document.
     */
    public String formatXML(String inputXML) throws Exception {
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        Document document = reader.read(new StringReader(inputXML));
        if (document != null) {
            String requestXML = null;
            XMLWriter writer = null;
            try {
                StringWriter stringWriter = new StringWriter();
                OutputFormat format = new OutputFormat(" ", true);
                writer = new XMLWriter(stringWriter, format);
                writer.write(document);
                writer.flush();
                requestXML = stringWriter.getBuffer().toString();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                    }
                }
            }
            return requestXML;
        }
        return null;
    }

    /**
     * 解析xml 获取翻译数据
     * <p/>
     * 参数 String
     */
    private CiBaTranslate readXml(String in) throws Exception {
        // Only the root's direct children are visited; deeper elements are ignored. Once key, ps,
        // pos or acceptation holds a non-empty value, later elements with that name are skipped;
        // for example, two pos children "n." and "v." leave pos as "n.".
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        Document document = reader.read(new StringReader(in));
        Iterator<?> elementIterator = document.getRootElement().elementIterator();
        // Missing tags leave their fields empty; an answer without a meaning (iciba's empty dict
        // for an unknown word) gives null, which the caller shows as not found.
        CiBaTranslate ciBaTranslate = new CiBaTranslate();
        while (elementIterator.hasNext()) {
            Element next = (Element) elementIterator.next();
            if (next != null) {
                String name = next.getName();
                if (TextUtils.equals(name, "key") && TextUtils.isEmpty(ciBaTranslate.getKey())) {
                    ciBaTranslate.setKey(next.getStringValue());
                } else if (TextUtils.equals(name, "ps") && TextUtils.isEmpty(ciBaTranslate.getPs())) {
                    ciBaTranslate.setPs(next.getStringValue());
                } else if (TextUtils.equals(name, "pos") && TextUtils.isEmpty(ciBaTranslate.getPos())) {
                    ciBaTranslate.setPos(next.getStringValue());
                } else if (TextUtils.equals(name, "acceptation") && TextUtils.isEmpty(ciBaTranslate.getAcceptation())) {
                    ciBaTranslate.setAcceptation(next.getStringValue());
                }
            }
        }
        return TextUtils.isEmpty(ciBaTranslate.getAcceptation()) ? null : ciBaTranslate;
    }

    /**
     * Loads example sentences for a word from the local store; it runs only after SearchResTask
     * finds a local word.
     */
    private class SearchSentenceTask extends AsyncTask<String, Void, List<SentenceBean>> {
        private int type;
        private String keyword;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<SentenceBean> doInBackground(String... params) {
            this.keyword = params[0];
            // type is fixed to 1 here, so the branch below is always taken.
            type = 1;
            List<SentenceBean> sentences = null;
            try {
                if (type == 1) {
                    // 查询英语语句
                    if (WhichLanguage.isEnglish(keyword)) {
                        sentences = DAOFactory.getHomeLocalDAO(getApplicationContext()).getLocalSentenceByName(keyword, 1);
                    } else {
                        // 查询汉语语句
                        String s = "";
                        // For a keyword that isEnglish rejects, only the characters isChinese
                        // accepts are kept, and that string is queried with language code 2. If no
                        // character passes, the query runs with an empty string.
                        for (int i = 0; i < keyword.length(); i++) {
                            if (WhichLanguage.isChinese(keyword.charAt(i))) {
                                s += keyword.charAt(i);
                            }
                        }
                        Log.e("22222222", s);
                        sentences = DAOFactory.getHomeLocalDAO(getApplicationContext()).getLocalSentenceByName(s, 2);

                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "searchRestaurantsByName error", e);
            }
            return sentences;
        }

        @Override
        protected void onPostExecute(List<SentenceBean> result) {
            // Any non-null list, even an empty one, shows the sentence panel and hides the
            // not-found panel; a null list hides the sentence panel.
            if (result != null) {
                word_sentence_layout.setVisibility(View.VISIBLE);
                mSearchSentenceList.setVisibility(View.VISIBLE);
                mSearchSentenceNodata.setVisibility(View.GONE);
                baidu_translate_layout.setVisibility(View.GONE);
                // A new adapter is built for each result instead of updating the previous one.
                SentenceListAdapter mSentenceAdapter = new SentenceListAdapter(DictionaryActivity.this, result);
                mSearchSentenceList.setAdapter(mSentenceAdapter);
            } else {
                word_sentence_layout.setVisibility(View.GONE);
                mSearchSentenceList.setVisibility(View.GONE);
                mSearchSentenceNodata.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化语音识别服务
     */
    private void preInitVoiceRecognizer() {
        // Sets the recognizer options on the shared singleton before init and then installs this
        // screen's listener, so callbacks update this activity's views and mRecoState.
        VoiceRecognizer.shareInstance().setSilentTime(1000);
        VoiceRecognizer.shareInstance().setVrDomain(90);
        VoiceRecognizer.shareInstance().setResultType(0);
        int initResult = VoiceRecognizer.shareInstance().init(getApplicationContext(), "YOUR_WX_APP_ID");
        // A non-zero return from init means failure. The method then shows a toast.
        if (initResult != 0) {
            Toast.makeText(DictionaryActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("5555555555", "初始化成功");
        }
        //设置监听器：
        VoiceRecognizer.shareInstance().setListener(new VoiceRecognizerListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Volume is clamped into 0..mMicNum-1 (for example, 12 becomes 7 and -3 becomes
                // 0). It is then ignored unless a recording is active (mRecoState 1) and the wave
                // view exists.
                int index = volume;
                if (index < 0) {
                    index = 0;
                } else if (index >= mMicNum) {
                    index = mMicNum - 1;
                }
                if (null == speechWave
                        || 1 != mRecoState) {
                    return;
                }

                // Each clamped step selects one of eight microphone images; the default branch
                // cannot be reached while mMicNum stays 8.
                switch (index) {
                    case 0: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog001);
                        break;
                    }
                    case 1: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog002);
                        break;
                    }
                    case 2: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog003);
                        break;
                    }
                    case 3: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog004);
                        break;
                    }
                    case 4: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog005);
                        break;
                    }
                    case 5: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog006);
                        break;
                    }
                    case 6: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog007);
                        break;
                    }
                    case 7: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recog008);
                        break;
                    }
                    default: {
                        dc_iv_speech.setBackgroundResource(R.drawable.recogstart);
                        break;
                    }
                }
                updateHeight(index);
            }

            @Override
            public void onGetVoiceRecordState(VoiceRecordState state) {
                // Complete and Canceling record 2 and 3, and Canceled returns to idle 0. Start
                // leaves mRecoState alone because the touch handler already set 1 after a
                // successful start.
                if (state == VoiceRecordState.Start) {

                } else if (state == VoiceRecordState.Complete) {
                    mRecoState = 2;
                } else if (state == VoiceRecordState.Canceling) {
                    mRecoState = 3;
                } else if (state == VoiceRecordState.Canceled) {
                    mRecoState = 0;
                }
            }

            @Override
            public void onGetResult(VoiceRecognizerResult result) {
                // Recognition is done: back to idle so the next ACTION_DOWN can record again.
                mRecoState = 0;
                tv_dc_iv_speech.setText("点击话筒，想说就说（汉语）");
                String recognizerResult = null;
                // Words are joined with their spaces removed, each followed by CRLF; for example,
                // "你 好" and "世界" give "你好\r\n世界\r\n". Null words are skipped, and a null result or
                // word list leaves the search box empty.
                if (null != result && null != result.words) {
                    int wordSize = result.words.size();
                    StringBuilder results = new StringBuilder();
                    for (int i = 0; i < wordSize; i++) {
                        VoiceRecognizerResult.Word word = result.words.get(i);
                        if (null != word && null != word.text) {
                            results.append(word.text.replace(" ", ""));
                            results.append("\r\n");
                        }
                    }

                    recognizerResult = results.toString();
                }
                // Setting the text fires the TextWatcher, so the recognized text at once starts a
                // suggestion lookup; no word search is started here.
                mKeyWordView.setText(recognizerResult);
            }

            @Override
            public void onGetError(int errorCode) {

                // An error only resets the state to idle so the next press can record again; no
                // message is shown.
                mRecoState = 0;


            }
        });
        VoiceRecognizer.shareInstance().setSilentTime(1000);
        int status = VoiceRecognizer.shareInstance().init(getApplicationContext(),
                "YOUR_WX_APP_ID");
        if (status != 0) {
            Toast.makeText(DictionaryActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("5555555555", "初始化成功");
        }
    }

    /**
     * Sets the wave height to (index+1)/mMicNum of 36.5dp in pixels, with integer division
     * rounding down. For example, if dip2px gives 73 px, index 3 yields 73*4/8 = 36 px. The cast
     * requires the wave view to sit in a RelativeLayout.
     */
    private void updateHeight(int index) {
        int rawHeight = Utils.dip2px(this,36.5f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave.getLayoutParams();
        params.height = rawHeight * (index + 1) / mMicNum;
        speechWave.setLayoutParams(params);
    }

    /**
     * Adds the hold-to-talk overlay over the whole content, hidden until a press, then initializes
     * the recognizer and wires the microphone image. It uses dc_iv_speech and tv_dc_iv_speech, so
     * findViewID must have run first.
     */
    private void initSpeech() {
        final View speechTips = View.inflate(this, R.layout.bd_asr_popup_speech, null);
        speechWave = (RelativeLayout) speechTips.findViewById(R.id.wave);
        speech_tips = (TextView) speechTips.findViewById(R.id.speech_tips);
        speech_tips.setText("按住说话");
        speechTips.setVisibility(View.GONE);
        addContentView(speechTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        preInitVoiceRecognizer();
        dc_iv_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        speechTips.setVisibility(View.VISIBLE);
                        // Recording starts only from idle and only if the recognizer's start
                        // returns 0; otherwise the overlay shows but the state stays the same.
                        // Returning true claims the gesture, so the matching ACTION_UP is
                        // delivered here.
                        if ((0 == mRecoState)
                                && (0 == VoiceRecognizer.shareInstance().start())) {
                            mRecoState = 1;
                            tv_dc_iv_speech.setText("正在录音中...");
                        }
                        res = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only an active recording is stopped. The result then arrives through
                        // onGetResult, which resets mRecoState to 0.
                        if (1 == mRecoState) {
                            VoiceRecognizer.shareInstance().stop();
                        }
                        speechTips.setVisibility(View.GONE);
                        tv_dc_iv_speech.setText("点击话筒，想说就说（汉语）");
                    default:
                        break;
                }
                return res;
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        // The layout must be set before initTopBar, which looks up its views by ID.
        setContentView(R.layout.activity_dictionary);
        initTopBar("英语手册");
    }

    @Override
    public void initTopBar(String toptxt) {
        // top_bar_left and tb_tv_mid are inherited fields; tapping the back area simply finishes
        // the activity.
        top_bar_left = (ImageView) findViewById(R.id.top_bar_left);
        tb_tv_mid = (TextView) findViewById(R.id.top_bar_title);
        tb_tv_mid.setText(toptxt);
        top_bar_left.setBackgroundResource(R.drawable.icon_back);
        findViewById(R.id.top_left_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void findViewID() {
        getIntent().getIntExtra("comefrom", 0);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mKeyWordView = (AutoCompleteTextView) findViewById(R.id.search_input_edittext);
        mWordName = (TextView) findViewById(R.id.word_name);
        mWordMean = (TextView) findViewById(R.id.word_mean);
        mWordGp = (TextView) findViewById(R.id.word_gp);
        mPartTextView = (TextView) findViewById(R.id.tv_part);
        mCixingTextView = (TextView) findViewById(R.id.tv_cixing);
        mWomenEnglishVoice = (ImageView) findViewById(R.id.yingyu_female_voice);
        mWomenEnglishVoice.setOnClickListener(this);
        mSearchBtn = (Button) findViewById(R.id.search_btn);
        mSearchCheck = (TextView) findViewById(R.id.search_language_check);
        mPinyinTextView = (TextView) findViewById(R.id.tv_pinyin);
        mFqSearchDel = (ImageView) findViewById(R.id.search_cancel);
        mSearchSentenceList = (ListView) findViewById(R.id.search_sentence_list);
        mSearchSentenceNodata = (TextView) findViewById(R.id.search_sentence_list_nodata);
        mWordLayout = (LinearLayout) findViewById(R.id.word_name_layout);
        mMeaningLayout = (LinearLayout) findViewById(R.id.meaning_layout);
        // A threshold of 1 makes the dropdown appear after a single typed character.
        mKeyWordView.setThreshold(1);

        tv_dc_iv_speech = (TextView) findViewById(R.id.tv_dc_iv_speech);
        dc_iv_speech = (ImageView) findViewById(R.id.dc_iv_speech);
        word_sentence_layout = (LinearLayout) findViewById(R.id.word_sentence_layout);

        // 百度翻译
        tv_baidu_transalte_chinese = (TextView) findViewById(R.id.tv_baidu_transalte_chinese);
        baidu_translate_layout = (LinearLayout) findViewById(R.id.baidu_translate_layout);

        //网络翻译
        networdLayout = (LinearLayout) findViewById(R.id.netWordLayout);

        tv_net_part = (TextView) findViewById(R.id.tv_net_part);
        tv_net_voice = (TextView) findViewById(R.id.tv_net_voice);
        tv_net_chinese = (TextView) findViewById(R.id.tv_net_chinese);
        tv_net_word = (TextView) findViewById(R.id.tv_net_word);

    }

    @Override
    protected void processData() {
        // 本地词库为空（首次运行）时，装入随应用附带的单词和例句（assets）
        IHomeLocalDAO dao = DAOFactory.getHomeLocalDAO(getApplicationContext());
        // The store counts as empty only when getLocalAllWords(1) returns null. Words and then
        // sentences are parsed from the asset JSON arrays with Gson. A failure is logged and the
        // screen still opens, and a later launch reloads only while that word query keeps
        // returning null.
        if (dao.getLocalAllWords(1) == null) {
            try {
                dao.saveWordAllToLocal(mGson.<List<WordBean>>fromJson(new InputStreamReader(getAssets().open("words.json"), "UTF-8"), new TypeToken<List<WordBean>>() {}.getType()));
                dao.saveSentenceAllToLocal(mGson.<List<SentenceBean>>fromJson(new InputStreamReader(getAssets().open("sentences.json"), "UTF-8"), new TypeToken<List<SentenceBean>>() {}.getType()));
            } catch (Exception e) {
                Log.e(TAG, "load words error", e);
            }
        }
        initSpeech();


    }

    @Override
    protected void setListener() {
        mSearchBtn.setOnClickListener(this);
        mSearchCheck.setOnClickListener(this);
        mFqSearchDel.setOnClickListener(this);
        mPartTextView.setOnClickListener(this);
        tv_net_voice.setOnClickListener(this);
        mKeyWordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a dropdown entry searches that exact string, cancelling any pending word
                // lookup just as the search button does.
                String keyword = (String) parent.getItemAtPosition(position);
                AsyncTaskUtils.cancelTaskInterrupt(mSearchTask);
                mSearchTask = new SearchResTask();
                mSearchTask.execute(keyword);
                imm.hideSoftInputFromWindow(mKeyWordView.getWindowToken(), 0);
            }
        });
        mAdapter = new SuggestWordListAdapter(this, suggestlist);
        mKeyWordView.setAdapter(mAdapter);
        mKeyWordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit, including deleting down to an empty field, cancels the pending
                // suggestion task and starts a new one with the full current text.
                String str = s.toString();
                AsyncTaskUtils.cancelTaskInterrupt(mGetSuggestTask);
                mGetSuggestTask = new GetSuggestTask();
                mGetSuggestTask.execute(str);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (s.toString().length() > 0) {
                    mFqSearchDel.setVisibility(View.VISIBLE);
                } else {
                    mFqSearchDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getDataAgain() {
    }



}
