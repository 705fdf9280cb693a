/*
 * Builds the outgoing ShowTextBox request in one of two wire formats, with each packing method
 * tagged by its ProtoType: a classic string of positional fields, or a PJ request built entirely
 * by PackUtil. The classic path writes every field in a fixed order, so the terminal reads each
 * value by its position, and a missing button still leaves empty slots behind. Both paths return a
 * one-element list.
 */
package com.pax.poslinkadmin.form.packer;

import com.pax.poslinkadmin.form.ShowTextBoxRequest;
import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class ShowTextBoxPacker extends BasePacker<ShowTextBoxRequest> {
    /**
     * Joins 24 fields with the FS control character (U+001C). The literal A56 comes first and max
     * length comes last, with no separator after it. The hard keys for buttons 1 to 3 come after
     * the timeout, not next to each button's name and color, so moving any append shifts every
     * later field.
     */
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(ShowTextBoxRequest request) {
        PaxStringBuilder builder = new PaxStringBuilder();
        // A null button writes empty name, color and hard key fields, so the field count never
        // changes. For example, with only button1 set, fields 6–9 and 12–13 are empty, yet max
        // length still lands in field 24.
        builder.append("A56").append("\u001c")
                .append(request.getTitle()).append("\u001c")
                .append(request.getText()).append("\u001c")
                //button1
                .append(request.getButton1() == null ? "" : request.getButton1().getName()).append("\u001c")
                .append(request.getButton1() == null ? "" : request.getButton1().getColor()).append("\u001c")
                //button2
                .append(request.getButton2() == null ? "" : request.getButton2().getName()).append("\u001c")
                .append(request.getButton2() == null ? "" : request.getButton2().getColor()).append("\u001c")
                //button3
                .append(request.getButton3() == null ? "" : request.getButton3().getName()).append("\u001c")
                .append(request.getButton3() == null ? "" : request.getButton3().getColor()).append("\u001c")
                .append(request.getTimeout()).append("\u001c")
                //hardkey1
                .append(request.getButton1() == null ? "" : PackUtil.packHardKey(request.getButton1().getHardKey())).append("\u001c")
                //hardkey2
                .append(request.getButton2() == null ? "" : PackUtil.packHardKey(request.getButton2().getHardKey())).append("\u001c")
                //hardkey3
                .append(request.getButton3() == null ? "" : PackUtil.packHardKey(request.getButton3().getHardKey())).append("\u001c")
                .append(PackUtil.packEnableKeyType(request.getEnableKeyType())).append("\u001c")
                .append(PackUtil.packHardKeyList(request.getHardKeyList())).append("\u001c")
                .append(PackUtil.packSignatureBoxType(request.getSignatureBox())).append("\u001c")
                .append(PackUtil.packContinuousScreen(request.getContinuousScreen())).append("\u001c")
                .append(PackUtil.packBarcodeName(request.getBarcodeName())).append("\u001c")
                .append(request.getBarcodeData()).append("\u001c")
                .append(request.getInputTextTitle()).append("\u001c")
                .append(PackUtil.packInputTextType(request.getInputText())).append("\u001c")
                .append(PackUtil.packInputType(request.getInputType())).append("\u001c")
                .append(request.getMinLength()).append("\u001c")
                .append(request.getMaxLength());
        // The whole joined string goes to PackUtil.packEndAndLrc in one call, and its result is
        // wrapped in an immutable one-element list.
        return Collections.singletonList(PackUtil.packEndAndLrc(builder.toString()));
    }

    /**
     * The PJ path does no field ordering of its own: it passes the name ShowTextBox and the
     * request object to PackUtil.packSinglePjRequest.
     */
    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(ShowTextBoxRequest request) {
        return Collections.singletonList(PackUtil.packSinglePjRequest("ShowTextBox", request));
    }
}
