// Stand-in for com.pax.posmodel.BaseRequest of the PAX POSLink SDK (not served by any registry): the root type of
// every request the packers write.
package com.pax.posmodel;

public abstract class BaseRequest {
}
