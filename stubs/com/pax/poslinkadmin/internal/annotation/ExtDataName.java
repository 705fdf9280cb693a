// Stand-in for com.pax.poslinkadmin.internal.annotation.ExtDataName of the PAX POSLink SDK: the extended-data key
// (KEY=value in the additional-information field) that PackUtil.makeAdditional writes a request field under.
package com.pax.poslinkadmin.internal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExtDataName {
    String value();
}
