package com.sunmi.tms.service.aidl.lib;

public final class R {
    private R() {}
}
