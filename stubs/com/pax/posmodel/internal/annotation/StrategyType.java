// Stand-in for com.pax.posmodel.internal.annotation.StrategyType of the PAX POSLink SDK: marks the packer or unpacker
// method that handles one ProtoType (BasePacker and BaseUnpacker find it by reflection).
package com.pax.posmodel.internal.annotation;

import com.pax.posmodel.constant.ProtoType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StrategyType {
    ProtoType value();
}
