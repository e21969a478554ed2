package com.jaltebex.lianlianpay.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

    /**
     * The string as a JSONObject; an empty one when it is not JSON.
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
