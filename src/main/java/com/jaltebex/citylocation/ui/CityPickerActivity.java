/*
 * Shows one list of city labels built from the cities and hot_cities string arrays, with a locate
 * entry in front, and heads each section with the letter PinyinUtils gives for an entry's second
 * field. The static start parks the JS callback before the activity exists. onCreate then builds
 * the rows, and locate asks CityLocationModule for a fix through the live React context, rewriting
 * the locate row's label as the state changes. Tapping a city, or the located city after a
 * success, hands its name to the callback once and finishes the activity; tapping the locate row
 * after a failure retries.
 */
package com.jaltebex.citylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.jaltebex.R;
import com.jaltebex.citylocation.CityLocationModule;
import com.jaltebex.citylocation.LocateState;
import com.jaltebex.citylocation.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择：定位城市、热门城市，再按拼音排列的全部城市；点中的城市名交给 JS 的回调。
 */
public class CityPickerActivity extends Activity {

    private static final String EXTRA_OLD_CITY = "oldCity";
    /** The locate row comes right after its header. */
    private static final int LOCATE_ROW = 1;

    /** The JS callback of the latest start; a React Native callback may be invoked only once. */
    private static Callback sCallback;

    /** Each row is {name, pinyin}; a header row is {section title, null}. */
    private final List<String[]> mRows = new ArrayList<>();
    /**
     * Matches mRows index for index and backs the adapter. A heading's label is its title and a
     * city's label is its name, so the locate entry's label is null until showLocateState sets it.
     */
    private final List<String> mLabels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Holds one of LocateState's values; onRowClick reads it to decide whether a tap on the locate
     * row picks the city, retries or does nothing.
     */
    private int mLocateState;
    /**
     * Second argument of the findLocation answer; after a failure it holds whatever arrived there,
     * which can be null.
     */
    private String mLocatedCity;

    /**
     * Use this instead of a plain startActivity, because a Callback cannot travel in an Intent and
     * so waits in sCallback. A second start before any pick replaces the first callback, which
     * then never fires.
     */
    public static void start(Activity activity, Callback callback, String oldCity) {
        sCallback = callback;
        activity.startActivity(new Intent(activity, CityPickerActivity.class).putExtra(EXTRA_OLD_CITY, oldCity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The old city arrives only as this extra; without it, string concatenation makes the
        // title read 当前城市：null.
        setTitle("当前城市：" + getIntent().getStringExtra(EXTRA_OLD_CITY));

        List<String[]> cities = new ArrayList<>();
        for (String item : getResources().getStringArray(R.array.cities)) {
            // Each entry must read name,pinyin. An entry with no comma gives a one-element array,
            // and the sort below then fails on a[1].
            cities.add(item.split(","));
        }
        // Sorts by the pinyin field so that each letter's cities sit together. This runs before
        // the hot and locate entries are added, so those stay on top.
        Collections.sort(cities, (a, b) -> a[1].compareTo(b[1]));
        List<String[]> hot = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.hot_cities)) {
            // The pinyin "1" puts all hot cities under a single 热门 heading; CityPickerActivityTest
            // sees that heading second.
            hot.add(new String[]{name, "1"});
        }
        // addAll(0, …) followed by add(0, …) leaves the order: locate entry, hot cities, then the
        // sorted cities.
        cities.addAll(0, hot);
        cities.add(0, new String[]{null, "0"});

        String section = null;
        // A heading is added each time the letter differs from the previous entry's, so there is
        // one heading per letter only because entries are grouped. Example: row 0 is the 定位
        // heading, row 1 the locate entry, row 2 the 热门 heading, and rows 3 and 4 the first two
        // hot cities.
        for (String[] city : cities) {
            String letter = PinyinUtils.getFirstLetter(city[1]);
            if (!letter.equals(section)) {
                section = letter;
                mRows.add(new String[]{letter, null});
                mLabels.add(letter);
            }
            mRows.add(city);
            mLabels.add(city[0]);
        }

        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLabels);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        setContentView(listView);
        locate();
    }

    /**
     * Position indexes mRows and mLabels alike. The locate row picks only after a success and
     * retries only after a failure, so taps while locating do nothing; headings have a null second
     * field and are ignored.
     */
    private void onRowClick(int position) {
        if (position == LOCATE_ROW) {
            if (mLocateState == LocateState.SUCCESS) {
                pick(mLocatedCity);
            } else if (mLocateState == LocateState.FAILED) {
                locate();
            }
        } else if (mRows.get(position)[1] != null) {
            pick(mRows.get(position)[0]);
        }
    }

    /**
     * sCallback is cleared after its first invoke, so any later pick, including a second tap
     * before the activity closes, only calls finish again.
     */
    private void pick(String city) {
        if (sCallback != null) {
            sCallback.invoke(city);
            sCallback = null;
        }
        finish();
    }

    /**
     * Needs a running React instance, because the module is found through the host's current
     * context. The answer's first argument "SUCCESS" counts as success and any other value as
     * failure; mLocatedCity is set before the label is redrawn so the new city shows.
     */
    private void locate() {
        showLocateState(LocateState.LOCATING);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(CityLocationModule.class)
                .findLocation(args -> {
                    mLocatedCity = (String) args[1];
                    showLocateState("SUCCESS".equals(args[0]) ? LocateState.SUCCESS : LocateState.FAILED);
                });
    }

    /**
     * Rewrites the locate row's label in mLabels itself, then notifies the adapter; this works
     * because an ArrayAdapter built on a List reads that same list.
     */
    private void showLocateState(int state) {
        mLocateState = state;
        mLabels.set(LOCATE_ROW, state == LocateState.LOCATING ? "正在定位…"
                : state == LocateState.SUCCESS ? mLocatedCity : "定位失败，点击重试");
        mAdapter.notifyDataSetChanged();
    }
}
