/*
 * Checks the city picker end to end. startCityLocation must open CityPickerActivity carrying the
 * old city. The list must show the expected headings in order, with the locate row showing its
 * locating label. A city tap must reach the JS callback exactly once and finish the activity. The
 * second test fixes the headings PinyinUtils.getFirstLetter gives for letters, digits, empty text,
 * null and a Chinese character.
 */
package com.jaltebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.react.bridge.ReactContext;
import com.jaltebex.citylocation.CityLocationModule;
import com.jaltebex.citylocation.PinyinUtils;
import com.jaltebex.citylocation.ui.CityPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityPickerActivityTest {

    @Test
    public void tappedCityGoesToCallbackOnce() {
        ReactContext context = AppHarness.start().getCurrentReactContext();
        List<Object[]> answers = new ArrayList<>();
        context.getNativeModule(CityLocationModule.class).startCityLocation("杭州", answers::add);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class,
                shadowOf(context.getCurrentActivity()).getNextStartedActivity()).setup().get();
        assertEquals("当前城市：杭州", picker.getTitle().toString());

        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            String label = (String) list.getItemAtPosition(i);
            // Keeps only labels that are headings (定位, 热门 or a single capital letter); city names
            // turn into empty strings.
            headers.append(label.matches("定位|热门|[A-Z]") ? label : "");
        }
        assertEquals("定位热门ABCDEFGHJKLMNQSTWXYZ", headers.toString());
        // Row 1 is the locate row (LOCATE_ROW).
        assertEquals("正在定位…", list.getItemAtPosition(1));

        // Row 4 is the second hot city. Tapping it twice must still produce one answer, holding
        // just its name.
        shadowOf(list).performItemClick(4);
        shadowOf(list).performItemClick(4);
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[]{"上海"}, answers.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pinyinFirstLetterRules() {
        assertEquals("A", PinyinUtils.getFirstLetter("abc"));
        assertEquals("热门", PinyinUtils.getFirstLetter("1x"));
        // Empty text, null and a Chinese character all fall under 定位, which is why the activity
        // passes the pinyin field and not the city name.
        assertEquals("定位", PinyinUtils.getFirstLetter(""));
        assertEquals("定位", PinyinUtils.getFirstLetter(null));
        assertEquals("定位", PinyinUtils.getFirstLetter("中"));
    }
}
