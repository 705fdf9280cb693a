// Stand-in for com.pax.poslinkadmin.manage.InitRequest of the PAX POSLink SDK (not served by any registry): the A00
// initialize command, which asks the terminal for its serial number, model and hardware.
package com.pax.poslinkadmin.manage;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.manage.packer.InitPacker;

@PackerClassName(packerClass = InitPacker.class, responseClass = InitResponse.class)
public final class InitRequest extends Request {
}
