// Stand-in for the zenbedex device-profile SDK: the record of collector errors, one per type.
package cn.zenbedex.android.shell.common;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the latest error per type; catchErr renders a throwable's class and message as JSON.
 */
public class CollectorError {

    public enum TYPE {
        ERROR_PROFILE_DELAY,
        ERROR_ALWAYS_DEMOTION,
        ERROR_PROFILE_FAILED,
        ERROR_JSONERROR
    }

    private static final Map<TYPE, Object> errors = new EnumMap<>(TYPE.class);

    public static synchronized void addError(TYPE type, Object info) {
        errors.put(type, info);
    }

    public static synchronized void remove(TYPE type) {
        errors.remove(type);
    }

    public static JSONObject catchErr(Throwable th) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", th.getClass().getName());
            json.put("message", String.valueOf(th.getMessage()));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
