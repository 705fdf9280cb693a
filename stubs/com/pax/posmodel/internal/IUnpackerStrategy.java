// Stand-in for com.pax.posmodel.internal.IUnpackerStrategy of the PAX POSLink SDK: the type of BaseUnpacker's strategy
// field, which the unpackers in the build leave unset.
package com.pax.posmodel.internal;

public interface IUnpackerStrategy<T> {
}
