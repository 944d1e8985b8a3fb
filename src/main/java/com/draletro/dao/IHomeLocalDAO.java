/*
 * Declares the local data operations for the home screen: word lookups by name, GB code, meaning,
 * exact name or remote id, fuzzy sentence search, suggestions, bulk saves of word and sentence
 * lists, and storage of search history and user data. Most lookups take an int tableType that
 * picks which stored set to search, and the meaning of each value differs from method to method,
 * as each method's own comment lists. List saves report success as a boolean, while single-item
 * saves return a long.
 */
package com.draletro.dao;

import com.draletro.bean.SentenceBean;
import com.draletro.bean.WordBean;

import java.util.List;

/**
 * 首页本地数据操作
 */
public interface IHomeLocalDAO {

	/**
	 * 查询本地字表（除删除本地表）：查询所有非本地表
	 * 
	 * @param tableType
	 *            0：查询所有字表（不包括本地删除的）-----（默认查询）,1：所有词表,2：我的常用词条
	 */
	public List<WordBean> getLocalAllWords(int tableType);

	/**
	 * 查询本地字表（除删除本地表）：模糊查询字
	 * 
	 * @param tableType
	 *            0：查询字表（不包括本地删除的）,1：所有词表,2：我的常用字节,3：我的常用词表,4：本地已删除字表
	 */
	public List<WordBean> getLocalWordByName(String words, int catLanguage,
			int tableType);

	/**
	 * 根据GB码查询WordBean：
	 * 
	 * @param tableType
	 *            0：查询所有字表,1：我的常用字表
	 */
	public WordBean getLocalWordByGB(String gb, int tableType);

	/**
	 * 根据MeaningName查询WoedBean：
	 * 
	 * @param tableType
	 *            0：查询所有字表,1：我的常用字表,2：字表--我的删除表
	 */
	public WordBean getLocalWordByMean(String wordMean, int tableType);

	/**
	 * 根据wordname精确匹配查询
	 */
	public WordBean getLocalWordByWordname(String word, int tableType);

	/** 根据wordid精确匹配查询 WordBean:通过远程ID查询对象 **/
	public WordBean getLocalWordByID(String wordid, int tableType);

	/**
	 * 模糊查询SentenceBean
	 * 
	 * @param tableType
	 *            0：全部句表,1：我的常用句表
	 */
	public List<SentenceBean> getLocalSentenceByName(String name, int tableType);

	/**
	 * 查询出该字的联想字拼音
	 */
	public List<String> getSuggestWord(String word, int type);

	/**
	 * 保存所有字表
	 */
	public boolean saveWordAllToLocal(List<WordBean> homeWords);

	/**
	 * Bulk save like saveWordAllToLocal but for a separate word set, reporting the outcome as a
	 * boolean.
	 */
	public boolean saveWordMyImportToLocal(List<WordBean> homeWords);

	/**
	 * Sentence counterpart of saveWordAllToLocal, taking the whole list at once.
	 */
	public boolean saveSentenceAllToLocal(List<SentenceBean> homeSentences);

	/**
	 * Returns only a boolean for the given phone, not the user data itself.
	 */
	public boolean getUserInfo(String phone);

	/**
	 * Saves a single word and returns a long, unlike the boolean list saves.
	 */
	public long saveToHide(WordBean word);

	/**
	 * 保存词搜索的历史搜索
	 */
	public long addToKeyWordHistory(String word, int type);

	/**
	 * 保存用户信息到数据库
	 */
	public long saveUserInfo(String userId, String userData, String s,
			String userChannel);

}
