/*
 * Holds the arguments of one composable call so Compose can re-run it. kind picks one of five
 * targets, and four untyped slots hold arguments whose types differ per kind. Three constructors
 * fix kind to 0, 1 or 3, while the general one takes kind from the caller, serving Popup (2) and
 * OcDatePickerDialog (any other value). invoke casts the slots back to the types its branch
 * expects, so a kind paired with the wrong argument set fails with ClassCastException.
 */
package com.bravotix.app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.components.OcStepperKt

import java.util.Date

/**
 * Restarts one of several composable calls; [kind] selects which one.
 */
class MenuDesignerScreenLambda346 : Function2<GapComposer, Int, Unit> {
    /**
     * 0 selects InspectorActions, 1 MaterialTheme, 2 Popup and 3 NavIconButton, and any other
     * value selects OcDatePickerDialog.
     */
    val kind: Byte
    val first: Any?
    val third: Any?
    val fourth: Any?
    val second: Any?
    val changedFlags: Int
    /**
     * It is stored as a byte, so only the low 8 bits of the constructor's defaultFlags survive.
     * For example, 0x105 is kept as 5.
     */
    val defaultFlags: Byte

    /**
     * Takes MaterialTheme's colour scheme, shapes, typography and content lambda, and sets kind 1.
     */
    constructor(scheme: ColorScheme, shapes: Shapes, typography: Typography,
            impl: ComposableLambdaImpl, changedFlags: Int, defaultFlags: Int) {
        kind = 1
        first = scheme
        third = shapes
        fourth = typography
        second = impl
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        // The changed argument is ignored. Instead the flags captured at construction are
        // replayed, each with bit 0 set through updateChangedFlags(flags or 1).
        val flags = changedFlags
        when (kind.toInt()) {
            0 -> {
                AppIcons.InspectorActions(first as Function0<Unit>, second as String, third as Function0<Unit>,
                        fourth as Function0<Unit>, composer, Updater.updateChangedFlags(flags or 1),
                        defaultFlags.toInt())
            }
            1 -> {
                MaterialThemeKt.MaterialTheme(first as ColorScheme, third as Shapes, fourth as Typography,
                        second as ComposableLambdaImpl, composer, Updater.updateChangedFlags(flags or 1),
                        defaultFlags.toInt())
            }
            2 -> {
                AndroidPopup_androidKt.Popup(third as PopupPositionProvider, first as Function0<Unit>,
                        fourth as PopupProperties, second as ComposableLambdaImpl, composer,
                        Updater.updateChangedFlags(flags or 1), defaultFlags.toInt())
            }
            3 -> {
                AppTopBarKt.NavIconButton(third as ImageVector, second as String, first as Function0<Unit>,
                        fourth as Modifier, composer, Updater.updateChangedFlags(flags or 1), defaultFlags.toInt())
            }
            else -> {
                // This is the fallback for every kind not matched above, which only the general
                // constructor can supply.
                OcStepperKt.OcDatePickerDialog(third as Date, first as Function0<Unit>,
                        fourth as Function1<Any?, Unit>, second as Date, composer,
                        Updater.updateChangedFlags(flags or 1), defaultFlags.toInt())
            }
        }
    }

    /**
     * Takes NavIconButton's icon, label, click handler and modifier, and sets kind 3.
     */
    constructor(vector: ImageVector, label: String, onClick: Function0<Unit>,
            modifier: Modifier, changedFlags: Int, defaultFlags: Int) {
        kind = 3
        third = vector
        second = label
        first = onClick
        fourth = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }

    /**
     * This general form lets the caller pick kind. The slot contents must match the types that
     * kind's branch casts to.
     */
    constructor(third: Any?, first: Function0<Unit>, fourth: Any?, second: Any?, changedFlags: Int,
            defaultFlags: Int, kind: Byte) {
        this.kind = kind
        this.third = third
        this.first = first
        this.fourth = fourth
        this.second = second
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }

    /**
     * Takes InspectorActions' three callbacks and a label, and sets kind 0.
     */
    constructor(onFirst: Function0<Unit>, label: String, onSecond: Function0<Unit>,
            onThird: Function0<Unit>, changedFlags: Int, defaultFlags: Int) {
        kind = 0
        first = onFirst
        second = label
        third = onSecond
        fourth = onThird
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags.toByte()
    }
}
