// Stand-in for the Youdun authreal SDK's AuthBuilder (it drives the camera and Youdun's server,
// served by no registry): each check is a plain dialog whose buttons answer done or cancelled.
package com.authreal.api;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBuilder {

    private final String mOutOrderId;
    private final OnResultListener mListener;
    private String mName;
    private String mIdNo;

    public AuthBuilder(String outOrderId, String authKey, String urlNotify, OnResultListener listener) {
        mOutOrderId = outOrderId;
        mListener = listener;
    }

    public void setIDCard(String name, String idNo) {
        mName = name;
        mIdNo = idNo;
    }

    public void idSingleRecognize(Activity activity) {
        show(activity, "身份证识别", false);
    }

    public void faceAuthSimple(Activity activity) {
        show(activity, "人脸识别", true);
    }

    private void show(Activity activity, String title, final boolean face) {
        final String name = mName, idNo = mIdNo;
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
                .setPositiveButton("完成", (dialog, which) -> {
                    try {
                        JSONObject result = new JSONObject().put("ret_code", "000000")
                                .put("ret_msg", "认证成功").put("out_order_id", mOutOrderId);
                        if (face) {
                            result.put("id_name", name).put("id_no", idNo);
                        }
                        mListener.onResult(result.toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                })
                .setNegativeButton("取消", (dialog, which) ->
                        mListener.onResult("{\"ret_code\":\"900001\",\"ret_msg\":\"用户取消验证!\"}"))
                .show();
    }
}
