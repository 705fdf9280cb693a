// Stand-in for com.pax.poslinksemiintegration.util.Original of the PAX POSLink SDK (not served by any registry): the
// original-transaction block of a DoCredit request. The app sets none of it, so it holds nothing for
// PackUtil.makeAdditional to write.
package com.pax.poslinksemiintegration.util;

public class Original {
}
