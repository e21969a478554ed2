/*
 * Checks that findLocation, with no location permission granted, answers exactly once, with FAIL
 * followed by five nulls.
 */
package com.jaltebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaltebex.citylocation.CityLocationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindLocationFailTest {

    @Test
    public void withoutPermissionAnswersFailWithTheLastValues() throws Exception {
        // Reuses FindLocationTest's polling helper with an empty per-round step, so no fix is ever
        // simulated.
        List<Object[]> answers = FindLocationTest.findLocation(
                AppHarness.start().getCurrentReactContext().getNativeModule(CityLocationModule.class), () -> { });
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[]{"FAIL", null, null, null, null, null}, answers.get(0));
    }
}
