/*
 * Runs one request against a terminal and wraps the outcome in an ExecutionResult. The request is
 * packed for the terminal's current protocol, sent, and the reply is unpacked into the response
 * class named by its PackerClassName annotation. Resource-file updates first query the terminal
 * with an I00 command, take a chunk size from its answer or fall back to 3000, and reset those
 * settings afterwards. The call hash is the terminal's comm hash, so the dispatcher runs only one
 * call per comm hash at a time.
 */
package com.pax.poscore.internal;

import com.pax.poscomm.utils.CommLog;
import com.pax.poscore.Call;
import com.pax.poscore.Callback;
import com.pax.poslinkadmin.ExecutionResult;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.MainPacker;
import com.pax.poslinkadmin.internal.MainUnpacker;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.UpdateResourceFileRequest;
import com.pax.poslinkadmin.manage.packer.UpdateResourceFilePacker;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.PackResult;
import com.pax.posmodel.internal.UnpackException;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.entity.ProtoResult;
import com.pax.posproto.internal.ResourceStreamProviderHolder;

import java.util.Collections;
import java.util.List;

public final class TerminalCall<T extends Response> extends BasePOSLinkCall<ExecutionResult<T>, Callback<T>> implements Call<T> {
    /**
     * Field 2 of the I00 reply must equal this for the terminal info to be used.
     */
    public static final String SUCCESS_CODE = "000000";
    public final BaseTerminalImpl terminal;
    public final Request request;

    public TerminalCall(BaseTerminalImpl terminal, Request request) {
        // The protocol type passed up is fixed here, while executeRequest reads the terminal's
        // protocol again, which an update may have switched to PJ.
        super(terminal.proto, terminal.commHash, terminal.timeout, toProtoType(terminal.getProtocolType()));
        this.terminal = terminal;
        this.request = request;
    }

    @Override
    public ExecutionResult<T> getResponse() {
        if (request instanceof UpdateResourceFileRequest) {
            return executeUpdate();
        }
        return executeRequest(request);
    }

    /**
     * Divides by 4 with integer division, then multiplies by 3: "4000" gives 1000 * 3 = 3000, and
     * "3" gives 0. A non-numeric value also yields 0, which the caller treats as no override.
     */
    public static int parsePackageSize(String value) {
        int max = 0;
        try {
            int packageSize = Integer.parseInt(value);
            max = (packageSize / 4) * 3;
        } catch (Exception e) {
            CommLog.v("Package size is not a integer.");
        }
        if (max <= 0) {
            CommLog.v("Package size is 0.");
        }
        return max;
    }

    public final boolean fetchUpdateFileInfo() {
        try {
            String packMsg = PackUtil.packHeard("I00");
            String i00Cmd = PackUtil.packEndAndLrc(packMsg);
            List<String> cmdList = Collections.singletonList(i00Cmd);
            ProtoResult sendRst = this.terminal.send(cmdList);
            if (!sendRst.isSuccess() || sendRst.body == null) {
                return false;
            }

            String rspMsg = UnpackUtil.formatResponseMsg(sendRst.body);
            String[] parts = rspMsg.split("\u001c");
            // Needs at least six fields so that parts[5], the package size, exists, and a success
            // code in field 2.
            if (parts.length < 6 || !SUCCESS_CODE.equals(parts[2])) {
                return false;
            }

            String productType = parts[4] == null ? "" : parts[4].trim();
            // Only a PJ product reply counts. Any other reply makes executeUpdate use the fixed
            // 3000 chunk size.
            if (!"PJ".equals(productType)) {
                return false;
            }

            String packageSize = parts.length > 5 && parts[5] != null ? parts[5].trim() : "";
            int packageSizeValue = parsePackageSize(packageSize);
            // An unparsable size still returns true. The protocol then switches to PJ, but no
            // chunk size is set here.
            if (packageSizeValue > 0) {
                UpdateResourceFilePacker.setPackageSizeOverride(packageSizeValue);
                ResourceStreamProviderHolder.setChunkSize(packageSizeValue);
                CommLog.d("UpdateResourceFile MaxPackageSize=" + packageSize + " rawChunkSize=" + packageSizeValue);
            } else {
                CommLog.v("UpdateResourceFile MaxPackageSize parse failed: " + packageSize);
            }
            return true;
        } catch (Exception e) {
            CommLog.e("GetUpdateFileInfo(I00) error");
        }
        return false;
    }

    public final ExecutionResult<T> executeUpdate() {
        try {
            // prepareUpdate runs before the I00 query, and the finally block always pairs it with
            // finishUpdate.
            this.terminal.prepareUpdate();
            if (fetchUpdateFileInfo()) {
                this.terminal.setProtocolType(ProtoCfg.ProtocolType.PJ);
            } else {
                UpdateResourceFilePacker.setPackageSizeOverride(3000);
                ResourceStreamProviderHolder.setChunkSize(3000);
            }

            return executeRequest(this.request);
        } finally {
            // The overrides are set through static calls, so they are cleared even when packing or
            // sending throws. This keeps later requests from inheriting this update's chunk size.
            UpdateResourceFilePacker.setPackageSizeOverride(null);
            ResourceStreamProviderHolder.clearChunkSize();
            this.terminal.finishUpdate();
        }
    }

    public final ExecutionResult<T> executeRequest(Request request) {
        ExecutionResult.Builder<T> builder = new ExecutionResult.Builder<>();
        PackerClassName pcn = request.getClass().getAnnotation(PackerClassName.class);
        if (pcn == null) {
            throw new IllegalArgumentException("Request must have packerClassName annotation");
        } else {
            // Read at call time so that the PJ switch made by executeUpdate applies to both
            // packing and unpacking.
            ProtoType protoType = toProtoType(this.terminal.getProtocolType());

            PackResult packResult;
            try {
                packResult = MainPacker.pack(request, protoType);
            } catch (Exception packException) {
                // Logs the wrapped cause's message when there is one, else the exception's own.
                Throwable cause = packException.getCause();
                Throwable target = (cause != null) ? cause : packException;
                CommLog.e(target.getMessage());
                builder.code(ExecutionCode.ERROR).message("Packer error");
                return builder.build();
            }

            if (packResult.ret != 0 || packResult.packList == null || packResult.packList.isEmpty()) {
                builder.code(ExecutionCode.ERROR).message("Packer error");
                // A ret of -994 from the packer is reported as File not found instead of the
                // generic packer error.
                if (packResult.ret == -994) {
                    CommLog.e("File not found");
                    builder.message("File not found");
                }
                return builder.build();
            } else {
                List<String> sendCmdList = packResult.packList;
                ProtoResult sendRst = this.terminal.send(sendCmdList);
                if (!sendRst.isSuccess()) {
                    builder.code(ExecutionCode.ERROR).message(sendRst.errMsg);
                    return builder.build();
                } else {
                    try {
                        // An UnpackException and a null result both become Unpack error. Other
                        // exceptions from the unpacker are not caught here.
                        T response = (T) MainUnpacker.unpacker(sendRst.body, pcn.responseClass(), protoType, request);
                        if (response == null) {
                            builder.code(ExecutionCode.ERROR).message("Unpack error");
                            return builder.build();
                        } else {
                            builder.response(response).code(ExecutionCode.OK).message("OK");
                            return builder.build();
                        }
                    } catch (UnpackException e) {
                        builder.code(ExecutionCode.ERROR).message("Unpack error");
                        return builder.build();
                    }
                }
            }
        }
    }

    public static ProtoType toProtoType(ProtoCfg.ProtocolType protocolType) {
        // Every value other than PJ, including null, maps to CLASSIC.
        return protocolType == ProtoCfg.ProtocolType.PJ ? ProtoType.PJ : ProtoType.CLASSIC;
    }

    @Override
    public int getCallHash() {
        return this.terminal.commHash;
    }
}
