/*
 * Packs several no-argument UI actions into one Function0, with classId choosing the branch in
 * invoke and each branch reading the three stored fields as different types. The branches do these
 * jobs: toggle a string-set key, reset an anchor state and report the negated flag, ask a drawer
 * to close and launch a coroutine, drop a key from a saved-state registry, add or remove a group
 * label, or send text to a callback. A cast throws ClassCastException if the constructor stored a
 * different type.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.core.view.MenuHostHelper
import androidx.savedstate.internal.SavedStateRegistryImpl
import com.bravotix.app.data.models.GroupLabel
import com.bravotix.app.viewmodels.MenuCategoryPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// No-argument actions sharing one class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
class MenuDesignerActionLambda(
    private val classId: Byte,
    private val isAllOrShowLabel: Any?,
    private val onChange: Any?,
    private val tab: Boolean,
) : Function0<Unit> {

    /**
     * Builds the classId 1 action. The other ids go through the primary constructor.
     */
    constructor(
        onChange: MutableState<*>,
        isAllOrShowLabel: Function1<*, *>,
        tab: Boolean,
    ) : this(1, isAllOrShowLabel, onChange, tab)

    /**
     * Builds the classId 3 action, storing the helper in onChange and the key in isAllOrShowLabel.
     */
    constructor(
        tab: Boolean,
        onChange: MenuHostHelper,
        isAllOrShowLabel: String,
    ) : this(3, isAllOrShowLabel, onChange, tab)

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // Toggles the key in the set.
                val key = isAllOrShowLabel as String
                val state = onChange as MutableState<Set<String>>
                // When tab is true, the key counts as present and is removed, so {a,b} with key a
                // becomes {b}. Removing an absent key or adding a present one leaves the set
                // unchanged.
                state.value = if (tab) state.value - key else state.value + key
            }
            // Resets the anchor state first and then passes !tab, so tab true reports false.
            1 -> {
                (onChange as MutableState<Any?>).value = ExposedDropdownMenuAnchorType()
                (isAllOrShowLabel as (Boolean) -> Any?).invoke(!tab)
            }
            2 -> {
                val state = isAllOrShowLabel as DrawerState
                val scope = onChange as CoroutineScope
                // Launches only when tab is true and confirmStateChange accepts Closed. If either
                // is false, the drawer is left alone.
                if (tab && state.confirmStateChange.invoke(DrawerValue.Closed) as Boolean) {
                    scope.launch(
                        block = `ReportsScreenKt$ReportsScreen$1$2$1$1$1$1$1`(state, null, 1.toByte()) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            3 -> {
                val helper = onChange as MenuHostHelper
                val key = isAllOrShowLabel as String
                if (tab) {
                    val registry = helper.mOnInvalidateMenuCallback as SavedStateRegistryImpl
                    // Removes the key from keyToProviders while holding the registry lock. When
                    // tab is false, nothing happens.
                    synchronized(registry.lock) {
                        registry.keyToProviders.remove(key)
                    }
                }
            }
            4 -> {
                // Removes the pair's group label when selected, otherwise appends it.
                val pair = isAllOrShowLabel as MenuCategoryPair
                val state = onChange as MutableState<List<GroupLabel>>
                // The id falls back to menuId when menuCategoryId is empty. For example, ids ""
                // and m1 remove every label whose id is m1. Appending does not look for an
                // existing label with that id.
                val list = if (tab) {
                    state.value.filter { it.id != pair.menuCategoryId.ifEmpty { pair.menuId } }
                } else {
                    state.value + GroupLabel(
                        pair.menuCategoryId.ifEmpty { pair.menuId },
                        pair.menuCategoryName.ifEmpty { pair.menuName },
                    )
                }
                state.value = list
            }
            else -> {
                // When tab is true, an empty string is sent. Otherwise the stored text is sent,
                // and it may be null.
                val text = isAllOrShowLabel as String?
                (onChange as (String?) -> Any?).invoke(if (tab) "" else text)
            }
        }
    }
}
