// Stand-in for com.pax.posmodel.internal.PackResult of the PAX POSLink SDK: what a packer made of a request, the
// messages to send and a result code (0 when packing worked).
package com.pax.posmodel.internal;

import java.util.List;

public class PackResult {
    public int ret;
    public List<String> packList;
}
