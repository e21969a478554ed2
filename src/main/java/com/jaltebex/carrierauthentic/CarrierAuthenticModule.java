/*
 * React Native module that opens an SDK activity for carrier authentication and forwards that
 * activity's result to JavaScript as a device event. toCarrierAuthentic fills an MxParam with the
 * caller's key, user id, name, ID number and phone, plus fixed banner and theme settings, then
 * starts the activity for a result. The constructor registers the module as an activity event
 * listener, which is how onActivityResult later receives the outcome. A RESULT_OK result whose
 * "result" string is JSON holding an integer "code" is emitted as "carrierAuthenticEvent";
 * anything else produces no event.
 */
package com.jaltebex.carrierauthentic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.moxie.client.MxMainActivity;
import com.moxie.client.model.MxParam;

import java.util.HashMap;

import org.json.JSONObject;

public class CarrierAuthenticModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final String TAG ="CarrierAuthenticModule";

    private ReactApplicationContext mContext;

    private String mBannerBgColor = "#16bde1";

    private String mBannerTxtColor = "#ffffff";

    private String mThemeColor = "#16bde1";

    private String mBannerTxtContent = "运营商认证";


    public CarrierAuthenticModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Without this registration onActivityResult is never called for this module, and
        // JavaScript would never get the authentication result.
        mContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, for example
        // NativeModules.CarrierAuthentic.
        return "CarrierAuthentic";
    }

    @ReactMethod
    public void toCarrierAuthentic(String key, String userId, String name, String idCard, String account ,String agreementUrl){
        // Must be called while an activity is in the foreground, because both the Intent and
        // startActivityForResult use getCurrentActivity().
        MxParam mxParam = new MxParam();
        //用户输入的用户相关信息
        mxParam.setUserId(userId);
        mxParam.setApiKey(key);
        //app相关的参数
        mxParam.setBannerBgColor(mBannerBgColor);
        mxParam.setBannerTxtColor(mBannerTxtColor);
        mxParam.setBannerTxtContent(mBannerTxtContent);
        mxParam.setThemeColor(mThemeColor);
        mxParam.setAgreementUrl(agreementUrl);
        //传入任务类型，认证运营商时传入carrier
        mxParam.setFunction("carrier");
        mxParam.setQuitOnFail("NO");
        mxParam.setAgreementEntryText("同意《示例数据解析协议》");
        mxParam.setLoadingViewText("***加载中");
        //运营商需要传入的相关参数

        HashMap<String, String> extendParam = new HashMap<>();
        extendParam.put("carrier_idcard", idCard);
        // The account parameter is passed to the SDK as the phone number, and name, idCard and
        // account are all forwarded unchanged.
        extendParam.put("carrier_phone", account);
        extendParam.put("carrier_name", name);
        extendParam.put("carrier_editable", "NO");//扩展参数把name phone idcard变灰

        mxParam.setExtendParams(extendParam);

        Bundle bundle = new Bundle();
        //UI相关的参数
        bundle.putParcelable("param", mxParam);
        Intent intent = new Intent(getCurrentActivity(), MxMainActivity.class);
        intent.putExtras(bundle);
        // Request code 0 is not checked in onActivityResult, which reacts only to the result code.
        getCurrentActivity().startActivityForResult(intent, 0);
    }

    /**
     * When the context is null the event is silently dropped rather than queued.
     */
    private static void sendEvent(ReactContext reactContext,
                                  String eventName,
                                  @Nullable WritableMap params) {
        if(reactContext != null)
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * 向 rn 层发送认证结果
     * @param result
     */
    public void sendCarrierAuthenticEvent(Activity activity, String result){
        // The React context comes from the activity's Application, so that Application must
        // implement ReactApplication or the cast throws; a null activity sends nothing.
        if(activity != null) {
            WritableMap params = Arguments.createMap();
            params.putString("data", result);
            sendEvent(((ReactApplication) activity.getApplication()).
                    getReactNativeHost().getReactInstanceManager().
                    getCurrentReactContext(), "carrierAuthenticEvent", params);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                try {
                    // A null Intent or null extras throws here and lands in the outer catch, so no
                    // event is sent.
                    String result = data.getExtras().getString("result");
                    Log.e(TAG, "result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Traced: "{\"code\":0}" parses and passes getInt, so the event is
                            // sent; "{\"msg\":\"x\"}" fails getInt with a JSONException; "abc"
                            // fails in the constructor. Both failures are caught and only logged.
                            JSONObject jsonObject = new JSONObject(result);
                            // 没有 code 的结果不转发
                            jsonObject.getInt("code");
                            // The raw result string is forwarded, not the parsed object, under the
                            // key "data".
                            sendCarrierAuthenticEvent(getCurrentActivity(), result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A cancelled authentication sends nothing to JavaScript.
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
