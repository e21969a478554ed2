/*
 * Shows and hides a tinted native overlay above a React Native screen, at JavaScript's request.
 * ShowCoverView builds a bottom-aligned FrameLayout, sizes it from the requested height, the
 * status bar and the navigation bar, and adds it to one shared LinearLayout attached to the
 * activity's decor view. Tapping the overlay invokes the JavaScript callback and schedules
 * HideCoverView, which empties that shared layout. The navigation-bar check reads display metrics
 * and system configuration, and caches screen sizes in fields that checkDeviceHasNavigationBar
 * later reads.
 */
package com.jaltebex.loanpop;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jaltebex.MainApplication;
import com.jaltebex.citylocation.CommonUtils;

import java.lang.reflect.Method;

/**
 * 添加Native的弹出层 ReactNative可替换的视图中的 某个区域 任意添加Native的view或者ViewGroup
 */

public class AddAndroidViewModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactContext;
    /**
     * Counts overlays added since the last clear; each show clears first and then adds one, so it
     * stays 0 or 1.
     */
    private int count;
    private FrameLayout pop;
    private boolean awaitingClick;
    /**
     * Decor view of whichever activity was current when popLayout was first built.
     */
    private ViewGroup rootView;
    /**
     * Built once and reused, so later shows attach to that same first window.
     */
    private ViewGroup popLayout;

    public AddAndroidViewModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        mReactContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        return "AddAndroidViewModule";
    }

    /**
     * 显示遮罩层
     *
     * @ReactMethod 将该方法暴露给 JavaScript
     * @param height 遮罩层显示高度
     */

    @ReactMethod
    public void ShowCoverView(final float height, final Callback callback) {
        Log.i("android", "ShowCoverView: 高度: "+height);
        // The work is posted to the main thread after 100 ms because views may only be changed
        // there. The fields count, awaitingClick and popLayout are touched only from posted runnables and
        // click handlers, so they stay on one thread.
        MainApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popLayout == null) {
                    Log.i("android", "run: 创建了一次");
                    popLayout = createPopLayout();
                }
                Log.i("android", "run:popLayout.getChildCount() " + popLayout.getChildCount());
                // Replacing rather than stacking means the previous overlay's callback is dropped
                // without being invoked, and awaitingClick is re-armed for the new one.
                if (count > 0) {
                    popLayout.removeAllViews();
                    count = 0;
                }

                /**
                 *  为了去掉顶部的状态栏
                 */

                int statusHeight = 50;
                int resourceId = getCurrentActivity().getResources().getIdentifier("status_bar_height", "dimen",
                        "android");                //获取status_bar_height资源的ID
                if (resourceId > 0) {
                    statusHeight = getCurrentActivity().getResources().getDimensionPixelSize(resourceId);       //根据资源ID获取响应的尺寸值
                }

                int bottomNavigationBarHeight = 0;
                    if (hasNavigationBar(getCurrentActivity())) {
                        bottomNavigationBarHeight = CommonUtils.getBottomStatusHeight(getCurrentActivity());
                    }

                // Height in px is the dip conversion minus the status bar plus the navigation bar,
                // e.g. 900 - 60 + 120 = 960 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getCurrentActivity(), height) - statusHeight + bottomNavigationBarHeight);
                // popLayout keeps LinearLayout's default horizontal orientation, so vertical
                // BOTTOM gravity pins the overlay to the bottom edge and leaves the top uncovered.
                layoutParams.gravity = Gravity.BOTTOM;
                pop = new FrameLayout(getCurrentActivity());
                pop.setLayoutParams(layoutParams);
                // Black with alpha 0x70, a partly transparent tint.
                pop.setBackgroundColor(Color.parseColor("#70000000"));
                pop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // awaitingClick lets the callback fire only once per overlay, even if the user
                        // taps again before the delayed hide runs. A React Native callback may be
                        // invoked only once.
                        if (awaitingClick) {
                            awaitingClick = false;
                            callback.invoke("");
                            HideCoverView();
                        }
                    }
                });
                awaitingClick = true;
                popLayout.addView(pop,0);
                count++;

            }
        }, 100);
    }


    /**
     * 隐藏遮罩层
     */

    @ReactMethod
    public void HideCoverView() {
        // Uses the same 100 ms delay as ShowCoverView, so a hide queued after a show runs after
        // it.
        MainApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count guard also stops a call on a null popLayout when no overlay was ever
                // shown.
                if (count > 0) {
                    popLayout.removeAllViews();
                    count = 0;
                }
            }
        }, 100);
    }


    /**
     * 创建Pop的根布局
     *
     * @return
     */
    private ViewGroup createPopLayout() {

        rootView = (ViewGroup) getCurrentActivity().getWindow().getDecorView();
        LinearLayout popLayout = new LinearLayout(getCurrentActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popLayout.setLayoutParams(layoutParams);
        popLayout.setBackgroundResource(android.R.color.transparent);

        // Added last, so it draws above the activity's content inside the decor view.
        rootView.addView(popLayout);

        return popLayout;
    }


    /*
     * 判断手机是否拥有导航栏(是否全面屏)
     */
    private int mScreenHeight; // 屏幕高度（像素，不含虚拟按键高度）
    private int mScreenWidth; // 屏幕宽度（像素）
    private float mDensity; // 屏幕密度（0.75 / 1.0 / 1.5）

    private int mScreenRealHeight; // 真实屏幕高度（像素，包含虚拟按键高度）
    private int mScreenRealWidth; // 真实屏幕宽度（像素，包含虚拟按键宽度）如果有的话
    /**
     * Starts from the system config_showNavigationBar flag, then lets qemu.hw.mainkeys override
     * it. It also stores the display and real screen sizes in fields as a side effect.
     */
    public boolean hasNavigationBar(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();

        // 关键代码，通过Activity获得window, 再获得defaultDisplay, 再获得metrics(度量标准)
        Display display = context.getWindowManager().getDefaultDisplay();

        display.getMetrics(dm);

        mScreenWidth = dm.widthPixels;

        mScreenHeight = dm.heightPixels;

        mDensity = dm.density;

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // getRealMetrics is public from API 17; older releases reach it by reflection, and on
        // failure fall back to default metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            display.getRealMetrics(realDisplayMetrics);

        } else {

            try {

                //旧版本通过反射调用getRealMetrics
                Class<?> c = Class.forName("android.view.Display");

                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

                method.invoke(display, realDisplayMetrics);

            } catch (Exception e) {

                realDisplayMetrics.setToDefaults();

                e.printStackTrace();

            }

        }

        mScreenRealHeight = realDisplayMetrics.heightPixels;

        mScreenRealWidth = realDisplayMetrics.widthPixels;

        // 1. 先计算勾股定律，得出屏幕尺寸，单位英寸

        float diagonalPixels = (float) Math.sqrt(Math.pow(mScreenWidth, 2) + Math.pow(mScreenHeight, 2));

        // Diagonal in inches is pixels over 160 × density, e.g. 1080×1920 at density 3 gives about
        // 2203 / 480 ≈ 4.6 in.
        float screenSize = diagonalPixels / (DisplayMetrics.DENSITY_DEFAULT * mDensity);

        //获取是否存在虚拟按键
        boolean haveNavigation = false;
        Resources rs = context.getResources();
        int resourceId = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            haveNavigation = rs.getBoolean(resourceId);
        }
        try {
            // qemu.hw.mainkeys 为 "1" 表示无虚拟按键，"0" 表示有虚拟按键
            @SuppressWarnings("rawtypes")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                haveNavigation = false;
            }
            else if ("0".equals(navBarOverride)) {
                haveNavigation = true;
            }
        }
        catch (Exception e) {
            // Any reflection failure returns false, discarding the value read from
            // config_showNavigationBar.
            return false;
        }
        return haveNavigation;



    }

   /*
    * 比较屏幕的真实高度（mScreenRealHeight，由hasNavigationBar记录）和显示高度
    * 当真实高度 > 显示高度时，认为存在导航栏
    */
    public boolean checkDeviceHasNavigationBar(WindowManager windowManager) {
            //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // Relies on mScreenRealHeight from an earlier hasNavigationBar call; before that it is 0
        // and the result is false.
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // With a real height of 2340 and a display height of 2160, the difference is 180, so this
        // returns true.
        return mScreenRealHeight - screenHeight > 0;
    }
}
