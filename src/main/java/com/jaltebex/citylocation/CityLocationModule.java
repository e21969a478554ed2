/*
 * React Native module offering a city picker screen, a toast, and a one-shot location lookup using
 * the AMap location SDK. findLocation builds a new location client on each call, sets it to high
 * accuracy with a single fix, and its listener reports through the JavaScript callback before
 * destroying that client. The latitude, longitude, province, city and address fields keep the last
 * successful fix on this module instance. A failed lookup reports those stored values again, or
 * nulls if no lookup has yet succeeded.
 */
package com.jaltebex.citylocation;

import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jaltebex.citylocation.ui.CityPickerActivity;

public class CityLocationModule extends ReactContextBaseJavaModule {

    private static final String SUCCESS = "SUCCESS";
    private static final String FAIL = "FAIL";

    private ReactApplicationContext mReactContext;

    private static final int SHORT = Toast.LENGTH_SHORT;
    private static final int LONG = Toast.LENGTH_LONG;
    private String mLatitude;
    private String mLongitude;
    private String mProvince;
    private String mCity;
    private String mAddress;

    public CityLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "CityLocationModule";
    }

    @ReactMethod
    public void startCityLocation(String oldCity, final Callback successCallback) {
        // The JavaScript callback and the previous city are handed to CityPickerActivity instead
        // of being invoked here.
        CityPickerActivity.start(getCurrentActivity(), successCallback, oldCity);
    }

    @ReactMethod
    public void show(String param) {
        Toast.makeText(getCurrentActivity(), param, SHORT).show();
    }

    @ReactMethod
    public void findLocation(final Callback callback) {
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(getCurrentActivity());

        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // For a null location no callback is invoked at all, though the client is still
                // destroyed below.
                if (amapLocation != null) {

                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        mLatitude = "" + amapLocation.getLatitude();//获取纬度
                        mLongitude = "" + amapLocation.getLongitude();//获取经度
                        mAddress = "" + amapLocation.getAddress();
                        mProvince = "" + amapLocation.getProvince();
                        //获取城市
                        String city = amapLocation.getCity();
                        String suXian = amapLocation.getDistrict();
                        // City and district are combined by StringUtils.extractLocation, and the
                        // outcome is trimmed before it is stored and returned.
                        city = StringUtils.extractLocation(city, suXian);
                        mCity = city.trim();
                        // JavaScript receives the arguments in this order: status, city, latitude,
                        // longitude, province, address.
                        callback.invoke(SUCCESS, mCity, mLatitude, mLongitude, mProvince, mAddress);
                        Log.i("CityLocationModule", "onLocationChanged: 获取定位成功::" + mAddress);
                    } else {
                        //定位失败
                        callback.invoke(FAIL, mCity, mLatitude, mLongitude, mProvince, mAddress);
                        Log.i("CityLocationModule", "onLocationChanged: 获取定位失败");
                    }
                }
                // The client is released after the first result, which suits the single-fix option
                // set below.
                mLocationClient.onDestroy();
            }
        };

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        // Hight_Accuracy is the SDK's own spelling of the enum constant.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();
    }
}
