/*
 * Holds an add kind, picked values and a placing flag together.
 */
package com.bravotix.app.ui

internal data class MultiSort(
    val kind: AddKind,
    val picked: List<Any?>,
    val placing: Boolean,
)
