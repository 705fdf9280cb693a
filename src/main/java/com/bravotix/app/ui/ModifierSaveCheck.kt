/*
 * Validates and saves either a modifier item (classId 0) or a modifier category (any other id). It
 * returns the error message it also writes to errorState, or null when nothing differed or the
 * save succeeded. Both branches first check whether anything differs from the last saved copy.
 * Only if englishMissing returns false do they go on to validate their own fields, build the saved
 * object with its names applied, call onSave(new, previous) and update the holder states. The five
 * state fields mean different things in each branch, so callers must supply states holding the
 * types each branch casts to.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.data.models.OptionSelectType

public final class ModifierSaveCheck(
    public val languages: List<Language>,
    public val onSave: (Any?, Any?) -> Unit,
    public val priceOrCategoryState: MutableState<Any?>,
    public val savedOrLastState: MutableState<Any?>,
    public val draftOrNamesState: MutableState<Any?>,
    public val namesOrSavedState: MutableState<Any?>,
    public val errorState: MutableState<Any?>,
    public val classId: Byte
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The message starts as the English-name text, so a true result from englishMissing falls
        // through with it. Every successful save and every no-change path sets it to null.
        var weEnglish: String? = "Enter the English name"
        when (classId.toInt()) {
            0 -> {
                // Modifier item: price text, saved item, draft item, names, error
                val priceUnchanged = plainPrice(priceOrCategoryState.value as String) ==
                    plainPrice((savedOrLastState.value as ModifierItem).price_adjustment)
                // A save is attempted when the draft differs from the saved item, when the name
                // list differs from the saved item's nameArray, or when the price text after
                // plainPrice differs from the saved price_adjustment after plainPrice.
                if ((draftOrNamesState.value as ModifierItem?) != (savedOrLastState.value as ModifierItem?)
                    || (namesOrSavedState.value as List<String>?) != (savedOrLastState.value as ModifierItem).nameArray(languages)
                    || !priceUnchanged
                ) {
                    if (!englishMissing(languages, namesOrSavedState.value as List<String>)) {
                        // Dollar signs and surrounding spaces are removed before parsing. For
                        // example, " $2.75 " parses to 2.75 and passes, while "2,75" or an empty
                        // field gives null and the price error.
                        if ((priceOrCategoryState.value as String).replace("\$", "").trim().toBigDecimalOrNull() == null) {
                            weEnglish = "Enter a valid price"
                        } else {
                            // The stored item is the draft with price_adjustment replaced by the
                            // plainPrice form and the names applied through withNameArray, so the
                            // raw typed text is not written into the model.
                            val modifierItem = (draftOrNamesState.value as ModifierItem).copy(
                                price_adjustment = plainPrice(priceOrCategoryState.value as String)
                            ).withNameArray(languages, namesOrSavedState.value as List<String>)
                            onSave(modifierItem, savedOrLastState.value as ModifierItem?)
                            // onSave receives the previous saved item before the states are
                            // overwritten. Afterwards both saved and draft hold the new item, so
                            // the next check finds no difference.
                            savedOrLastState.value = modifierItem
                            draftOrNamesState.value = modifierItem
                            weEnglish = null
                        }
                    }
                } else {
                    weEnglish = null
                }
                errorState.value = weEnglish
                return weEnglish
            }
            else -> {
                // Modifier category: edited category, last compared category, names, saved category, error
                val modifierCategoryMeta = (priceOrCategoryState.value as ModifierCategory).modifier_category_meta
                val select_type = modifierCategoryMeta.select_type
                val min_count = modifierCategoryMeta.min_count
                // A missing min_count counts as 0, both in the bound check and in the value that
                // is stored.
                val atLeast: Int = min_count ?: 0
                // Here the edited category is compared with the last compared copy in
                // savedOrLastState, and the names with the saved category in namesOrSavedState.
                if ((priceOrCategoryState.value as ModifierCategory?) != (savedOrLastState.value as ModifierCategory?)
                    || (draftOrNamesState.value as List<String>?) != (namesOrSavedState.value as ModifierCategory).nameArray(languages)
                ) {
                    if (!englishMissing(languages, draftOrNamesState.value as List<String>)) {
                        val optionSelectType = OptionSelectType.fixed
                        // The bound check applies only to the fixed select type with a positive
                        // item_count. For example, item_count 3 with min_count 5 gives the message
                        // ending in "(3)", while item_count 0 skips the check.
                        if (select_type == optionSelectType && modifierCategoryMeta.item_count > 0
                            && atLeast > modifierCategoryMeta.item_count
                        ) {
                            weEnglish = "\"At least\" can't be more than \"Up to\" (" + modifierCategoryMeta.item_count + ')'
                        } else {
                            // min_count is kept as atLeast (so null becomes 0) only for fixed and
                            // multi, and every other select type stores null.
                            val updatedMeta = modifierCategoryMeta.copy(
                                min_count = if (select_type != optionSelectType && select_type != OptionSelectType.multi) null else atLeast
                            )
                            // is_require is set from effectiveMinCount of the updated meta, and
                            // pos_display_name is trimmed before saving.
                            val modifierCategory = (priceOrCategoryState.value as ModifierCategory).copy(
                                pos_display_name = (priceOrCategoryState.value as ModifierCategory).pos_display_name.trim(),
                                is_require = updatedMeta.effectiveMinCount >= 1,
                                modifier_category_meta = updatedMeta
                            ).withNameArray(languages, draftOrNamesState.value as List<String>)
                            onSave(modifierCategory, namesOrSavedState.value as ModifierCategory?)
                            namesOrSavedState.value = modifierCategory
                            // savedOrLastState receives the edited category as it was before
                            // trimming and before the names were applied, while namesOrSavedState
                            // holds the saved result. Later comparisons check each of them against
                            // its own counterpart.
                            savedOrLastState.value = priceOrCategoryState.value
                            weEnglish = null
                        }
                    }
                } else {
                    weEnglish = null
                }
                // This is written on every call, so an earlier error clears once a check passes or
                // nothing has changed.
                errorState.value = weEnglish
                return weEnglish
            }
        }
    }
}
