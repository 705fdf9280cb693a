/*
 * Two callbacks that write the chosen channel's code into one shared string state, prefixed "ch:"
 * or "pk:" so a reader of the state can tell which action made the choice.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.viewmodels.ResolvedChannel

internal class SelectChannelAction(
    private val channel: ResolvedChannel,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        state.value = "ch:${channel.channel_code}"
    }
}

internal class SelectChannelPkAction(
    private val channel: ResolvedChannel,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        state.value = "pk:${channel.channel_code}"
    }
}
