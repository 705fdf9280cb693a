package com.pax.poscore.internal;

import com.pax.poscomm.utils.CommLog;
import com.pax.poslinkadmin.MultipleCommandsResponse;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.MainPacker;
import com.pax.poslinkadmin.internal.MainUnpacker;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.internal.util.Base64;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.PackResult;
import com.pax.posproto.strategy.generate.PJHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiCommandCodec {

    public static ArrayList<String> packRequests(ArrayList<Request> requests, boolean isJson, String commType) {
        if (requests == null || requests.isEmpty()) return null;
        ArrayList<String> ret = new ArrayList<>();
        if (isJson) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("version", "2.00");

                JSONArray jsonArray = new JSONArray();
                int length = 0;
                for (Request r : requests) {
                    PackResult packResult = MainPacker.pack(r);
                    if (packResult.ret != 0) return null;
                    if (packResult.packList == null || packResult.packList.isEmpty()) return null;
                    for (String command : packResult.packList) {
                        JSONObject jsonItem = new JSONObject(command);
                        JSONArray commandArray = jsonItem.getJSONArray("request");
                        jsonArray.put(commandArray.getJSONObject(0));
                    }

                    length = jsonArray.toString().length();
                    if (isSerialTransport(commType) && length > 4000) {
                        jsonObject.put("request", jsonArray);
                        String protocolJsonString = PJHeader.getInstance()
                                .packPJHead(jsonObject.toString(), ret.size(), "1", true);
                        ret.add(protocolJsonString);
                        jsonArray = new JSONArray();
                        jsonObject.remove("request");
                    }
                }

                jsonObject.put("request", jsonArray);
                if (commType.equals("USB")
                        || commType.equals("UART")
                        || commType.equals("BLUETOOTH")) {
                    String jsonString = PJHeader.getInstance().packPJHead(jsonObject.toString(), ret.size(), "0", true);
                    ret.add(jsonString);
                } else if (commType.equals("TCP") || commType.equals("SSL")) {
                    String jsonString = PJHeader.getInstance().packPJHead(jsonObject.toString(), ret.size(), "0", false);
                    ret.add(jsonString);
                } else {
                    String jsonString = jsonObject.toString();
                    ret.add(jsonString);
                }

                return ret;
            } catch (Exception e) {
                CommLog.exceptionLog(e);
                return null;
            }
        } else {
            try {
                ArrayList<ArrayList<String>> listGroup = new ArrayList<>();
                ArrayList<String> listPerGroup = new ArrayList<>();
                int length = 0;
                for (Request r : requests) {
                    PackResult packResult = MainPacker.pack(r);
                    if (packResult.ret != 0) return null;
                    if (packResult.packList == null || packResult.packList.isEmpty()) return null;
                    for (String command : packResult.packList) {
                        CommLog.d("Before Encode " + CommLog.convert2Hex(command, 0));
                        String encodeCommand = Base64.encodeToString(command.substring(0, command.length() - 1).getBytes(), 2);
                        length += encodeCommand.length();
                        if (isSerialTransport(commType) && length > 4000) {
                            listGroup.add(listPerGroup);

                            listPerGroup = new ArrayList<>();
                            length = encodeCommand.length();
                        }
                        listPerGroup.add(encodeCommand);
                    }
                }
                listGroup.add(listPerGroup);
                for (int i = 0; i < listGroup.size(); i++) {
                    StringBuilder builder = new StringBuilder();
                    String multi = String.format("%03d", listGroup.size() - i - 1);
                    if (i == 0) {
                        builder.append(multi).append("\u001c").append("M00").append("\u001c").append("1.59");
                    } else {
                        builder.append(multi);
                    }
                    for (String command : listGroup.get(i)) {
                        builder.append("\u001c").append(command);
                    }
                    builder.append("\u0003");
                    String content = builder.toString();
                    char lrc = BasePOSLinkCommon.lrc(content);
                    builder = new StringBuilder();
                    builder.append("\u0002")
                            .append(content)
                            .append(lrc);
                    ret.add(builder.toString());
                }

                return ret;
            } catch (Exception e) {
                CommLog.exceptionLog(e);
                return null;
            }
        }
    }

    public static MultipleCommandsResponse unpackResponses(String rspMsg, ArrayList<Request> requests, boolean isJson) {
        if (isJson) {
            MultipleCommandsResponse response = new MultipleCommandsResponse();
            ArrayList<Response> subResponses = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(rspMsg);
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rspObject = new JSONObject();
                        rspObject.put("version", jsonObject.getString("version"));
                        JSONArray rsp = new JSONArray();
                        rsp.put(jsonArray.getJSONObject(i));
                        rspObject.put("response", rsp);
                        Request request = requests.get(i);
                        PackerClassName pcn = request.getClass().getAnnotation(PackerClassName.class);
                        if (pcn == null) {
                            throw new IllegalArgumentException("Request must have packerClassName annotation");
                        }
                        Response subRsp = MainUnpacker.unpacker(rspObject.toString(), pcn.responseClass(), ProtoType.PJ, request);
                        response.setResponseCode(subRsp.responseCode());
                        response.setResponseMessage(subRsp.responseMessage());
                        subResponses.add(subRsp);
                    }
                }
            } catch (Exception e) {
                CommLog.exceptionLog(e);
                return null;
            }
            response.setResponses(subResponses);
            return response;
        } else {
            String[] rsp = rspMsg.split("\u001C");
            String resultCode = rsp[2];
            String message = rsp[3];
            ArrayList<Response> subResponses = new ArrayList<>();
            try {
                for (int i = 4; i < rsp.length; i++) {
                    String subRsp = Base64.decodeToString(rsp[i], 0);
                    CommLog.d("After Decode " + CommLog.convert2Hex(subRsp, 1));
                    // stand-in for the trailing LRC that was stripped before encoding
                    subRsp = subRsp + "l";
                    Request request = requests.get(i - 4);
                    PackerClassName pcn = request.getClass().getAnnotation(PackerClassName.class);
                    if (pcn == null) {
                        throw new IllegalArgumentException("Request must have packerClassName annotation");
                    }
                    Response response = MainUnpacker.unpacker(subRsp, pcn.responseClass(), request);
                    subResponses.add(response);
                }
            } catch (Exception e) {
                CommLog.exceptionLog(e);
                return null;
            }
            MultipleCommandsResponse response = new MultipleCommandsResponse();
            response.setResponseCode(resultCode);
            response.setResponseMessage(message);
            response.setResponses(subResponses);
            return response;
        }
    }

    public static boolean isSerialTransport(String commType) {
        return commType.equals("USB") || commType.equals("UART");
    }
}
