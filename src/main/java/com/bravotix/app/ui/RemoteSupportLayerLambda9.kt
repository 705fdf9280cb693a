/*
 * Holds three callbacks that share one captured object and one Float. The first advances a Compose
 * transition on each frame, the second sets progress bar range semantics, and the third is a
 * latched drag check. classId picks the callback.
 */
package com.bravotix.app.ui

import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.GestureState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.dp

import com.bravotix.app.managers.RemoteSupport.Pointer
import com.bravotix.app.ui.theme.IOSColors

import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlin.ranges.coerceIn

/** 対象オブジェクトと Float 値を持つラムダをまとめたクラス。[classId] で実行する処理を選ぶ。 */
class RemoteSupportLayerLambda9(
    private val target: Any,
    private val value: Float,
    private val classId: Byte,
) : (Any?) -> Any? {

    /**
     * Takes the same fields with the Float first, and builds the same instance as the primary
     * constructor.
     */
    constructor(value: Float, target: Any, classId: Byte) : this(target, value, classId)

    override operator fun invoke(arg: Any?): Any? {
        when (classId.toInt()) {
            // 0: the pointer mark, moved to drawPointerMark in RemoteSupportLayer.kt.
            1 -> {
                val transition = target as TransitionInstance
                val frameTimeNanos = arg as Long
                // Frames are ignored while seeking. On the first frame, startTimeNanos still holds
                // the Long.MIN_VALUE marker, so it is set to that frame's time and the state is
                // flagged as running.
                if (!transition.isSeeking) {
                    if (transition.startTimeNanos == Long.MIN_VALUE) {
                        transition.startTimeNanos = frameTimeNanos
                        transition.transitionState.isRunning = true
                    }
                    var playTime = frameTimeNanos - transition.startTimeNanos
                    // 再生速度の倍率で経過時間を補正する（0 のときは補正しない）
                    if (value != 0f) {
                        // Divides elapsed time by value, so 1,000,000 ns at 2f gives 500,000 ns.
                        // At 0f the raw time is kept and onFrame receives true.
                        playTime = (playTime.toDouble() / value).roundToLong()
                    }
                    transition.playTimeNanos = playTime
                    transition.onFrame(playTime, value == 0f)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val range = target as ClosedFloatingPointRange<Float>
                (arg as SemanticsPropertyReceiver).progressBarRangeInfo =
                    ProgressBarRangeInfo(value.coerceIn(range), range)
            }
            else -> {
                val ref = target as Ref.BooleanRef
                val connection = arg as DraggableGestureConnection

                // x holds while the gesture is still waiting. For y, a horizontal drag needs value
                // at most 30, a vertical one needs more than 30 and at most 90, and any other
                // orientation fails. The limits are dp values compared as raw floats.
                val x = connection.gestureState == GestureState.Waiting
                val y = when (connection.orientation) {
                    Orientation.Horizontal -> value <= 30.dp.value
                    Orientation.Vertical -> value > 30.dp.value && value <= 90.dp.value
                    else -> false
                }
                // Once ref becomes true it stays true on later calls, and the callback then
                // returns false. For example, a waiting horizontal gesture with value 20 sets it.
                val rtn = ref.element || (x && y)
                ref.element = rtn
                return !rtn
            }
        }
        // Branches 1 and 2 return Unit.
        return Unit
    }
}
