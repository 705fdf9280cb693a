// Stand-in for com.pax.poslinkadmin.internal.annotation.PackerClassName of the PAX POSLink SDK: on a request, the
// packer that writes it and the response class it expects; on a response, the unpacker that reads it.
package com.pax.poslinkadmin.internal.annotation;

import com.pax.poslinkadmin.Response;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.BaseUnpacker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PackerClassName {
    Class<? extends BasePacker> packerClass() default BasePacker.class;

    Class<? extends Response> responseClass() default Response.class;

    Class<? extends BaseUnpacker> unPackerClass() default BaseUnpacker.class;
}
