/*
 * deserialize reads index, label, options and enabled from one JSON object. A missing or mistyped
 * field throws JSONException, which OptionList.parse turns into a null result. The options string
 * goes to the GameOptions constructor.
 */
package parsing;

import org.json.JSONException;
import org.json.JSONObject;

import calridex.game.GameOptions;
import custom.CustomOption;

/**
 * Reads one stored custom option (kind 28, the only kind the settings store uses).
 */
public final class OptionDeserializer {
    public final int kind;

    public OptionDeserializer(int kind) {
        this.kind = kind;
    }

    /**
     * Reverse of OptionList.toString for one entry; the rules are kept as GameOptions' code string.
     */
    public CustomOption deserialize(JSONObject json) throws JSONException {
        return new CustomOption(json.getInt("index"), json.getString("label"),
                new GameOptions(json.getString("options")), json.getBoolean("enabled"));
    }
}
