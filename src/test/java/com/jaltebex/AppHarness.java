package com.jaltebex;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import org.robolectric.Robolectric;

/** Does React Native's activity's part: resumes an activity and hands it to the app's React instance. */
final class AppHarness {

    static ReactInstanceManager start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactInstanceManager manager = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        manager.onHostResume(activity);
        return manager;
    }
}
