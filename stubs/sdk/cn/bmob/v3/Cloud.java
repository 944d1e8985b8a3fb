/* Stand-in for the Bmob cloud SDK (cn.bmob.v3): keeps its data in this process. */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The "cloud": per table, rows as JSON by objectId. Rows are Gson copies, so callers never share
 * objects with it; a field holding a BmobObject is kept as a pointer {"objectId": id}.
 * The logged-in user is remembered on the device (shared preferences), as the real SDK does.
 */
final class Cloud {

	static final Gson GSON = new Gson();
	private static final Map<String, LinkedHashMap<String, JsonObject>> sTables = new HashMap<String, LinkedHashMap<String, JsonObject>>();

	private Cloud() {
	}

	static String tableOf(Class<?> c) {
		return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
	}

	static LinkedHashMap<String, JsonObject> table(String name) {
		LinkedHashMap<String, JsonObject> t = sTables.get(name);
		if (t == null) {
			t = new LinkedHashMap<String, JsonObject>();
			sTables.put(name, t);
		}
		return t;
	}

	static Collection<JsonObject> rows(Class<?> c) {
		return table(tableOf(c)).values();
	}

	static JsonObject row(Class<?> c, String objectId) {
		return objectId == null ? null : table(tableOf(c)).get(objectId);
	}

	/** Gives the object a new id and stores a copy of it. */
	static void insert(BmobObject o) {
		o.setObjectId(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
		table(tableOf(o.getClass())).put(o.getObjectId(), toRow(o));
	}

	/** The object as a row: its fields, with its own BmobObject fields cut down to pointers. */
	static JsonObject toRow(Object o) {
		JsonObject row = GSON.toJsonTree(o).getAsJsonObject();
		for (Field f : o.getClass().getDeclaredFields()) {
			if (BmobObject.class.isAssignableFrom(f.getType())) {
				JsonObject pointer = new JsonObject();
				pointer.add("objectId", row.getAsJsonObject(f.getName()).get("objectId"));
				row.add(f.getName(), pointer);
			}
		}
		return row;
	}

	/** A fresh object of class c from a row; the included pointer fields get their current rows. */
	static <T> T fromRow(JsonObject row, Class<T> c, Collection<String> includes) {
		JsonObject copy = row.deepCopy();
		for (String name : includes) {
			try {
				String id = copy.getAsJsonObject(name).get("objectId").getAsString();
				copy.add(name, row(c.getDeclaredField(name).getType(), id));
			} catch (NoSuchFieldException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return GSON.fromJson(copy, c);
	}

	/** The type argument of the listener's anonymous class, e.g. User for new FindListener<User>() {...}. */
	static Class<?> typeArgument(Object listener) {
		return (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	static void setCurrentUser(Context context, String objectId) {
		context.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("objectId", objectId).commit();
	}

	static JsonObject currentUserRow(Context context) {
		return row(BmobUser.class, context.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).getString("objectId", null));
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
