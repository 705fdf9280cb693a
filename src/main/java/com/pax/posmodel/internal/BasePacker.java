/*
 * Turns a request into a list of strings by using reflection to find a method declared on the
 * concrete packer subclass whose StrategyType matches the current protocol type, CLASSIC by
 * default. Before that lookup the request is passed through KillNullUtil.killNull.
 */
package com.pax.posmodel.internal;

import com.pax.posmodel.BaseRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.annotation.NullProperty;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.KillNullUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePacker<T extends BaseRequest> {
    protected ProtoType protoType;

    public BasePacker() {
        protoType = ProtoType.CLASSIC;
    }

    public List<String> pack(T request) throws Exception {
        try {
            KillNullUtil.killNull(request);
        } catch (IllegalAccessException e) {
            // An IllegalAccessException from killNull is only printed, and packing goes on.
            e.printStackTrace();
        }
        // getDeclaredMethods sees only the subclass's own methods, in no guaranteed order.
        for (Method method : this.getClass().getDeclaredMethods()) {
            StrategyType packStrategyTypeAnnotation = method.getAnnotation(StrategyType.class);
            if (packStrategyTypeAnnotation == null) {
                continue;
            }
            if (packStrategyTypeAnnotation.value() == protoType) {
                method.setAccessible(true);
                // For PJ, a subclass annotated with NullProperty receives null instead of the
                // request. If no method matches, an empty list is returned.
                return (List<String>) method.invoke(this, (this.getClass().isAnnotationPresent(NullProperty.class) && protoType == ProtoType.PJ) ? null : request);
            }
        }
        return new ArrayList<>();
    }

    public void setProtoType(ProtoType protoType) {
        if(protoType != null) {
            this.protoType = protoType;
        }
    }
}
