/*
 * Tests LlPayModule.LLPayMent against a MobileSecurePayer whose reply code the tests set through a
 * static setter. The pay helper sends one fixed sign request and runs the main looper so the
 * answer reaches the callback. After each test the code is reset to FAILURE.
 */
package com.jaltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltebex.lianlianpay.LlPayModule;
import com.jaltebex.lianlianpay.utils.MobileSecurePayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LlPayModuleTest {

    private static final String SIGN = "{\"user_id\":\"u1\",\"no_agree\":\"A1\",\"repayment_plan\":\"{}\"}";

    private final LlPayModule module =
            AppHarness.start().getCurrentReactContext().getNativeModule(LlPayModule.class);

    private List<Object[]> pay() {
        List<Object[]> answers = new ArrayList<>();
        module.LLPayMent(SIGN, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @After
    public void answerUnsignedAgain() {
        // The static code outlives a test; without this reset, the last code set in
        // onlyKnownRetCodesAnswer (1006) would carry into whichever test runs next.
        MobileSecurePayer.setRetCode("FAILURE");
    }

    @Test
    public void unsignedAnswerReachesJs() throws Exception {
        JSONObject result = new JSONObject((String) pay().get(0)[0]);
        assertEquals("FAILURE", result.getString("ret_code"));
        assertEquals("u1", result.getString("user_id"));
        // No logged message may contain the request text.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(SIGN)));
    }

    @Test
    public void onlyKnownRetCodesAnswer() {
        // Codes 0000 and 2008 each produce one answer and 1006 produces none, so the module
        // answers only for the codes it recognizes.
        MobileSecurePayer.setRetCode("0000");
        assertEquals(1, pay().size());
        MobileSecurePayer.setRetCode("2008");
        assertEquals(1, pay().size());
        MobileSecurePayer.setRetCode("1006");
        assertTrue(pay().isEmpty());
    }
}
