package com.bravotix.app.util;

/** Receipt printing behavior. */
public enum ReceiptPrintMode {
    /**
     * always, ask and never are read as lowercase names, so renaming a constant changes its name()
     * value.
     */
    always,
    ask,
    never
}
