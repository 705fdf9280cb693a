/*
 * Declares two constants, Confirm then Dismiss, whose ordinals are 0 and 1.
 */
package com.bravotix.app.ui.components;

public enum OcDialogSlot {
    Confirm,
    Dismiss;

    OcDialogSlot() {
    }
}
