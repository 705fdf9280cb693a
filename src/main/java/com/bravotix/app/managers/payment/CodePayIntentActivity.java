/*
 * Links a waiting caller to the CodePay Register app. launch starts this Activity with the call
 * data, and onCreate forwards it as a com.codepay.transaction.call intent. Then either the
 * launch-failure branch or onActivityResult removes the callId's deferred from the shared pending
 * map and completes it. The caller must register its deferred under the callId before calling
 * launch, because an absent entry means nobody is told the outcome.
 */
package com.bravotix.app.managers.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravotix.app.managers.AppLogger;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Helper Activity for the CodePay Register intent transport: it fires the
 * com.codepay.transaction.call intent, hands the result back via the
 * CompletableDeferred in [CodePayIntentTransport.pending], then finishes itself.
 */
public final class CodePayIntentActivity extends Activity {

    /**
     * Checked in onActivityResult so that only the CodePay reply completes the deferred.
     */
    private static final int REQ_CODE = 49374;

    /**
     * Key into CodePayIntentTransport.pending; it falls back to empty when the intent carries
     * none.
     */
    public String callId = "";

    public static void launch(final Context context, final String callId, final String appId, final String topic, final String bizData) {
        final Intent intent = new Intent(context, CodePayIntentActivity.class);
        // Needed because launch may get a non-Activity context, such as an application context,
        // which Android only lets start activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("callId", callId);
        intent.putExtra("appId", appId);
        intent.putExtra("topic", topic);
        intent.putExtra("bizData", bizData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getStringExtra("callId");
        if (callId == null) callId = "";
        // A non-null state means the Activity was recreated, for example after rotation, and
        // resending here would open a second CodePay transaction for the same callId.
        if (savedInstanceState != null) return; // already launched for this intent

        final String appId = getIntent().getStringExtra("appId");
        final String topic = getIntent().getStringExtra("topic");
        final String bizData = getIntent().getStringExtra("bizData");

        final Intent cpIntent = new Intent("com.codepay.transaction.call");
        cpIntent.putExtra("version", "2.0");
        cpIntent.putExtra("app_id", appId != null ? appId : "");
        cpIntent.putExtra("topic", topic != null ? topic : "");
        cpIntent.putExtra("biz_data", bizData != null ? bizData : "");
        try {
            // Throws, typically ActivityNotFoundException, when no app handles the action, and the
            // catch below turns that into NotConfigured.
            startActivityForResult(cpIntent, REQ_CODE);
        } catch (final Throwable t) {
            // CodePay Register isn't installed/enabled on this device: the caller is
            // completed with NotConfigured.
            AppLogger.INSTANCE.error("CodePayIntentActivity", "CodePay Register app not available", t);
            AppLogger.INSTANCE.log("CodePay Intent: 'com.codepay.transaction.call' not resolvable — "
                    + "CodePay Register app not installed/enabled on this terminal ("
                    + t.getMessage() + ")");
            final CompletableDeferred<CodePayIntentTransport.IntentResult> d =
                    CodePayIntentTransport.pending.remove(callId);
            if (d != null) d.completeExceptionally(PaymentException.NotConfigured.INSTANCE);
            finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code finishes without touching pending, so the caller's deferred stays
        // unresolved.
        if (requestCode != REQ_CODE) {
            finish();
            return;
        }
        // data can be null, for example on cancel, and every field then becomes an empty string;
        // resultCode itself is never read.
        final String code = data != null ? data.getStringExtra("response_code") : null;
        final String msg = data != null ? data.getStringExtra("response_msg") : null;
        final String biz = data != null ? data.getStringExtra("biz_data") : null;
        final String responseCode = code != null ? code : "";
        final String responseMsg = msg != null ? msg : "";
        final String biz2 = biz != null ? biz : "";
        // Uses remove rather than get, so each deferred completes at most once and the map does
        // not keep finished calls.
        final CompletableDeferred<CodePayIntentTransport.IntentResult> d =
                CodePayIntentTransport.pending.remove(callId);
        if (d != null) {
            d.complete(new CodePayIntentTransport.IntentResult(responseCode, responseMsg, biz2));
        }
        finish();
    }
}
