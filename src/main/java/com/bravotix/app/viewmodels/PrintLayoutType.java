package com.bravotix.app.viewmodels;

/**
 * Print layout choices: graphical and plain-text receipt and kitchen layouts,
 * a dot-matrix kitchen layout and a label layout.
 */
public enum PrintLayoutType { receipt, kitchen, dotKitchen, label, receiptText, kitchenText }
