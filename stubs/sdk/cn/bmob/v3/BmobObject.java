/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A row of the table named after the subclass.
 */
public class BmobObject {

	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** Stores this object as a new row. */
	public void save(Context context, final SaveListener listener) {
		// Never reports failure, unlike Bmob, which calls onFailure on network or server errors.
		Cloud.insert(this);
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess();
			}
		});
	}

	/** Writes this object's non-null fields into its row (by objectId). */
	public void update(Context context, final UpdateListener listener) {
		JsonObject row = Cloud.row(getClass(), objectId);
		for (Map.Entry<String, JsonElement> e : Cloud.toRow(this).entrySet()) {
			row.add(e.getKey(), e.getValue());
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess();
			}
		});
	}

	/** Removes the rows of the given objects. */
	public void deleteBatch(Context context, List<BmobObject> objects, final DeleteListener listener) {
		for (BmobObject o : objects) {
			Cloud.table(Cloud.tableOf(o.getClass())).remove(o.getObjectId());
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess();
			}
		});
	}
}
