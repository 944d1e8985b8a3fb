/*
 * Reads word and sentence rows through an Android ContentResolver from two provider tables, and
 * turns each cursor row into a WordBean or SentenceBean. The query methods share one pattern:
 * return null for a null argument or an unhandled type code, run one query, map the first row or
 * every row, log any exception, and close the cursor in a finally block. Callers get null rather
 * than an empty list when nothing matches. The two bulk save methods delete every row of a table
 * and then write the given list, so the old rows are gone before the new ones arrive.
 */
package com.draletro.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.draletro.bean.SentenceBean;
import com.draletro.bean.WordBean;
import com.draletro.dao.IHomeLocalDAO;
import com.draletro.dao.database.provider.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a Context between calls. Each provider call asks that Context for its
 * ContentResolver, and no cursor or result outlives the method that created it.
 */
public class HomeDaoImpl implements IHomeLocalDAO {

	private static final String TAG = "HomeDaoImpl";
	/**
	 * Used solely to reach getContentResolver(), so it must stay valid for as long as this object
	 * serves queries.
	 */
	private Context mContext;

	public HomeDaoImpl(Context context) {
		
		mContext = context;
	}

	/**
	 * 通过wordid(唯一)获取本地数据库中的Word对象
	 */
	@Override
	public WordBean getLocalWordByID(String wordid,int type) {
		// Stays null unless type is 1 and a row is found, so null covers a null id, another type
		// code, no match and a failed query.
		WordBean mWordBean = null;
		Cursor mCursor = null;
		if(wordid == null){
			return mWordBean;
		}
		// Only type 1 runs a query. Any other value falls through and returns null.
		if(type == 1){
			try {
				// Exact match on wordid. If several rows share the id, only the first row the
				// cursor returns is mapped. Pinyin and part are not filled here.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordid = ?", new String[]{wordid}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					// The id is read as a string and parsed. A non-numeric value throws
					// NumberFormatException after the bean was created on the line above, so the
					// catch logs it and a bean with no fields set is returned instead of null.
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				// Running the close in finally releases the cursor on both the success path and
				// the failure path. The isClosed check skips a cursor that is already closed.
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mWordBean;
	}

	/**
	 * 搜索words.
	 * @param wordname 关键字
	 * @param type=1按wordname----2按wordmean----3按wordgb
	 * @return
	 */
	@Override
	public WordBean getLocalWordByWordname(String wordname,int type) {
		// The type code picks the column and the match style. 1 matches wordname against the
		// keyword as given, 2 is a substring match on wordmean, and 3 is a substring match on
		// wordgb. Every branch maps only the first row, and unlike the id lookup it also fills
		// pinyin and part.
		WordBean mWordBean = null;
		Cursor mCursor = null;
		if(wordname == null){
			return mWordBean;
		}
		if(type == 1){
			try {
				// The keyword is passed without added % signs, so the LIKE pattern must cover the
				// whole wordname. For example, "cat" matches "cat" but not "cats". Any % or _
				// already inside the keyword still acts as a wildcard.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordname like ?", new String[]{wordname}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
					mWordBean.setPinYin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
					mWordBean.setPart(mCursor.getString(mCursor.getColumnIndex("part")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}else if(type == 2){
			try {
				// The keyword is wrapped as "%keyword%". For example, "cat" becomes "%cat%", which
				// also matches a meaning such as "concatenate". The first matching row in provider
				// order wins.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordmean like ?", new String[]{"%"+wordname+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
					mWordBean.setPinYin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
					mWordBean.setPart(mCursor.getString(mCursor.getColumnIndex("part")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}else if(type == 3){
			try {
				// Same substring wrapping as type 2, applied to the wordgb column.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordgb like ?", new String[]{"%"+wordname+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
					mWordBean.setPinYin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
					mWordBean.setPart(mCursor.getString(mCursor.getColumnIndex("part")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mWordBean;
	}
	/**
	 * 搜索words.
	 * @param keyword 关键字
	 * @param type 
	 * @param whitchlanguang=1汉字---其他按wordmean
	 * @return
	 */
	@Override
	public List<WordBean> getLocalWordByName(String keyword,int type,int whitchlanguang) {
		// Null means a null keyword, a type other than 1, no match or an exception, never an empty
		// list.
		List<WordBean> mListWordBean = null;
		WordBean mWordBean = null;
		Cursor mCursor = null;
		if(keyword == null){
			return mListWordBean;
		}
		if(type == 1){
			try {
				String column;
				// whitchlanguang picks the searched column: 1 means wordname, and any other value
				// means wordmean. Both use a substring match.
				if(whitchlanguang == 1){
					column = "wordname";
				}else{
					column = "wordmean";
				}
				// The column is one of two fixed names joined into the selection, while the
				// keyword only ever travels as a selection argument.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), null, column+" like ?", 
					new String[]{"%"+keyword+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mListWordBean = new ArrayList<WordBean>();
					// A do/while is used because moveToFirst has already placed the cursor on row
					// one. A plain while(moveToNext) loop would skip that row.
					do{
						mWordBean = new WordBean();
						// If a later row fails to parse, the rows added so far stay in the list,
						// and the caller receives that partial list.
						mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
						mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
						mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
						mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
						mListWordBean.add(mWordBean);
					}while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mListWordBean;
	}
	
	/**
	 * 按照wordmean精确匹配查询words表
	 * @param wordmean 关键字
	 * @param type=1查询
	 * @return
	 */
	@Override
	public WordBean getLocalWordByMean(String wordmean,int type) {
		WordBean mWordBean = null;
		Cursor mCursor = null;
		if(wordmean == null){
			return mWordBean;
		}
		if(type == 1){
			try {
				// Equality rather than LIKE, so the whole wordmean must equal the argument
				// exactly, unlike the substring search in getLocalWordByWordname.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordmean = ?", new String[]{wordmean}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mWordBean;
	}
	
	/**
	 * 根据wordgb精确匹配查询words表
	 * @param wordgb
	 * @param type=1查询
	 * @return
	 */
	@Override
	public WordBean getLocalWordByGB(String wordgb,int type) {
		WordBean mWordBean = null;
		Cursor mCursor = null;
		if(wordgb == null){
			return mWordBean;
		}
		if(type == 1){
			try {
				// Exact equality on wordgb. Only the first matching row is mapped.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordgb = ?", new String[]{wordgb}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mWordBean = new WordBean();
					mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
					mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
					mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
					mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mWordBean;
	}
	
	
	/**
	 * 取数据库中所有的字数据
	 * @return
	 */
	@Override
	public List<WordBean> getLocalAllWords(int type) {
		WordBean mWordBean = null;
		Cursor mCursor = null;
		List<WordBean> mListWordBean = null;
		if(type == 1){
			try {
				// A null selection returns every row of the table, and all of them are held in
				// memory as beans, with pinyin and part included.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, null, null, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mListWordBean = new ArrayList<WordBean>();
					do{
						mWordBean = new WordBean();
						mWordBean.setWordid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("wordid"))));
						mWordBean.setWordname(mCursor.getString(mCursor.getColumnIndex("wordname")));
						mWordBean.setWordmean(mCursor.getString(mCursor.getColumnIndex("wordmean")));
						mWordBean.setWordgb(mCursor.getString(mCursor.getColumnIndex("wordgb")));
						mWordBean.setPinYin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
						mWordBean.setPart(mCursor.getString(mCursor.getColumnIndex("part")));
						mListWordBean.add(mWordBean);
					}while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		return mListWordBean;
	}
	
	

	@Override
	public List<String> getSuggestWord(String keyword ,int type) {
		// Returns one column's strings, not beans. Type 1 is a prefix match on wordname, type 2 is
		// a substring match on wordmean, and type 3 is a prefix match on wordgb. Each branch
		// returns values from the column it searched.
		List<String> mListWordname = null;
		Cursor mCursor = null;
		if(type == 1){
			try {
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordname like ?", new String[]{keyword+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mListWordname = new ArrayList<String>();
					do{
						// Duplicates are kept, so a name stored in two rows appears twice in the
						// list.
						String mWordname = mCursor.getString(mCursor.getColumnIndex("wordname"));
						mListWordname.add(mWordname);
					}while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}else if(type == 2){
			try {
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordmean like ?", new String[]{"%"+keyword+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mListWordname = new ArrayList<String>();
					do{
						String mWordname = mCursor.getString(mCursor.getColumnIndex("wordmean"));
						mListWordname.add(mWordname);
					}while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}else if(type == 3){
			try {
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_word_all"), 
					null, "wordgb like ?", new String[]{keyword+"%"}, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					mListWordname = new ArrayList<String>();
					do{
						String mWordname = mCursor.getString(mCursor.getColumnIndex("wordgb"));
						mListWordname.add(mWordname);
					}while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally{
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
			}
		}
		
		return mListWordname;
	}

	@Override
	public boolean saveWordAllToLocal(List<WordBean> listWord) {
		// False for a null or empty list, and also when the provider reports that no rows were
		// inserted.
		boolean isSuccess = false;
		if(listWord != null && listWord.size() > 0){
			ContentValues [] contentValues;
			List<ContentValues> mListValues;
			mListValues = new ArrayList<ContentValues>();
			for(int i = 0 ; i < listWord.size(); i ++){
				ContentValues values = new ContentValues();
				// The id is stored as its decimal string, which the readers parse back with
				// Long.parseLong.
				values.put("wordid", String.valueOf(listWord.get(i).getWordid()));
				values.put("wordname", listWord.get(i).getWordname());
				values.put("wordmean", listWord.get(i).getWordmean());
				values.put("wordgb", listWord.get(i).getWordgb());
				values.put("pinyin", listWord.get(i).getPinYin());
				values.put("part", listWord.get(i).getPart());
		        mListValues.add(values);
			}
			// bulkInsert takes an array, so the collected values are copied into one sized to the
			// list.
			contentValues = mListValues.toArray(new ContentValues[mListValues.size()]);
			// A null selection deletes every row first, so the table is replaced rather than
			// merged. If bulkInsert then writes nothing, the table stays without rows and the
			// method returns false.
			int mResult = mContext.getContentResolver().delete(Uri.parse("content://com.draletro.manager.provider/table_word_all"),null,null);
			// delete returns the count of removed rows, so an already empty table yields 0 and
			// still proceeds. Only a provider result of -1 stops the insert.
			if(mResult != -1){
				int bulkCount = mContext.getContentResolver().bulkInsert(Uri.parse("content://com.draletro.manager.provider/table_word_all"), contentValues);
				if(bulkCount > 0){
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	@Override
	public boolean saveWordMyImportToLocal(List<WordBean> listWord) {
		return false;
	}
	
	
	public long saveToHistory(WordBean mWordBean){
		return 0L;
	}
	
	
	@Override
	public long saveToHide(WordBean mWordBean) {
		return 0L;
	}

	
	
	/**
	 * 搜索句库.
	 * @param keyword 关键字
	 * @param type=1按sentencename---2按sentencemean
	 * @return
	 * List<SentenceBean>
	 */
	@Override
	public List<SentenceBean> getLocalSentenceByName(String keyword,int type) {
		
		// Null means a null keyword, a type other than 1 or 2, no match or an exception.
		List<SentenceBean> mListSentenceBean = null;
		SentenceBean mSentenceBean = null;
		Cursor mCursor = null;
		if(keyword == null){
			return mListSentenceBean;
		}
		try {
			if(type == 1){
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_sentence_all"), 
						null, "sentencename like ?", new String[]{"% "+keyword+" %"}, null);
				// When no space-bounded match exists, this cursor is closed before being replaced.
				// The finally block only sees the latest cursor, so the first one would otherwise
				// stay open.
				if(mCursor.getCount()==0){
					// 按空格分隔的整词没有匹配到时，改为任意位置匹配
					mCursor.close();
					mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_sentence_all"), 
							null, "sentencename like ?", new String[]{"%"+keyword+"%"}, null);
					if (mCursor != null && mCursor.moveToFirst()) {
						mListSentenceBean = new ArrayList<SentenceBean>();
						do{
							mSentenceBean = new SentenceBean();
							mSentenceBean.setSentenceid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("sentenceid"))));
							mSentenceBean.setSentencename(mCursor.getString(mCursor.getColumnIndex("sentencename")));
							mSentenceBean.setSentencemean(mCursor.getString(mCursor.getColumnIndex("sentencemean")));
							mListSentenceBean.add(mSentenceBean);
						}while (mCursor.moveToNext());
					}
				}else{
					// The space-bounded search found rows, so those rows are mapped and no
					// fallback search runs.
					if (mCursor != null && mCursor.moveToFirst()) {
						mListSentenceBean = new ArrayList<SentenceBean>();
						do{
							mSentenceBean = new SentenceBean();
							mSentenceBean.setSentenceid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("sentenceid"))));
							mSentenceBean.setSentencename(mCursor.getString(mCursor.getColumnIndex("sentencename")));
							mSentenceBean.setSentencemean(mCursor.getString(mCursor.getColumnIndex("sentencemean")));
							mListSentenceBean.add(mSentenceBean);
						}while (mCursor.moveToNext());
					}
				}
			}else if(type == 2){
				// Type 2 goes straight to a substring match on sentencemean, with no space-bounded
				// first attempt.
				mCursor = mContext.getContentResolver().query(Uri.parse("content://com.draletro.manager.provider/table_sentence_all"), 
						null, "sentencemean like ?", new String[]{"%"+keyword+"%"}, null);
					if (mCursor != null && mCursor.moveToFirst()) {
						mListSentenceBean = new ArrayList<SentenceBean>();
						do{
							mSentenceBean = new SentenceBean();
							mSentenceBean.setSentenceid(Long.parseLong(mCursor.getString(mCursor.getColumnIndex("sentenceid"))));
							mSentenceBean.setSentencename(mCursor.getString(mCursor.getColumnIndex("sentencename")));
							mSentenceBean.setSentencemean(mCursor.getString(mCursor.getColumnIndex("sentencemean")));
							mListSentenceBean.add(mSentenceBean);
						}while (mCursor.moveToNext());
					}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		} finally{
			// This closes whichever cursor is current, either the first query's or the fallback's.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
		}
		return mListSentenceBean;
	}

	@Override
	public boolean saveSentenceAllToLocal(List<SentenceBean> listSentence) {
		// Same delete-then-write flow as saveWordAllToLocal, but rows are inserted one at a time.
		// Success depends only on the delete result and on finishing the loop, not on what each
		// insert returns.
		boolean isSuccess = false;
		if(listSentence != null && listSentence.size() > 0){
			ContentValues [] contentValues;
			List<ContentValues> mListValues;
			mListValues = new ArrayList<ContentValues>();
			for(int i = 0 ; i < listSentence.size(); i ++){
				ContentValues values = new ContentValues();
				values.put("sentenceid", String.valueOf(listSentence.get(i).getSentenceid()));
				values.put("sentencename", listSentence.get(i).getSentencename());
				values.put("sentencemean", listSentence.get(i).getSentencemean());
		        mListValues.add(values);
			}
			contentValues = mListValues.toArray(new ContentValues[mListValues.size()]);
			int mResult = mContext.getContentResolver().delete(Uri.parse("content://com.draletro.manager.provider/table_sentence_all"),null,null);
			if(mResult != -1){
				new DatabaseOpenHelper(mContext);
				for(ContentValues val:contentValues){
					// Each row is a separate provider insert call. An exception here propagates to
					// the caller, because this method has no catch.
					mContext.getContentResolver().insert(Uri.parse("content://com.draletro.manager.provider/table_sentence_all"),val);
				}
				isSuccess = true;
				
			}
		}
		return isSuccess;
	}

	@Override
	public long addToKeyWordHistory(String word,int type) {
		return type;
	}

	@Override
	public long saveUserInfo(String email, String username, String icon,
			String purl) {
		return 0;
	}

	@Override
	public boolean getUserInfo(String email) {
		return false;
	}

	
}
