/*
 * Suspends until TimeBreakTypeModel.getListAll returns, then returns its result unchanged.
 */
package com.bravotix.app.ui

import com.bravotix.app.viewmodels.TimeBreakTypeModel

suspend fun loadTimeBreakList(model: TimeBreakTypeModel) = TimeBreakTypeModel.getListAll()
