/*
 * Stores the arguments of one PriceTapField or PriceCell call so that the same call can be
 * replayed with the same values, and the constructor used decides which of the two runs. Arguments
 * are kept as general types and cast back in invoke.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class MenuDesignerScreenLambda278 private constructor(
    val classId: Byte,
    val text: String,
    val text1: String,
    val function: Function<*>,
    val flag: Boolean,
    val extra: Any?,
    val changed: Short,
    val defaults: Byte,
) : Function2<Composer, Int, Unit> {
  /**
   * changed is narrowed to Short and defaults to Byte, so only their low 16 and 8 bits are kept.
   * Each replay sets bit 1 of changed before passing it through updateChangedFlags.
   */
  constructor(
      text: String,
      text1: String,
      function: Function1<*, *>,
      flag: Boolean,
      extra: Modifier,
      changed: Int,
      defaults: Int,
  ) : this(0, text, text1, function, flag, extra, changed.toShort(), defaults.toByte())

  override fun invoke(composer: Composer, int: Int) {
    // classId 0 restarts PriceTapField, any other id restarts PriceCell.
    when (classId.toInt()) {
      0 -> AppIcons.PriceTapField(
          text,
          text1,
          function as Function1<String, Unit>,
          flag,
          extra as Modifier,
          composer,
          updateChangedFlags(changed.toInt() or 1),
          defaults.toInt(),
      )
      else -> PriceCell(
          text,
          text1,
          flag,
          function as Function0<Unit>,
          extra as Function0<Unit>,
          composer,
          updateChangedFlags(changed.toInt() or 1),
          defaults.toInt(),
      )
    }
  }

  /**
   * The second callback is stored in extra, and invoke casts it back to Function0 as the last
   * callback PriceCell receives.
   */
  constructor(
      text: String,
      text1: String,
      flag: Boolean,
      function: Function0<*>,
      secondFunction: Function0<*>,
      changed: Int,
      defaults: Int,
  ) : this(1, text, text1, function, flag, secondFunction, changed.toShort(), defaults.toByte())
}
