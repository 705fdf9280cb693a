/*
 * Runs one of two background lookups as a coroutine body chosen by classId. With 0 it returns the
 * category list for the menu id of the MenuBook in bookState; with any other value it returns the
 * ids of menus whose active category-group rows reference the MenuCategory in bookState. create
 * copies the loader with the same classId, and invoke builds such a copy and runs invokeSuspend on
 * it directly.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Background loads of the detail screens: with [classId] 0 the categories of the menu book
 * held by [bookState], otherwise the ids of the menus in which the category held by
 * [bookState] is active.
 */
class MenuBookLoader(
    val groupModel: MenuCategoryGroupModel,
    val bookState: MutableState<Any?>,
    continuation: Continuation<Any?>?,
    val classId: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> = when (classId.toInt()) {
        0 -> MenuBookLoader(groupModel, bookState, continuation as Continuation<Any?>, 0)
        else -> MenuBookLoader(groupModel, bookState, continuation as Continuation<Any?>, 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (classId.toInt()) {
            0 -> (create(scope, continuation) as MenuBookLoader).invokeSuspend(Unit)
            else -> (create(scope, continuation) as MenuBookLoader).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Rethrows when the coroutine was resumed with a failure, before bookState is
                // read.
                ResultKt.throwOnFailure(result)
                val menuId = (bookState.value as MenuBook).menu_id
                return MenuCategoryGroupModel.getMenuCategoryListBy(menuId)
            }
            else -> {
                ResultKt.throwOnFailure(result)
                val categoryId = (bookState.value as MenuCategory).menu_category_id
                val database = ResultKt.getShared().database()
                val menuIds = ArrayList<String>()
                // The category id is bound as a query argument, and a category with no active rows
                // yields an empty list.
                val cursor = database.rawQuery(
                    "SELECT menu_id FROM oc_menu_category_group WHERE menu_category_id = ? AND is_active = 1",
                    arrayOf(categoryId)
                )
                // use closes the cursor even when reading a row throws.
                cursor.use { c ->
                    while (c.moveToNext()) {
                        menuIds.add(c.getString(0))
                    }
                }
                return menuIds
            }
        }
    }
}
