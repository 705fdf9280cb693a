// Stand-in for com.pax.poslinksemiintegration.batch.BatchCloseRequest of the PAX POSLink SDK (not served by any
// registry): the B00 batch close command, which settles the terminal's open batch with the host.
package com.pax.poslinksemiintegration.batch;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinksemiintegration.batch.packer.BatchClosePacker;

@PackerClassName(packerClass = BatchClosePacker.class, responseClass = BatchCloseResponse.class)
public final class BatchCloseRequest extends Request {
}
