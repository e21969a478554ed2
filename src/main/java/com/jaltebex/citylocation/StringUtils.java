/*
 * Picks the place name to show: a district ending in 县 wins, and otherwise the city is used,
 * including when the district is null.
 */
package com.jaltebex.citylocation;

public class StringUtils {

    /**
     * 定位到县时取县名，否则取城市名
     */
    public static String extractLocation(String city, String district) {
        return district != null && district.endsWith("县") ? district : city;
    }
}
