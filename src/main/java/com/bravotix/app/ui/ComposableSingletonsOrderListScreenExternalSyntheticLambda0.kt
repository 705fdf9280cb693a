/*
 * Supplies the content for the order list screen's dialog and action buttons, mostly single text
 * labels, from one callable object whose byte code picks which body to draw. A caller builds the
 * object with a code and hands it to Compose as a three-argument content lambda, and Compose later
 * calls invoke with the layout scope, the composer and the change flags. Every branch follows the
 * same order: cast the arguments, ask the composer whether this body must run, then either emit
 * its content or skip to the end of the current group. The object holds no mutable state, so one
 * instance per code can be reused across recompositions.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.core.app.NavUtils

import com.bravotix.app.ui.theme.IOSColors

/**
 * Shared composable bodies for the order list screen's buttons and dialogs, selected by [classId].
 */
class `ComposableSingletons$OrderListScreenKt$$ExternalSyntheticLambda0`(@JvmField val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Reads classId on every call, so one instance always draws the same content. p1 must be a
     * RowScope, except for code 24, where it must be a ColumnScopeInstance. p2 must be a
     * GapComposer and p3 must be a boxed Int. Any other argument types make the casts throw
     * ClassCastException before anything is drawn. The result is always Unit, which fits the Any?
     * return type of Function3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      // Dispatches on the byte widened to Int. Codes 0 through 28 each have their own branch.
      // Every other value, including negative bytes from -128 to -1 and values from 29 to 127,
      // falls to the else branch.
      when (classId.toInt()) {
        0 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          // The first argument is true unless the masked flags equal exactly 0b10000. For example,
          // changed = 16 (0b10000) masks to 0b10000, so it is false. changed = 18 (0b10010) also
          // masks to 0b10000, so it is false. changed = 1 masks to 0b00001, so it is true. The
          // second argument passes only the lowest bit of changed. When shouldExecute returns
          // false, the label is not emitted again.
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Draws the fixed label "OK" with every other text parameter left at its default or
            // empty value. Codes 2, 8, 9, 15, 16, 17, 23 and 27 repeat this exact call. Changing
            // one of them does not change the others.
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            // Skipping keeps whatever this group emitted on the previous composition. Leaving out
            // this call when the body does not run would leave the composer's group position out
            // of step with the content it expects.
            composer.skipToGroupEnd()
          }
          // Each branch returns directly, so control never falls through into the next code's
          // branch.
          return Unit;
        }
        1 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // "Cancel" here uses the same arguments as codes 6, 7, 14, 18 and 22. Code 26 differs
            // only in passing 0 where these pass 0b110.
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        2 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        3 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Unlike the plain labels, this call fills the fourth position with NavUtils.getSp(16)
            // and the sixth with FontWeight.SemiBold. It also passes different integer arguments
            // at the end, so editing the text alone keeps that styling.
            TextKt.Text_Nvy7gAk("Reject", null, 0L, NavUtils.getSp(16), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0b0, 262062)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        4 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Draws the delete icon first, sized to ButtonDefaults.IconSize through a Modifier on
            // the companion. The icon comes first so it sits to the left of the label in the row.
            IconKt.Icon_ww6aTOc_2(48, 8, 0L, composer, SizeKt.size_3ABfNKs(Modifier.Companion, ButtonDefaults.IconSize), AppIcons.delete, null)
            // A spacer as wide as ButtonDefaults.IconSpacing sits between the icon and the text.
            // Removing it would put the label right against the icon.
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, ButtonDefaults.IconSpacing))
            // Code 4 is the only branch that emits three elements: icon, spacer and label. Codes 5
            // and 13 show the same "Delete" label without the icon.
            TextKt.Text_Nvy7gAk("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        5 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        6 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        7 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        8 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        9 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        10 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (!composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        11 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Codes 11 and 12 pass 0 in the first integer slot after the composer, where most
            // labels pass 0b110. "Apply" and "Clear" therefore are not called with the same flags
            // as "OK" or "Cancel".
            TextKt.Text_Nvy7gAk("Apply", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b0, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        12 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Clear", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b0, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        13 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        14 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        15 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        16 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        17 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        18 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        19 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Code 19 is the only branch that shows "Back". Its other arguments match the plain
            // "OK" and "Cancel" labels.
            TextKt.Text_Nvy7gAk("Back", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        20 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // This "Clear" differs from code 12 by setting FontWeight.SemiBold in the sixth
            // position. It also passes different trailing integers, so the two codes are not
            // interchangeable.
            TextKt.Text_Nvy7gAk("Clear", null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0b0, 262078)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        21 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Code 21 is the only branch that fills the third position, passing IOSColors.Blue.
            // That makes "Proceed" the one label here given an explicit colour, with its own set
            // of integer arguments.
            TextKt.Text_Nvy7gAk("Proceed", null, IOSColors.Blue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110000110, 0b0, 262138)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        22 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        23 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        24 -> {
          // This branch casts p1 to ColumnScopeInstance instead of RowScope. Code 24 must
          // therefore be used as a column's content, and passing a row scope with this code throws
          // at this cast.
          val scope = p1 as ColumnScopeInstance;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Emits three fixed bullet lines through SoldOutListKt.Bullet, in the order shown,
            // each with the same integer argument. They describe cloud upload, offline saving and
            // what local cleanup keeps. Changing a sentence changes only the wording shown, not
            // any behaviour elsewhere.
            SoldOutListKt.Bullet("Orders and payments are pushed to AWS — off-site backup, admin console visibility, and live feed for KDS/OSB/OMS.", composer, 0b0110)
            SoldOutListKt.Bullet("If the network is down, orders are saved on this device and pushed automatically when back online.", composer, 0b0110)
            SoldOutListKt.Bullet("Local cleanup never removes orders still waiting to reach the cloud, held orders, or orders with payments that have not been batched out.", composer, 0b0110)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        25 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Code 25 shows "OK" like code 0 but passes 0 instead of 0b110 in the slot after the
            // composer.
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b0, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        26 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b0, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        27 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b110, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        28 -> {
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // The longest label here uses NavUtils.getSp(14), a smaller argument than the 16 in
            // code 3's "Reject". Like code 3, it uses SemiBold and the same trailing integer
            // arguments.
            TextKt.Text_Nvy7gAk("Void Purchase Order", null, 0L, NavUtils.getSp(14), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0b0, 262062)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
        else -> {
          // The fallback also expects a RowScope in p1. An out-of-range code used inside a column
          // would therefore fail at this cast.
          val scope = p1 as RowScope;
          val composer = p2 as GapComposer;
          val changed = p3 as Int;
          if (composer.shouldExecute((changed and 0b10001) != 0b10000, changed and 1)) {
            // Any code not matched above draws "Void". A mistyped code still shows a label rather
            // than throwing.
            TextKt.Text_Nvy7gAk("Void", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0b0, 0b0, 262142)
          } else {
            composer.skipToGroupEnd()
          }
          return Unit;
        }
      }
    }
}
