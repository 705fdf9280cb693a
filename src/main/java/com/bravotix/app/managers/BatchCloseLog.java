/*
 * Collects the state of one batch close attempt for a diagnostic JSON record. The constructor
 * fixes the trigger, the terminal details, the employee and the start time, and sets the outcome
 * to "failed". Callers then fill the mutable fields as the attempt proceeds, and fail() records an
 * error. toJson takes the finish time at the moment it is called and leaves out optional fields
 * that are null or blank.
 */
package com.bravotix.app.managers;

import android.os.Build;

import com.bravotix.app.data.models.PaymentTerminalBrand;
import com.bravotix.app.data.models.PaymentTerminalCommType;
import com.bravotix.app.data.models.Terminal;
import com.bravotix.app.managers.payment.BatchCloseResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

// ─────────────────────────────────────────────────────────────────────────────
// Batch Close 진단 로그 빌더 — 한 번의 배치 마감 시도 상태를 모아 toJson() 으로
// 직렬화한다.
// ─────────────────────────────────────────────────────────────────────────────

public final class BatchCloseLog {
    /**
     * A random UUID per instance, so each attempt gets its own id.
     */
    public final String logId;
    public final String trigger;
    public final long startedMs;

    public final String employeeId;
    public final String employeeName;

    public final String terminalName;
    public final String terminalBrand;
    public final String terminalComm;
    public final String terminalAddress; // "ip:port" 또는 ip

    public String terminalSn;
    public Boolean terminalIsMine;
    public final boolean mustClose;

    public Integer localUnsettled;
    public Integer serverUnsettled;

    public String claimId;
    public String claimHolder;
    public String batchCloseId;

    public String outcome;
    public String path;

    public String errorType;
    public String errorMessage;

    public BatchCloseResult result;

    public Integer attemptNo;

    public final JSONObject extra;

    /**
     * The timezone is forced to UTC so the literal 'Z' is correct; for example, 0 gives
     * "1970-01-01T00:00:00.000Z". A new formatter is built on every call.
     */
    public static String iso(long ms) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    public BatchCloseLog(String trigger, Terminal terminal, boolean mustClose) {
        this.trigger = trigger;
        this.mustClose = mustClose;
        this.logId = UUID.randomUUID().toString();
        this.startedMs = System.currentTimeMillis();

        // Employee fields are filled only when the trigger is exactly "manual". Otherwise they are
        // empty strings, which toJson omits.
        this.employeeId = trigger.equals("manual")
                ? LoginManager.Companion.getShared().getCurrentEmployeeId() : "";
        this.employeeName = trigger.equals("manual")
                ? LoginManager.Companion.getShared().getCurrentEmployeeName() : "";

        // With a null terminal, name, brand and comm type all become "".
        String name = terminal != null ? terminal.name : null;
        this.terminalName = name != null ? name : "";
        PaymentTerminalBrand brand = terminal != null ? terminal.brand : null;
        this.terminalBrand = brand != null ? brand.name() : "";
        PaymentTerminalCommType comm = terminal != null ? terminal.comm_type : null;
        this.terminalComm = comm != null ? comm.name() : "";

        String addr = null;
        if (terminal != null && terminal.ip_address != null
                && !StringsKt.isBlank(terminal.ip_address)) {
            addr = terminal.ip_address;
            if (!StringsKt.isBlank(terminal.port)) {
                addr = terminal.ip_address + ":" + terminal.port;
            }
        }
        this.terminalAddress = addr != null ? addr : "";

        // The outcome starts as "failed", so an attempt that never sets it is logged as a failure.
        this.outcome = "failed";
        this.extra = new JSONObject();
    }

    public final void fail(Throwable err) {
        this.outcome = "failed";
        // The Kotlin qualified name is null for local and anonymous classes, and the code then
        // falls back to the Java class name.
        String qn = Reflection.getOrCreateKotlinClass(err.getClass()).getQualifiedName();
        this.errorType = qn != null ? qn : err.getClass().getName();
        String msg = err.getMessage();
        // The message, or toString() when there is no message, is cut to its first 2000
        // characters.
        this.errorMessage = StringsKt.take(msg != null ? msg : err.toString(), 2000);
    }

    public final JSONObject toJson() throws JSONException {
        // The finish time is read on each call, so calling toJson again gives a later finished_at
        // and a longer duration_ms. The duration is cast to int.
        long finishedMs = System.currentTimeMillis();
        JSONObject j = new JSONObject();

        j.put("log_id", this.logId);
        j.put("trigger", this.trigger);
        j.put("outcome", this.outcome);
        if (this.path != null) j.put("path", this.path);
        j.put("started_at", iso(this.startedMs));
        j.put("finished_at", iso(finishedMs));
        j.put("duration_ms", (int) (finishedMs - this.startedMs));

        j.put("device_name", SelfDeviceIdentity.INSTANCE.getDeviceName());
        j.put("device_model", Build.MANUFACTURER + " " + Build.MODEL
                + " · Android " + Build.VERSION.RELEASE);
        j.put("app_platform", "android");
        j.put("app_version", "1.0.133");
        j.put("app_flavor", "pos");

        // Blank employee fields, including the "" set for triggers other than manual, are left
        // out.
        String empId = StringsKt.isBlank(this.employeeId) ? null : this.employeeId;
        if (empId != null) j.put("employee_id", empId);
        String empName = StringsKt.isBlank(this.employeeName) ? null : this.employeeName;
        if (empName != null) j.put("employee_name", empName);

        j.put("terminal_name", this.terminalName);
        j.put("terminal_brand", this.terminalBrand);
        j.put("terminal_comm", this.terminalComm);
        if (!StringsKt.isBlank(this.terminalAddress)) {
            j.put("terminal_address", this.terminalAddress);
        }
        if (this.terminalSn != null && !StringsKt.isBlank(this.terminalSn)) {
            j.put("terminal_sn", this.terminalSn);
        }
        if (this.terminalIsMine != null) {
            j.put("terminal_is_mine", this.terminalIsMine.booleanValue());
        }
        j.put("must_close", this.mustClose);

        if (this.localUnsettled != null) {
            j.put("local_unsettled", this.localUnsettled.intValue());
        }
        if (this.serverUnsettled != null) {
            j.put("server_unsettled", this.serverUnsettled.intValue());
        }
        if (this.claimId != null) j.put("claim_id", this.claimId);
        if (this.claimHolder != null) j.put("claim_holder", this.claimHolder);
        if (this.batchCloseId != null) j.put("batch_close_id", this.batchCloseId);

        BatchCloseResult res = this.result;
        if (res != null) {
            // Blank strings from the result are skipped, but total_count is always written when a
            // result exists.
            String bn = StringsKt.isBlank(res.getBatchNumber()) ? null : res.getBatchNumber();
            if (bn != null) j.put("batch_number", bn);
            String rc = StringsKt.isBlank(res.getResponseCode()) ? null : res.getResponseCode();
            if (rc != null) j.put("response_code", rc);
            String rm = StringsKt.isBlank(res.getResponseMessage()) ? null : res.getResponseMessage();
            if (rm != null) j.put("response_message", rm);
            j.put("total_count", res.getTotalCount());
            String amt = StringsKt.isBlank(res.getTotalAmount()) ? null : res.getTotalAmount();
            if (amt != null) j.put("total_amount_cents", amt);
            String tip = StringsKt.isBlank(res.getTipAmount()) ? null : res.getTipAmount();
            if (tip != null) j.put("tip_amount_cents", tip);
            // Calling this mutates extra by putting the full response under "response", so raw
            // appears whenever a result is set. Repeated calls overwrite that same key.
            this.extra.put("response", res.toJson());
        }

        if (this.errorType != null) j.put("error_type", this.errorType);
        if (this.errorMessage != null) j.put("error_message", this.errorMessage);
        if (this.attemptNo != null) j.put("attempt_no", this.attemptNo.intValue());
        // The raw object is included only when extra has at least one entry.
        if (this.extra.length() > 0) j.put("raw", this.extra);

        return j;
    }
}
