/*
 * Wraps a JSONObject and reads its fields as strings or as lists of nested objects. getValue
 * returns null for a missing key or a JSON null, and otherwise the value's string form, so numbers
 * come back as text. The resource-id overload looks up the key name through Keys, which needs a
 * registered activity.
 */
package net.lordarel.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.lordarel.helpers.Keys;

public class DataRow {
    protected final JSONObject json;

    public DataRow(JSONObject json) {
        this.json = json;
    }

    public String getValue(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getValue(int resId) {
        return getValue(Keys.get(resId));
    }

    /** The records of a list, empty when absent. */
    public List<DataRow> getRows(String key) {
        List<DataRow> rows = new ArrayList<DataRow>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            // Array order is kept, and a missing or non-array key leaves the list empty.
            rows.add(new DataRow(array.optJSONObject(i)));
        }
        return rows;
    }
}
