/*
 * Produces random identifiers and stores device identifiers through SharePersistentUtils. getUUID
 * returns a fresh hyphen-free UUID on each call. createUniqueId creates the client id once and
 * then returns the stored one. The did pair only reads or writes a value supplied by callers.
 */
package com.dortefen.android.lib.commons;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class UUIDUtils
{
	private static final String TAG = LogUtil.makeLogTag(UUIDUtils.class);

	/**
	 * 生成唯一识别码
	 * 
	 * @return
	 */
	public static String getUUID(int number)
	{
		String uuidString = null;
		try
		{
			UUID uuid = UUID.randomUUID();
			String uuidtemp = uuid.toString();
			// Cuts out the four hyphens at indexes 8, 13, 18 and 23 of the 36-character form,
			// leaving 32 hex digits.
			uuidString = uuidtemp.substring(0, 8) + uuidtemp.substring(9, 13)
					+ uuidtemp.substring(14, 18) + uuidtemp.substring(19, 23)
					+ uuidtemp.substring(24);
		} catch (Exception ex)
		{
			// On failure the method logs the exception and returns null.
			Log.e(TAG, "get uuid exception : ", ex);
		}
		return uuidString;
	}

	
	/**
     * 创建uuid ,主要用于标示发送日志信息客户端
     *
     * @param context
     * @return
     */
    public static String createUniqueId(Context context)
    {
        String id = SharePersistentUtils.getString(context, LibConstant.UtilLib.PREFERENCE_DUMPCATCHER_CLIENT);
        // A new id is made and saved only when none is stored; later calls return the saved one.
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            SharePersistentUtils.saveString(context, LibConstant.UtilLib.PREFERENCE_DUMPCATCHER_CLIENT, id);
        }
        return id;
    }
 
    /**
     * 获取did值
     * @param context
     * @return
     */
    public static  String getUniqueDid(Context context){
       return  SharePersistentUtils.getString(context, LibConstant.UtilLib.PREFERENCE_DEVICES_DID);
    }
 
    public static void createUniqueDid(Context context,String did){
        // Overwrites any did saved before.
        SharePersistentUtils.saveString(context, LibConstant.UtilLib.PREFERENCE_DEVICES_DID, did);
    }
}
