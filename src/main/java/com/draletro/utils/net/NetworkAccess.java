/*
 * Sends one form POST through NetTool.sendHttpClientPost on an AsyncTask background thread. The
 * response goes to a NetworkCallbackInterface on the UI thread, tagged with mmAccessId.
 * onPreExecute can show a non-cancelable spinner, which onPostExecute or onCancelled dismisses.
 * doInBackground never throws; its catch blocks turn failures into fixed strings. onPostExecute
 * routes results equal to those two strings to ABNetworkFailed, and everything else to
 * ABNetworkDataReturned.
 */
package com.draletro.utils.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 联网基类
 *
 */
public class NetworkAccess extends AsyncTask<String, Integer, String> {

	private String mmAccessId;				// 接入标识，在接口返回数据时作为返回标识
	private String mmUrl;					// 联网地址
	private boolean mmShowProDia;			// 是否显示加载提示
	private NetworkCallbackInterface mmCallback;	// 回调接口
	private String mmShowProText;			// 联网过程进度提示文本，在对话框时显示的提示内容
	private Context mmParentContext;		// 父Activity
	private HashMap mmPamas;			// 联网传入参数

	private ProgressDialog mmProDialog;		// 进度提示对话框
	private boolean mmIsExternelCancelled;	// 标记是否外部取消联网

	public NetworkAccess(HashMap myPamas, String myNetAccessId
			, String myUrl, NetworkCallbackInterface myCallback
			, boolean showProgressDialog, String progressShowText
			, Context context) {

			Log.e("NetworkAccess:URL",myUrl);
			// myPamas must not be null, because its toString is logged before anything is stored.
			Log.e("NetworkAccess:map",myPamas.toString());
			mmPamas = myPamas;
			System.out.print(mmPamas);
		mmAccessId = myNetAccessId;					// 联网接口标示赋值
		mmUrl = myUrl;								// 联网地址赋值
		mmCallback = myCallback;					// 回调接口
		mmShowProDia = showProgressDialog;			// 是否显示进度
		mmParentContext = context;

		mmIsExternelCancelled = false;				// 标记未取消

		// 如果显示进度，则进行初始化
		if(showProgressDialog){
			// mmShowProText stays null when no dialog is requested; it is read only when
			// mmShowProDia is true.
			mmShowProText = progressShowText;
		}
	}

	@Override
	protected String doInBackground(String... params) {

		String result;
		try{
			// The flag is set by cancelNetworkTask and checked once before the request, so a
			// cancel after this point does not stop the NetTool call.
			if	(mmIsExternelCancelled){
				result = "\u7f51\u7edc\u8bbf\u95ee\u5df2\u53d6\u6d88";
			} else {

				result = NetTool.sendHttpClientPost(mmUrl, mmPamas, "utf-8");
				Log.e("NetworkAccess:"+mmAccessId,result);
				return result;
			}
		}
		catch (ConnectTimeoutException e){
			// Both catch strings are the values onPostExecute compares against, so a change here
			// must be matched there.
			result = "\u7f51\u7edc\u8bbf\u95ee\u8d85\u65f6";
		}
		catch (Exception e) {
			e.printStackTrace();
			result = "\u7f51\u7edc\u8bbf\u95ee\u9519\u8bef";
		}
		return result;
	}

	@Override
	protected void onPreExecute() {

		if (mmShowProDia){
			mmProDialog = new ProgressDialog(mmParentContext);
			mmProDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mmProDialog.setMessage(mmShowProText);
			mmProDialog.setCancelable(false);
			mmProDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (mmShowProDia){
			mmProDialog.dismiss();
		}
		// A server body that equals either catch string is also treated as a failure.
		if(result.equals("\u7f51\u7edc\u8bbf\u95ee\u9519\u8bef") || result.equals("\u7f51\u7edc\u8bbf\u95ee\u8d85\u65f6")){
			mmCallback.ABNetworkFailed(result, mmAccessId);
		} else {
			mmCallback.ABNetworkDataReturned(result, mmAccessId);
		}
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onCancelled(String result) {
		if (mmShowProDia){
			mmProDialog.dismiss();
		}
		mmCallback.ABNetworkFailed(result, mmAccessId);
	}

	/**
	 * 取消联网操作
	 * 
	 * @param mayInterruptIfRunning 是否立即取消
	 */
	public final void cancelNetworkTask(boolean mayInterruptIfRunning) {
		// The flag is set before cancel, so a doInBackground that has not yet reached its check
		// skips the network call.
		mmIsExternelCancelled = true;
		super.cancel(mayInterruptIfRunning);
	}

}
