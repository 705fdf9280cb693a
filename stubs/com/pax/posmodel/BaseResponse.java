// Stand-in for com.pax.posmodel.BaseResponse of the PAX POSLink SDK: the root type of every response the unpackers
// fill.
package com.pax.posmodel;

public abstract class BaseResponse {
}
