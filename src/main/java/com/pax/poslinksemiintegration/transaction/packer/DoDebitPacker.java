package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoDebitRequest;
import com.pax.poslinksemiintegration.util.FleetData;
import com.pax.poslinksemiintegration.util.FsaData;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

import okio.Pipe$$ExternalSyntheticBUOutline0;

public final class DoDebitPacker extends BasePacker<DoDebitRequest> {

    public DoDebitPacker() {
    }

    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoDebitRequest request) {
        PaxStringBuilder requestBuilder = new PaxStringBuilder();
        PaxStringBuilder param = new PaxStringBuilder();
        // All parts go into one string first so removeDuplicatedItems can drop repeated items
        // across them in a single pass; the fleet and FSA entries appended further down come after
        // that pass and are never deduplicated.
        param.append(PackUtil.makeAdditional(request.getOriginal()));
        param.append(PackUtil.makeAdditional(request.getAmountInformation()));
        param.append(PackUtil.makeAdditional(request.getRestaurant()));
        param.append(PackUtil.makeAdditional(request.getHostInformation()));
        param.append(PackUtil.makeAdditional(request.getAccountInformation()));
        param.append(PackUtil.makeAdditional(request.getCashierInformation()));
        param.append(PackUtil.makeAdditional(request.getTraceInformation()));
        param.append(PackUtil.makeAdditional(request.getHostTraceInformation()));
        param.append(PackUtil.makeAdditional(request.getTransactionBehavior()));
        param.append(PackUtil.makeAdditional(request.getFleetCard()));
        param.append(PackUtil.makeAdditional(request.getMultiMerchant()));
        param.append(PackUtil.makeAdditional(request.getSignatureInformation()));
        param.append(PackUtil.makeAdditional(request.getFsaData()));
        // The request itself is passed last, so its own additional fields join those of its parts.
        param.append(PackUtil.makeAdditional(request));
        PaxStringBuilder builder = new PaxStringBuilder(SemiPackUtil.removeDuplicatedItems(param.toString()));

        // A conflict needs both sides present and non-empty: a null or empty product list, or FSA
        // data that isFsaDataEmpty reports as empty, lets packing continue.
        if (request.getFleetCard() != null) {
            List<FleetData> fleetDataList = request.getFleetCard().getFleetProductData();
            FsaData fsaData = request.getFsaData();

            if (fsaData != null && fleetDataList != null) {
                if (!SemiPackUtil.isFsaDataEmpty(fsaData) && !fleetDataList.isEmpty()) {
                    // On conflict the message goes to m$4 and null is returned instead of a list,
                    // so no packet is built.
                    Pipe$$ExternalSyntheticBUOutline0.m$4("FleetData and FsaData can not be set at the same time.");
                    return null;
                }
            }
        }

        // A non-null but empty product list still adds a separator plus whatever packFleetDataList
        // returns for it.
        if (request.getFleetCard() != null && request.getFleetCard().getFleetProductData() != null) {
            builder.append("\u001f");
            builder.append(SemiPackUtil.packFleetDataList(request.getFleetCard().getFleetProductData()));
        }

        // Only null is tested here, so FSA data that passed the conflict check as empty is still
        // packed.
        if (request.getFsaData() != null) {
            builder.append("\u001f");
            builder.append(SemiPackUtil.packFsaData(request.getFsaData()));
        }

        // Each fleet identifier becomes a keyed entry only when its string is non-empty, always in
        // the order department, employee, job, license, vehicle.
        if (request.getFleetCard() != null) {
            if (!request.getFleetCard().getDepartmentNumber().isEmpty()) {
                builder.append("\u001f");
                builder.append(SemiPackUtil.packAddition("DEPARTMENTNUMBER", request.getFleetCard().getDepartmentNumber()));
            }

            if (!request.getFleetCard().getEmployeeNumber().isEmpty()) {
                builder.append("\u001f");
                builder.append(SemiPackUtil.packAddition("EMPLOYEENUMBER", request.getFleetCard().getEmployeeNumber()));
            }

            if (!request.getFleetCard().getJobNumber().isEmpty()) {
                builder.append("\u001f");
                builder.append(SemiPackUtil.packAddition("JOBNUMBER", request.getFleetCard().getJobNumber()));
            }

            if (!request.getFleetCard().getLicenseNumber().isEmpty()) {
                builder.append("\u001f");
                builder.append(SemiPackUtil.packAddition("LICENSENUMBER", request.getFleetCard().getLicenseNumber()));
            }

            if (!request.getFleetCard().getVehicleNumber().isEmpty()) {
                builder.append("\u001f");
                builder.append(SemiPackUtil.packAddition("VEHICLENUMBER", request.getFleetCard().getVehicleNumber()));
            }
        }

        String addition = builder.toString();
        requestBuilder.append("T02").append("\u001c");
        requestBuilder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        requestBuilder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packAccountInfo(request.getAccountInformation(), request.getTransactionBehavior())).append("\u001c");
        // The second argument of packTraceInfo is always null for this request type.
        requestBuilder.append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), request.getHostInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c");
        requestBuilder.append(PackUtil.formatAddition(addition)).append("\u001c");
        // A null host information or transaction behavior yields an empty string, yet the
        // separator is still appended so later fields keep their positions.
        requestBuilder.append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c");
        requestBuilder.append(request.getTransactionBehavior() == null ? "" : PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packLodging(request.getLodging())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packHostCredential(request.getHostCredential())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTaxDetails(request.getTaxDetails())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packQuasiCashPurchaseInformation(request.getQuasiCashPurchaseInformation()));
        // packEndAndLrc receives the complete body, and its result is the only element returned.
        return Collections.singletonList(PackUtil.packEndAndLrc(requestBuilder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoDebitRequest request) {
        // The PJ format skips all classic assembly, including the fleet and FSA conflict check.
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoDebit", request));
    }
}
