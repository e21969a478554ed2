/*
 * Follows a carrier check from the JS call to the event JS receives. toCarrierAuthentic must start
 * MxMainActivity for a result, with an MxParam naming the carrier function and holding the user's
 * details. The result that screen returns, handed back through the instance manager's
 * onActivityResult, must come out as exactly one carrierAuthenticEvent. The second test feeds in
 * results that must produce no event.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.jaltebex.carrierauthentic.CarrierAuthenticModule;
import com.moxie.client.MxMainActivity;
import com.moxie.client.model.MxParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarrierAuthenticModuleTest {

    private final ReactInstanceManager manager = AppHarness.start();
    private final ReactContext context = manager.getCurrentReactContext();
    private final Activity activity = context.getCurrentActivity();

    @Test
    public void screenResultReachesJsAsEvent() throws Exception {
        context.getNativeModule(CarrierAuthenticModule.class).toCarrierAuthentic("key", "u1", "张三",
                "110101199001011234", "13800000000", "https://example.com/agreement");
        // The intent is found here only if the module used startActivityForResult; a plain
        // startActivity would leave nothing to read.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MxMainActivity.class.getName(), started.getComponent().getClassName());
        MxParam param = started.getParcelableExtra("param");
        assertEquals("carrier", param.getFunction());
        // The extend params are compared through the map's toString, so this assertion depends on
        // the map's iteration order as well as on its keys and values.
        assertEquals("{carrier_editable=NO, carrier_phone=13800000000, carrier_idcard=110101199001011234, "
                + "carrier_name=张三}", param.getExtendParams().toString());

        // The screen is built from the very intent the module started, and the last child of its
        // layout is clicked; that click is what sets the result read below.
        MxMainActivity screen = Robolectric.buildActivity(MxMainActivity.class, started).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        // The screen's result code and intent are passed to the React instance manager by hand, as
        // a host activity would, so that the module's result handling runs.
        manager.onActivityResult(activity, 0, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(1, context.getEmittedEvents().size());
        Object[] event = context.getEmittedEvents().get(0);
        assertEquals("carrierAuthenticEvent", event[0]);
        // The event payload is a map whose data entry is a JSON string; it carries code 1 and the
        // user id that was passed in.
        JSONObject result = new JSONObject((String) ((Map<?, ?>) event[1]).get("data"));
        assertEquals(1, result.getInt("code"));
        assertEquals("u1", result.getString("userId"));
    }

    @Test
    public void cancelledAndUnreadableResultsSendNothing() {
        // Each must be dropped without an event: a cancelled result, a result whose text is not
        // JSON, and JSON that holds only a userId.
        manager.onActivityResult(activity, 0, Activity.RESULT_CANCELED, null);
        manager.onActivityResult(activity, 0, Activity.RESULT_OK, new Intent().putExtra("result", "not json"));
        manager.onActivityResult(activity, 0, Activity.RESULT_OK, new Intent().putExtra("result", "{\"userId\":\"u1\"}"));
        assertTrue(context.getEmittedEvents().isEmpty());
    }
}
