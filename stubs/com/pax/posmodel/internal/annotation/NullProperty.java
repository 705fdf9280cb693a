// Stand-in for com.pax.posmodel.internal.annotation.NullProperty of the PAX POSLink SDK: a packer class marked with it
// gets null instead of the request in PJ form (BasePacker reads it).
package com.pax.posmodel.internal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NullProperty {
}
