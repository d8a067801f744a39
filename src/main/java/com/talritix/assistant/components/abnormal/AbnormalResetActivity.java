/*
 * Lets the user give a reason and restart the audit of one exception. The caller's Companion.start
 * packs the check flag, exception id and number into a bundle, and onCreate reads them back
 * through getBundle(). The confirm button sends one JSON request through the remote model. The
 * model's callback either closes the screen or turns the button back on and shows the server's
 * message.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

import app.abnormal.api.AuditResetContract;
import model.AbnormalRemoteModel;

/**
 * Resets the audit of an exception (its detail screen's reset button): the user gives a reason and the audit starts
 * over.
 */
public class AbnormalResetActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Nests the extras in their own Bundle under "default_bundle_key" rather than as flat
         * intent extras. onCreate reads "number", "abnormal_id" and "bms_check" from that bundle,
         * so the keys here and there must stay the same.
         */
        public void start(Activity activity, boolean bmsCheck, String abnormalId, String number) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bms_check", bmsCheck);
            bundle.putString("abnormal_id", abnormalId);
            bundle.putString("number", number);
            activity.startActivity(new Intent(activity, AbnormalResetActivity.class).putExtra("default_bundle_key", bundle));
        }
    }

    /**
     * Created with the activity. The only call made on it is resetAudit, made from the confirm
     * click.
     */
    private final AuditResetContract.AuditResetModel model = new AbnormalRemoteModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_reset);
        initAppBar("重置审核", true);
        final Bundle args = getBundle();
        ((TextView) findViewById(R.id.tv_number)).setText(args.getString("number"));
        final EditText reason = findViewById(R.id.et_reason);
        final Button confirm = findViewById(R.id.btn_confirm);
        // Builds the body from the launch extras plus the reason as typed, with outer whitespace
        // trimmed, for example "  lost box " becomes "lost box".
        confirm.setOnClickListener(v -> {
            JsonObject req = new JsonObject();
            req.addProperty("abnormal_id", args.getString("abnormal_id"));
            req.addProperty("bms_check", args.getBoolean("bms_check"));
            req.addProperty("rmk", reason.getText().toString().trim());
            // Turned off before the request so a second tap cannot send a second reset while the
            // first is pending. onError2 turns it back on; onResponse closes the screen instead.
            confirm.setEnabled(false);
            model.resetAudit(req.toString(), new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    showTips("操作成功");
                    finish();
                }

                @Override
                public void onError2(ApiResponse response) {
                    confirm.setEnabled(true);
                    showTips(response.getErrMsg());
                }
            });
        });
    }
}
