/*
 * Checks that the app Robolectric starts from the manifest registers five modules under their JS
 * names, in NativeModulesPackage's order, and that onCreate set the main handler.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void appStartedFromManifestRegistersTheFiveModules() {
        List<String> names = new ArrayList<>();
        for (NativeModule module : AppHarness.start().getCurrentReactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // JS names differ from class names: IdAuthenticModule registers as AndroidIdAuthentic and
        // LlPayModule as LLPayModule.
        assertEquals(Arrays.asList("CarrierAuthentic", "CityLocationModule", "AndroidIdAuthentic", "LLPayModule",
                "AddAndroidViewModule"), names);
        assertNotNull(MainApplication.mainHandler);
    }
}
