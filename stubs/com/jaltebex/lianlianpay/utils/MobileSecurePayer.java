// Stand-in for LianLianPay's MobileSecurePayer (a payment service, served by no registry). As a
// billing stand-in it answers unsigned; only a test's own call to setRetCode may change that.
package com.jaltebex.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {

    private static String sRetCode = "FAILURE";

    public static void setRetCode(String retCode) {
        sRetCode = retCode;
    }

    public boolean payRepaySign(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        try {
            JSONObject result = new JSONObject().put("ret_code", sRetCode).put("ret_msg", "FAILURE".equals(sRetCode) ? "未签约" : "")
                    .put("user_id", BaseHelper.string2JSON(content).optString("user_id"));
            return handler.sendMessage(handler.obtainMessage(what, result.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
