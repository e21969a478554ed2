/*
 * Maps a pinyin string to the section label of a city list, taken from its first character only.
 */
package com.jaltebex.citylocation;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 获取拼音的首字母
     *
     * @param pinyin 要处理的拼音
     * @return 字母开头返回大写首字母，"1" 开头返回热门，其他（含 null/""）返回定位
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        }

        // Only one character is tested, for example "beijing" gives "B", "1xx" gives "热门" and "#x"
        // falls through to "定位".
        String firstLetter = pinyin.substring(0, 1);

        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstLetter).matches()) {
            return firstLetter.toUpperCase();
        } else if ("0".equals(firstLetter)) {
            return "定位";
        } else if ("1".equals(firstLetter)) {
            return "热门";
        } else {
            return "定位";
        }
    }

}
