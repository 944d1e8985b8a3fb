package com.dortefen.android.lib.network.parse;

import com.dortefen.android.lib.network.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract object parser for a specific JSON format. Provides consistent
 * interface, and basic wrapping for a specific JSON datatype.
 */
public abstract class AbstractParser<T extends BaseType> implements Parser<T> {

    /** {@inheritDoc} */
    public T parse(String json) throws JSONException {
        // Each parse variant throws by default; a subclass must override the form its data uses.
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }

    /** {@inheritDoc} */
    public T parse(JSONObject object) throws JSONException {
        // Same default as the other variants: the call fails unless a subclass overrides it.
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }

    /** {@inheritDoc} */
    public T parseArray(JSONArray array,JSONArray array2) throws JSONException {
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }
}
