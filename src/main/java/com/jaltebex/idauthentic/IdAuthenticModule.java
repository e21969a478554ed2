/*
 * React Native module that runs two AuthBuilder SDK flows: ID card recognition, and face
 * authentication checked against a given name and ID number. Both flows log the SDK's JSON result,
 * parse it into ErrorInfo and inspect it for a cancellation. On cancellation the callback receives
 * a single null. Otherwise it receives the raw JSON string, which JavaScript has to parse itself.
 */
package com.jaltebex.idauthentic;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.authreal.api.AuthBuilder;
import com.authreal.api.OnResultListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class IdAuthenticModule extends ReactContextBaseJavaModule {
    private static final String TAG = "IdAuthenticModule";

    private Context mContext;

    public IdAuthenticModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "AndroidIdAuthentic";
    }

    @ReactMethod
    public void startIdAuthentic(String authKey, String outOrderId, String urlNotify, final Callback callback) {
            // The AuthBuilder constructor takes outOrderId first and authKey second, which is the
            // reverse of this method's parameter order.
            AuthBuilder authBuilder = new AuthBuilder(outOrderId, authKey, urlNotify,
                    new OnResultListener() {
                        @Override
                        public void onResult(String result) {
                            Log.i(TAG, "onResult: 识别结果" +":" + result);

                                Gson gson = new GsonBuilder().create();
                                ErrorInfo info = gson.fromJson(result, ErrorInfo.class);
                            // Cancellation is recognised either by ret_code "900001" or by this
                            // exact message text, so a change to either on the SDK side would make
                            // cancels arrive as ordinary results.
                            if(info.getRet_code().equals("900001")||info.getRet_msg().equals("用户取消验证!")){
                                // The String cast makes invoke receive one null argument; a bare
                                // null would be passed as the varargs array itself.
                                callback.invoke((String)null);
                            }else{
                                callback.invoke(result);
                            }
                        }}
            );
            authBuilder.idSingleRecognize(getCurrentActivity());

    }

    @ReactMethod
    public void startFaceAuthentic(String authKey, String outOrderId, String urlNotify, String name, String id, final Callback callback){
        AuthBuilder authBuilder = new AuthBuilder(outOrderId, authKey, urlNotify,
                new OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        Log.i(TAG, "onResult: 识别结果" +":" + result);

                        Gson gson = new GsonBuilder().create();
                        ErrorInfo info = gson.fromJson(result, ErrorInfo.class);
                        if(info.getRet_code().equals("900001")||info.getRet_msg().equals("用户取消验证!")){
                            callback.invoke((String)null);
                        }else{
                            callback.invoke(result);
                        }
                    }}
        );
        // Name and ID number are bound before the face flow starts, so that flow has them to
        // compare against.
        authBuilder.setIDCard(name, id);
        authBuilder.faceAuthSimple(getCurrentActivity());
    }

    @ReactMethod
    public void show(String param) {
        // The stored React context is used here, so the toast does not depend on a foreground
        // activity.
        Toast.makeText(mContext, param, Toast.LENGTH_SHORT).show();

    }
}
