/*
 * Robolectric tests of the cover view that AddAndroidViewModule places over the current activity.
 * Each test starts the app through AppHarness and calls the module as JS would. It then advances
 * the main looper 100 ms and inspects the decor view's last child, which it treats as the module's
 * layer. The xxhdpi qualifier fixes density at 3, so dp heights become exact pixel counts.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReactContext;
import com.jaltebex.loanpop.AddAndroidViewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AddAndroidViewModuleTest {

    private final ReactContext context = AppHarness.start().getCurrentReactContext();
    private final Activity activity = context.getCurrentActivity();
    private final AddAndroidViewModule module = context.getNativeModule(AddAndroidViewModule.class);
    private final List<Object[]> answers = new ArrayList<>();

    /**
     * Idling runs only the main-looper work due within 100 ms, which is enough for the queued add
     * or remove to take effect before the layer is read.
     */
    private ViewGroup layerAfter100ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void tapAnswersOnceAndHides() {
        module.ShowCoverView(200f, answers::add);
        ViewGroup layer = layerAfter100ms();
        assertEquals(1, layer.getChildCount());
        View cover = layer.getChildAt(0);
        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // Example: 200 dp at density 3 is 600 px, and the cover must be that minus the status bar
        // height read from the platform's dimen resource.
        assertEquals(600 - statusBar, cover.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, ((LinearLayout.LayoutParams) cover.getLayoutParams()).gravity);
        // The colour is ARGB: black with an alpha of 0x70 out of 0xFF.
        assertEquals(0x70000000, ((ColorDrawable) cover.getBackground()).getColor());

        // Two clicks must give exactly one answer, an empty string, and the tap must also remove
        // the cover, as the final layer check shows.
        cover.performClick();
        cover.performClick();
        assertEquals(1, answers.size());
        assertEquals("", answers.get(0)[0]);
        assertEquals(0, layerAfter100ms().getChildCount());
    }

    @Test
    public void secondShowLeavesOneCoverAndHideRemovesIt() {
        // A second show before any hide must replace the first cover rather than stack a second
        // one; the callbacks are not checked here.
        module.ShowCoverView(200f, answers::add);
        module.ShowCoverView(300f, answers::add);
        assertEquals(1, layerAfter100ms().getChildCount());
        module.HideCoverView();
        assertEquals(0, layerAfter100ms().getChildCount());
    }
}
