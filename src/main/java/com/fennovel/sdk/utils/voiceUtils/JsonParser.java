package com.fennovel.sdk.utils.voiceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科大讯飞听写结果的解析
 */
public class JsonParser {

    /**
     * The dictation JSON {"sn":1,"ls":false,"ws":[{"cw":[{"w":"..."}]}]}: the first candidate word
     * of each "ws" entry, joined. Text that is not such JSON gives "".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
