// Stand-in for the Moxie SDK's carrier verification screen (a verification service, served by no
// registry): shows the person's details and one submit button that finishes with the result.
package com.moxie.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moxie.client.model.MxParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MxMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MxParam param = getIntent().getParcelableExtra("param");
        final Map<String, String> extend = param.getExtendParams();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[]{"carrier_name", "carrier_phone", "carrier_idcard"}) {
            TextView text = new TextView(this);
            text.setText(extend.get(key));
            layout.addView(text);
        }
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            boolean complete = !TextUtils.isEmpty(extend.get("carrier_name"))
                    && !TextUtils.isEmpty(extend.get("carrier_phone"))
                    && !TextUtils.isEmpty(extend.get("carrier_idcard"));
            try {
                JSONObject result = new JSONObject().put("code", complete ? 1 : 0)
                        .put("function", param.getFunction()).put("userId", param.getUserId());
                setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            finish();
        });
        layout.addView(submit);
        setContentView(layout);
    }
}
