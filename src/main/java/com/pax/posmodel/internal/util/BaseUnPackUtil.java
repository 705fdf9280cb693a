/*
 * Turns reply text into response objects: doUnpack runs a fresh unpacker with a protocol type and
 * checks its result against the requested class, and unpackSinglePjResponse pulls the properties
 * of the first entry out of a JSON reply envelope.
 */
package com.pax.posmodel.internal.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pax.posmodel.BaseRequest;
import com.pax.posmodel.BaseResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.UnpackException;

public class BaseUnPackUtil {

    public static <T extends BaseResponse> T doUnpack(String response, Class<T> responseClass, ProtoType protoType, Class<? extends BaseUnpacker> unpackerClass, BaseRequest request) throws UnpackException {
        try {
            BaseUnpacker unpacker = unpackerClass.newInstance();
            BaseResponse responseObj;
            unpacker.setProtoType(protoType);
            responseObj = unpacker.unpack(response, request);
            // A result of another class raises IllegalArgumentException, which the catch below
            // prints and turns into a null return, as it does with instantiation failures; only
            // UnpackException reaches the caller.
            if (responseClass.isInstance(responseObj)) {
                return (T) responseObj;
            } else {
                throw new IllegalArgumentException("Error unpack annotation");
            }
        } catch (Exception e) {
            if (e instanceof UnpackException) {
                UnpackException oe = (UnpackException) e;
                throw oe;
            }
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String unpackSinglePjResponse(String responseStr) {
        // Returns the first entry's properties object as JSON text, so
        // {"response":[{"properties":{"a":1}}]} gives {"a":1}; a missing key, an empty array or
        // non-object input throws an unchecked exception.
        JsonObject responseO = JsonParser.parseString(responseStr).getAsJsonObject();
        JsonArray response = responseO.getAsJsonArray("response");
        JsonObject obj = response.get(0).getAsJsonObject();
        JsonObject properties = obj.getAsJsonObject("properties");
        return obj.getAsJsonObject("properties").toString();
    }
}
