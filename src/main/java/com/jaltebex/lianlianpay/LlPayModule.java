/*
 * React Native module that starts a payment signing flow through MobileSecurePayer and passes its
 * result back to JavaScript. The signing result arrives as a Message on a Handler made for each
 * call, and messages with what == 1 carry the result JSON string. The JavaScript callback is
 * invoked only when ret_code is "0000", "2008" or "FAILURE". The callback sits in a field shared
 * by every call.
 */
package com.jaltebex.lianlianpay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jaltebex.lianlianpay.utils.BaseHelper;
import com.jaltebex.lianlianpay.utils.MobileSecurePayer;

import org.json.JSONObject;

public class LlPayModule extends ReactContextBaseJavaModule{
    private static final String TAG = "LlPayModule";

    private Callback callback;

    public LlPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LLPayModule";
    }

    @ReactMethod
    public void LLPayMent(String jsonParams, Callback callback){

        // The Handler reads this field later, so a second call made before the first result
        // arrives replaces the earlier callback.
        this.callback = callback;

        Handler mHandler = createHandler();

        Log.i(TAG,"签约");

        MobileSecurePayer msp = new MobileSecurePayer();

        // 1：签约结果的消息类型，见 createHandler
        msp.payRepaySign(jsonParams, mHandler, 1, getCurrentActivity(), false);
    }

    private Handler createHandler() {

        // The no-argument Handler constructor binds to the Looper of the thread that calls
        // LLPayMent.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                String strRet = (String) msg.obj;
                Log.i(TAG, "handleMessage: " + strRet);
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        // optString returns "" for a missing key, so a result without ret_code
                        // matches none of the branches below.
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Each accepted code passes the unparsed string on, while any other code,
                        // for example "1004", leaves the JavaScript callback uninvoked.
                        if ("0000".equals(retCode)) {
                            callback.invoke(strRet);
                        } else if ("2008".equals(retCode)) {
                            callback.invoke(strRet);
                        } else if ("FAILURE".equals(retCode)) {
                            callback.invoke(strRet);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }
}
