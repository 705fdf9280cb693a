/*
 * Turns response text into a typed response by reflection on the concrete subclass. First, any
 * declared method named setRequest receives the request. Then the first declared method whose
 * StrategyType matches the protocol type, CLASSIC by default, is called with the data. A null
 * passed to setProtoType is ignored.
 */
package com.pax.posmodel.internal;

import com.pax.posmodel.BaseRequest;
import com.pax.posmodel.BaseResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseUnpacker<T extends BaseResponse> {

    protected IUnpackerStrategy<T> unpackerStrategy;
    protected ProtoType protoType;
    protected T response;

    public BaseUnpacker() {
        protoType = ProtoType.CLASSIC;
    }

    public void setProtoType(ProtoType protoType) {
        if(protoType != null) {
            this.protoType = protoType;
        }
    }

    public T unpack(String data, BaseRequest request) throws UnpackException {
        for (Method method : this.getClass().getDeclaredMethods()) {
            // Failures while passing the request are only printed, so unpacking goes on without
            // it.
            if ("setRequest".equals(method.getName())) {
                try {
                    method.setAccessible(true);
                    method.invoke(this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        for (Method method : this.getClass().getDeclaredMethods()) {
            StrategyType strategyTypeAnnotation = method.getAnnotation(StrategyType.class);
            if (strategyTypeAnnotation == null) {
                continue;
            }
            if (strategyTypeAnnotation.value() == protoType) {
                try {
                    method.setAccessible(true);
                    return (T) method.invoke(this, data);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getTargetException();
                    // An UnpackException thrown inside the strategy method reaches the caller
                    // unchanged. Other failures are printed and the search goes on, ending in null
                    // if no method returns.
                    if (t instanceof UnpackException) {
                        throw (UnpackException) t;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
