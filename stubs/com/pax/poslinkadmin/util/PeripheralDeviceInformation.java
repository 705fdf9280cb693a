// Stand-in for com.pax.poslinkadmin.util.PeripheralDeviceInformation of the PAX POSLink SDK (not served by any
// registry): one device attached to the terminal, as an init reply lists it (InitUnpacker fills it).
package com.pax.poslinkadmin.util;

public class PeripheralDeviceInformation {
    public String modelName = "";
    public String appName = "";
    public String appVersion = "";
    public String osVersion = "";
    public String serialNumber = "";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PeripheralDeviceInformation target = new PeripheralDeviceInformation();

        public Builder modelName(String modelName) { target.modelName = modelName; return this; }
        public Builder appName(String appName) { target.appName = appName; return this; }
        public Builder appVersion(String appVersion) { target.appVersion = appVersion; return this; }
        public Builder osVersion(String osVersion) { target.osVersion = osVersion; return this; }
        public Builder serialNumber(String serialNumber) { target.serialNumber = serialNumber; return this; }
        public PeripheralDeviceInformation build() { return target; }
    }
}
