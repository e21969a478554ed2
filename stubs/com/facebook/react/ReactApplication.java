// Stand-in for React Native's ReactApplication (the host program's interface; its served build needs the native JS engine).
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
