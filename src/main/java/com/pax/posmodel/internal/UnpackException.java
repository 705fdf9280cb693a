/*
 * Checked exception that BaseUnpacker rethrows unchanged from its strategy methods.
 */
package com.pax.posmodel.internal;

public class UnpackException extends Exception {

    public UnpackException() {
        super();
    }

    public UnpackException(String message) {
        super(message);
    }
}
