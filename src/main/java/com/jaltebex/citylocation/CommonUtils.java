/*
 * Screen-size helpers: one converts dp to pixels and the other measures the on-screen navigation
 * key bar from the gap between the display's real height and its usable height.
 */
package com.jaltebex.citylocation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class CommonUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: 200 dp at density 3.0 (xxhdpi) gives 600 px, and Math.round rounds halves up,
        // so 1.5 px becomes 2.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 底部虚拟按键栏的高度（px）：屏幕真实高度减去可用高度，没有时为 0
     */
    public static int getBottomStatusHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Clamped at zero, so a usable height larger than the real one never yields a negative bar
        // height.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
