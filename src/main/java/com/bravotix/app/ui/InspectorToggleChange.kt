/*
 * Sets one boolean option on a settings value, with the option picked by `$classId`, and returns
 * the result. For ids that take POSScreenMeta or PaymentPreferences, it returns a copy with that
 * single field changed. Id 1 instead sets `selected` on a SemanticsPropertyReceiver and returns
 * Unit. The argument must be of the type its id expects, or the cast throws ClassCastException.
 */
package com.bravotix.app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.PaymentPreferences
import com.bravotix.app.data.models.ShowItemPrice

internal class InspectorToggleChange(private val `$classId`: Byte, private val `$flag`: Boolean) :
    Function1<Any, Any> {
  /**
   * Any id not listed below, including values above 16 and negative bytes, falls through to the
   * else branch, which sets room_payment_disabled.
   */
  override operator fun invoke(it: Any): Any = when (`$classId`.toInt()) {
      0 ->  {
        it as POSScreenMeta
        it.copy(
          is_active = `$flag`,
        )
      }
      // This is the only branch that changes its argument in place rather than copying it, so it
      // yields Unit instead of a new value.
      1 ->  {
        (it as SemanticsPropertyReceiver).selected = `$flag`
        Unit
      }
      2 ->  {
        it as POSScreenMeta
        it.copy(
          hide_expand_all = `$flag`,
        )
      }
      // Under id 3, flag true stores ShowItemPrice.hide. Id 8 writes the same field with the
      // mapping inverted, so true stores show. Ids 6 and 9 pair the same way for
      // modifiers_display_mode.
      3 ->  {
        it as POSScreenMeta
        it.copy(
          order_page_payment_mode = if (`$flag`) ShowItemPrice.hide else ShowItemPrice.show,
        )
      }
      4 ->  {
        it as POSScreenMeta
        it.copy(
          display_countdown = `$flag`,
        )
      }
      5 ->  {
        it as POSScreenMeta
        it.copy(
          display_finish_on_pos = `$flag`,
        )
      }
      6 ->  {
        it as POSScreenMeta
        it.copy(
          modifiers_display_mode = if (`$flag`) ShowItemPrice.hide else ShowItemPrice.show,
        )
      }
      7 ->  {
        it as POSScreenMeta
        it.copy(
          disable_autocount_display = `$flag`,
        )
      }
      8 ->  {
        it as POSScreenMeta
        it.copy(
          order_page_payment_mode = if (`$flag`) ShowItemPrice.show else ShowItemPrice.hide,
        )
      }
      9 ->  {
        it as POSScreenMeta
        it.copy(
          modifiers_display_mode = if (`$flag`) ShowItemPrice.show else ShowItemPrice.hide,
        )
      }
      10 ->  {
        it as PaymentPreferences
        it.copy(
          mixed_payment_disabled = `$flag`,
        )
      }
      11 ->  {
        it as PaymentPreferences
        it.copy(
          multi_customer_payment_disabled = `$flag`,
        )
      }
      12 ->  {
        it as PaymentPreferences
        it.copy(
          unsettle_payment_disabled = `$flag`,
        )
      }
      13 ->  {
        it as PaymentPreferences
        it.copy(
          eftpos_payment_disabled = `$flag`,
        )
      }
      14 ->  {
        it as PaymentPreferences
        it.copy(
          cash_payment_disabled = `$flag`,
        )
      }
      15 ->  {
        it as PaymentPreferences
        it.copy(
          voucher_payment_disabled = `$flag`,
        )
      }
      16 ->  {
        it as PaymentPreferences
        it.copy(
          voucher_sell_disabled = `$flag`,
        )
      }
      else -> {
        // Reached for id 17 and for any other id that no branch above claims, so any unlisted id
        // ends up treating its argument as PaymentPreferences.
        it as PaymentPreferences
        it.copy(
          room_payment_disabled = `$flag`,
        )
      }
    }
}
