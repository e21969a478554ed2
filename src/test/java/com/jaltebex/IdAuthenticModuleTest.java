/*
 * Tests IdAuthenticModule against AuthBuilder, whose checks show a dialog with a done button and a
 * cancel button. Each test starts a check, presses a button through tap, and reads the module's
 * latest callback argument as JSON. An ID-card check answers with the raw result string, and a
 * cancel answers with null.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jaltebex.idauthentic.IdAuthenticModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdAuthenticModuleTest {

    private final IdAuthenticModule module =
            AppHarness.start().getCurrentReactContext().getNativeModule(IdAuthenticModule.class);
    private final List<Object[]> answers = new ArrayList<>();

    /**
     * Clicks a button on the latest dialog, runs the queued main-looper work so the answer reaches
     * the callback, then parses the first argument of the last answer, leaving null as null. It
     * needs at least one answer, or the get throws.
     */
    private JSONObject tap(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Object result = answers.get(answers.size() - 1)[0];
        return result == null ? null : new JSONObject((String) result);
    }

    @Test
    public void idCardAnswersRawResultOrNullOnCancel() throws Exception {
        module.startIdAuthentic("key", "order-1", "https://example.com/notify", answers::add);
        // The done result carries the order id given to startIdAuthentic, which shows that the id
        // reaches AuthBuilder.
        assertEquals("order-1", tap(DialogInterface.BUTTON_POSITIVE).getString("out_order_id"));
        module.startIdAuthentic("key", "order-2", "https://example.com/notify", answers::add);
        // Cancel must still answer, once and with null, so two starts give exactly two answers.
        assertNull(tap(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, answers.size());
    }

    @Test
    public void faceCheckCarriesNameAndIdNumber() throws Exception {
        module.startFaceAuthentic("key", "order-3", "https://example.com/notify", "张三", "110101199001011234",
                answers::add);
        JSONObject result = tap(DialogInterface.BUTTON_POSITIVE);
        // 000000 is AuthBuilder's done code. The name and ID number can only be present if the
        // module passed them through setIDCard, since a null value would leave those keys out and
        // getString would fail.
        assertEquals("000000", result.getString("ret_code"));
        assertEquals("张三", result.getString("id_name"));
        assertEquals("110101199001011234", result.getString("id_no"));
    }

    @Test
    public void showToastsTheText() {
        module.show("请稍候");
        assertEquals("请稍候", ShadowToast.getTextOfLatestToast());
    }
}
