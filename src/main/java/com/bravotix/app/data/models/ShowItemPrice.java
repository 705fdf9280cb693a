/*
 * Enumerates the two constants show and hide, in that order.
 */
package com.bravotix.app.data.models;

public enum ShowItemPrice {
    show,
    hide;
    
}
