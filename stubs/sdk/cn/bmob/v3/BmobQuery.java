/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.bmob.v3.listener.FindListener;

/**
 * A query on the table named by the FindListener's type argument: equality conditions (a
 * BmobObject value matches its pointer), a limit (10 unless set, as in Bmob) and included pointers.
 */
public class BmobQuery<T> {

	private final Map<String, Object> mWhere = new LinkedHashMap<String, Object>();
	private final Set<String> mIncludes = new HashSet<String>();
	private int mLimit = 10;

	public BmobQuery<T> addWhereEqualTo(String key, Object value) {
		mWhere.put(key, value);
		return this;
	}

	public void setLimit(int limit) {
		mLimit = limit;
	}

	public void include(String field) {
		mIncludes.add(field);
	}

	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener) {
		Class<T> c = (Class<T>) Cloud.typeArgument(listener);
		final List<T> found = new ArrayList<T>();
		// onError is never called, unlike Bmob, which reports a failed query there.
		for (JsonObject row : Cloud.rows(c)) {
			if (found.size() < mLimit && matches(row)) {
				found.add(Cloud.fromRow(row, c, mIncludes));
			}
		}
		Cloud.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(found);
			}
		});
	}

	private boolean matches(JsonObject row) {
		for (Map.Entry<String, Object> w : mWhere.entrySet()) {
			JsonElement have = row.get(w.getKey());
			Object want = w.getValue();
			if (want instanceof BmobObject) {
				want = ((BmobObject) want).getObjectId();
				have = ((JsonObject) have).get("objectId");
			}
			if (!Cloud.GSON.toJsonTree(want).equals(have)) {
				return false;
			}
		}
		return true;
	}
}
