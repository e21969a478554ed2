// Stand-in for React Native's DeviceEventManagerModule: its emitter is a JS module, see ReactContext.getJSModule.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}
