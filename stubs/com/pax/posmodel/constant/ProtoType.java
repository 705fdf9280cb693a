// Stand-in for com.pax.posmodel.constant.ProtoType of the PAX POSLink SDK: the two wire formats a packer or unpacker
// can write or read (CLASSIC: STX ... ETX LRC with FS-separated fields; PJ: JSON).
package com.pax.posmodel.constant;

public enum ProtoType {
    CLASSIC,
    PJ
}
