// Stand-in for com.pax.poslinkadmin.util.HardwareConfigurationBitmap of the PAX POSLink SDK (not served by any
// registry): the hardware an init reply reports, one flag per bitmap character (InitUnpacker fills it); the app reads
// the printer flag.
package com.pax.poslinkadmin.util;

public class HardwareConfigurationBitmap {
    public boolean magstripe;
    public boolean emvChip;
    public boolean emvContactless;
    public boolean cameraFront;
    public boolean laserScanner;
    public boolean cameraRear;
    public boolean printer;
    public boolean touchscreen;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final HardwareConfigurationBitmap target = new HardwareConfigurationBitmap();

        public Builder magstripe(boolean magstripe) { target.magstripe = magstripe; return this; }
        public Builder emvChip(boolean emvChip) { target.emvChip = emvChip; return this; }
        public Builder emvContactless(boolean emvContactless) { target.emvContactless = emvContactless; return this; }
        public Builder cameraFront(boolean cameraFront) { target.cameraFront = cameraFront; return this; }
        public Builder laserScanner(boolean laserScanner) { target.laserScanner = laserScanner; return this; }
        public Builder cameraRear(boolean cameraRear) { target.cameraRear = cameraRear; return this; }
        public Builder printer(boolean printer) { target.printer = printer; return this; }
        public Builder touchscreen(boolean touchscreen) { target.touchscreen = touchscreen; return this; }
        public HardwareConfigurationBitmap build() { return target; }
    }
}
