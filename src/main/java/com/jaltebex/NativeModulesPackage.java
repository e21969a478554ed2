/*
 * Supplies the React bridge with the app's five native modules, each built on the same
 * ReactApplicationContext; MainApplication's host returns this as its only package.
 */
package com.jaltebex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltebex.carrierauthentic.CarrierAuthenticModule;
import com.jaltebex.citylocation.CityLocationModule;
import com.jaltebex.idauthentic.IdAuthenticModule;
import com.jaltebex.lianlianpay.LlPayModule;
import com.jaltebex.loanpop.AddAndroidViewModule;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules with the bridge.
 */
public class NativeModulesPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // MainApplicationTest expects the modules' JS names in exactly this order, so adding,
        // removing or moving a module here changes what that test must list.
        return Arrays.<NativeModule>asList(
                new CarrierAuthenticModule(reactContext),
                new CityLocationModule(reactContext),
                new IdAuthenticModule(reactContext),
                new LlPayModule(reactContext),
                new AddAndroidViewModule(reactContext));
    }
}
