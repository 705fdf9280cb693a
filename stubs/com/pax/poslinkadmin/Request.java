// Stand-in for com.pax.poslinkadmin.Request of the PAX POSLink SDK: the base of the requests a terminal call sends;
// each subclass names its packer and response class with @PackerClassName.
package com.pax.poslinkadmin;

import com.pax.posmodel.BaseRequest;

public abstract class Request extends BaseRequest {
}
