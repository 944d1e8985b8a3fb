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
	String createdAt;
	String updatedAt;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	/** Stores this object as a new row. */
	public void save(Context context, final SaveListener listener) {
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
		final JsonObject row = Cloud.row(getClass(), objectId);
		if (row != null) {
			for (Map.Entry<String, JsonElement> e : Cloud.toRow(this).entrySet()) {
				if (!e.getKey().equals("objectId") && !e.getKey().equals("createdAt")) {
					row.add(e.getKey(), e.getValue());
				}
			}
			updatedAt = Cloud.now();
			row.addProperty("updatedAt", updatedAt);
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				if (row != null) {
					listener.onSuccess();
				} else {
					listener.onFailure(101, "object not found for " + objectId);
				}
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
