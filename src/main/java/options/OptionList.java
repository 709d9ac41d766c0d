/*
 * parse turns a JSON array into entries keyed by each option's index, reading each element with
 * OptionDeserializer. toString writes the same four fields back, so a list survives a save and a
 * parse. A bad element makes parse return null for the whole list, never a partial one, while an
 * empty array gives an empty list.
 */
package options;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import custom.CustomOption;
import parsing.OptionDeserializer;

/**
 * The custom game options by index, stored as JSON under the "customOptions" preference.
 */
public final class OptionList {
    public final HashMap<Integer, CustomOption> entries;

    public OptionList(int capacity) {
        entries = new HashMap<>(capacity);
    }

    /**
     * Returns null for a null or unreadable string, including one whose rules no longer parse.
     */
    public static OptionList parse(OptionDeserializer deserializer, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            OptionList options = new OptionList(array.length());
            for (int i = 0; i < array.length(); i++) {
                CustomOption option = deserializer.deserialize(array.getJSONObject(i));
                // A repeated index keeps the later element, replacing the earlier one.
                options.entries.put(option.index, option);
            }
            return options;
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        try {
            // Iterates in HashMap order, so the array is not sorted by index; parse keys by index
            // and does not depend on order.
            for (CustomOption option : entries.values()) {
                JSONObject json = new JSONObject();
                json.put("index", option.index);
                json.put("label", option.label);
                json.put("options", option.definition.toCodeString());
                json.put("enabled", option.enabled);
                array.put(json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
