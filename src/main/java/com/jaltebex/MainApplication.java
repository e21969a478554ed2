/*
 * Gives React Native a host whose only package is NativeModulesPackage. On creation it also stores
 * a main-thread Handler in a static field, for modules to post view work to; that field is null
 * until onCreate runs.
 */
package com.jaltebex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /** Handler on the main thread, for modules that change views. */
    public static Handler mainHandler;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new NativeModulesPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is bound to the main looper, so anything posted through it runs on the UI
        // thread, whichever thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
