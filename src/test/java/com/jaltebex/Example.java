/*
 * Runs through the whole app once, printing what each native module gives back instead of
 * asserting it. The steps cover the carrier check, location lookup and city picker, a toast, both
 * identity checks, a payment and the cover view. Each step drives the screen the module opened, as
 * a user would. It then either advances the main looper or hands a result to the instance manager,
 * so that callbacks and events fire. All steps share one React context and host activity, and each
 * started intent is read from the host right after the call that started it.
 */
package com.jaltebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.jaltebex.carrierauthentic.CarrierAuthenticModule;
import com.jaltebex.citylocation.CityLocationModule;
import com.jaltebex.citylocation.ui.CityPickerActivity;
import com.jaltebex.idauthentic.IdAuthenticModule;
import com.jaltebex.lianlianpay.LlPayModule;
import com.jaltebex.loanpop.AddAndroidViewModule;
import com.moxie.client.MxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The app as React Native starts it, each module called as JS calls it: mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Wraps a label in a Callback that prints its arguments, so every answer meant for JS shows up
     * as label -> cb[...] in the output.
     */
    private static Callback print(String call) {
        return args -> System.out.println(call + " -> cb" + Arrays.deepToString(args));
    }

    /**
     * Runs the main-looper tasks due within the given time; idle(0) runs only the tasks that are
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first child of the content frame, which is the view the activity passed to
     * setContentView.
     */
    private static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void run() throws Exception {
        ReactInstanceManager manager = AppHarness.start();
        ReactContext context = manager.getCurrentReactContext();
        Activity activity = context.getCurrentActivity();

        context.getNativeModule(CarrierAuthenticModule.class).toCarrierAuthentic("key", "u1", "张三",
                "110101199001011234", "13800000000", "https://example.com/agreement");
        Activity screen = Robolectric.buildActivity(MxMainActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        // Clicks child 3 of the screen's layout; this run relies on that child being the control
        // that returns a result.
        content(screen).getChildAt(3).performClick();
        // The result is passed back by hand, as a host activity would, so the module emits its
        // event before the events are printed.
        manager.onActivityResult(activity, 0, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        System.out.println("CarrierAuthentic.toCarrierAuthentic -> events " + Arrays.deepToString(context.getEmittedEvents().toArray()));

        CityLocationModule city = context.getNativeModule(CityLocationModule.class);
        // Uses FindLocationTest's polling helper with no simulated fix and prints only the first
        // answer; get(0) fails if nothing answers within the helper's 200 rounds.
        print("CityLocationModule.findLocation").invoke(FindLocationTest.findLocation(city, () -> { }).get(0));
        city.startCityLocation("杭州", print("CityLocationModule.startCityLocation"));
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Row 4 is the second hot city, as in CityPickerActivityTest.
        shadowOf((ListView) content(picker)).performItemClick(4);
        city.show("已保存");
        System.out.println("CityLocationModule.show -> toast " + ShadowToast.getTextOfLatestToast());

        IdAuthenticModule id = context.getNativeModule(IdAuthenticModule.class);
        id.startIdAuthentic("key", "order-1", "https://example.com/notify", print("AndroidIdAuthentic.startIdAuthentic"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work already queued, so any answer left pending by the click prints
        // before the next check starts.
        idle(0);
        // This face check is dismissed with the dialog's negative button, so its callback prints
        // whatever the module answers on cancel.
        id.startFaceAuthentic("key", "order-2", "https://example.com/notify", "张三", "110101199001011234",
                print("AndroidIdAuthentic.startFaceAuthentic (cancelled)"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        id.show("请稍候");
        System.out.println("AndroidIdAuthentic.show -> toast " + ShadowToast.getTextOfLatestToast());

        // The payment request is a JSON string that holds only user_id.
        context.getNativeModule(LlPayModule.class).LLPayMent("{\"user_id\":\"u1\"}", print("LLPayModule.LLPayMent"));
        context.getNativeModule(AddAndroidViewModule.class).ShowCoverView(200f, print("AddAndroidViewModule.ShowCoverView (tapped)"));
        // The cover takes effect only after queued work runs, hence the 100 ms idle before the
        // decor view is read; the second idle lets the tap's removal and answer go through.
        idle(100);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).performClick();
        idle(100);
    }
}
