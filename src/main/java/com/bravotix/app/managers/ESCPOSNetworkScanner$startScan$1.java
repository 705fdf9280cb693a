/*
 * Several coroutine bodies share one SuspendLambda class: classId picks the body, label records
 * where a suspended body resumes, and base and owner hold the two objects each body works on.
 * create makes a fresh instance with the same classId from those objects, invoke runs that fresh
 * instance's invokeSuspend with Unit, and invokeSuspend drives the chosen body as a state machine.
 * Whenever a suspending call reports COROUTINE_SUSPENDED, invokeSuspend returns that marker and is
 * later called again with the call's result, continuing at the stored label. The bodies cover a
 * network scan (ids 0 and 7), a fling after a drag, a mouse-wheel event loop, a cursor blink, a
 * delayed flag, and a serial note followed by a hub merge.
 */
package com.bravotix.app.managers;

import androidx.compose.foundation.gestures.AnchoredDraggableNode;
import androidx.compose.foundation.gestures.DragEvent.DragStopped;
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic.MouseWheelScrollDelta;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.PressGestureScopeImpl;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.material3.AppBarKt$$ExternalSyntheticLambda8;
import androidx.compose.material3.ButtonElevation$animateElevation$1$1$1;
import androidx.compose.runtime.MonotonicFrameClockKt$withFrameMillis$2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.platform.WeakCache;
import androidx.compose.ui.unit.Velocity;
import androidx.navigation.compose.NavHostKt$NavHost$25$1;
import androidx.startup.StartupException;

import com.bravotix.app.ui.CodePayScanSheetKt$CodePayScanSheet$2$1;
import com.bravotix.app.ui.ESCPOSScanSheetKt$ESCPOSScanSheet$2$1;
import com.bravotix.app.ui.HoldViewKt$HoldView$1$1;
import com.bravotix.app.viewmodels.OrderListModel;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.sync.SemaphoreImpl;
import kotlinx.coroutines.sync.SemaphoreKt;

import okio.Pipe$$ExternalSyntheticBUOutline0;

/**
 * Several suspend lambdas sharing one class; {@link #classId} selects which body runs.
 */
public final class ESCPOSNetworkScanner$startScan$1 extends SuspendLambda implements Function2 {
    /**
     * Resume point of the running body: 0 on the first call, then set just before each suspending
     * call so the next invokeSuspend continues after that call instead of starting over; each body
     * uses only the small set of values it assigns itself.
     */
    public byte label;
    /**
     * Fixed for the life of the instance, and create passes the same id on, so a coroutine never
     * switches bodies between suspensions.
     */
    public final byte classId;
    /**
     * Second object captured for the body, cast by each case to its own type, for example
     * ESCPOSNetworkScanner for id 0, DragStopped for id 1 and MouseWheelScrollingLogic for id 2.
     */
    public final Object owner;
    /**
     * First captured object; it is not final because body 2 keeps its CoroutineScope here and
     * writes it back before every suspension so the scope is still at hand after resuming.
     */
    public Object base;

    /**
     * The arity 2 given to SuspendLambda matches Function2, whose two arguments are the
     * CoroutineScope and the completion continuation.
     */
    public ESCPOSNetworkScanner$startScan$1(Object base, Object owner, Continuation continuation, byte classId) {
        super(2, continuation);
        this.classId = classId;
        this.base = base;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Rebuilds an instance of the same kind from base and owner, casting each to the type its
        // body expects; a captured object of the wrong type fails here with ClassCastException
        // rather than later inside the body.
        byte kind = classId;
        Object target = owner;
        switch (kind) {
            case 0:
                return new ESCPOSNetworkScanner$startScan$1((String) base, (ESCPOSNetworkScanner) target, continuation,
                        (byte) 0);
            case 1:
                return new ESCPOSNetworkScanner$startScan$1((AnchoredDraggableNode) base, (DragStopped) target,
                        continuation, (byte) 1);
            case 2:
                {
                    // Id 2 does not copy base; it uses the two-argument constructor and stores the
                    // incoming value, the coroutine's scope, in base so the wheel loop can test
                    // whether that scope is still active.
                    ESCPOSNetworkScanner$startScan$1 copy = new ESCPOSNetworkScanner$startScan$1((MouseWheelScrollingLogic) target,
                            continuation);
                    copy.base = value;
                    return copy;
                }
            case 3:
                return new ESCPOSNetworkScanner$startScan$1((Job) base, (PressGestureScopeImpl) target, continuation,
                        (byte) 3);
            case 4:
                return new ESCPOSNetworkScanner$startScan$1((AndroidLegacyPlatformTextInputServiceAdapter) base,
                        (WeakCache) target, continuation, (byte) 4);
            case 5:
                return new ESCPOSNetworkScanner$startScan$1((Job) base, (CursorAnimationState) target, continuation,
                        (byte) 5);
            case 6:
                return new ESCPOSNetworkScanner$startScan$1((MutableState) base, (MutableState) target, continuation,
                        (byte) 6);
            case 7:
                return new ESCPOSNetworkScanner$startScan$1((String) base, (CodePayNetworkScanner) target, continuation,
                        (byte) 7);
            // Covers id 8 and any other id, treating both captured objects as Strings, which is
            // what the default body of invokeSuspend expects.
            default:
                return new ESCPOSNetworkScanner$startScan$1((String) base, (String) target, continuation, (byte) 8);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every case runs a new instance built by create, never this one, so the object invoke is
        // called on only holds the captured objects and its own label stays at 0.
        byte kind = classId;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 1:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 2:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 3:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 4:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 5:
                {
                    ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
                    // The body's return value is dropped and the marker reported instead; every
                    // return of body 5 except the null one is already COROUTINE_SUSPENDED, because
                    // that body either waits forever, blinks in an endless loop or throws.
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 6:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            case 7:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
            default:
                return ((ESCPOSNetworkScanner$startScan$1) create(scope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every body runs inside this try, and whatever it throws, checked or not, leaves through
        // sneakyThrow, so the caller receives the same Throwable object.
        try {
            byte kind = classId;
            // Starts as the suspension marker; replaced by the completion value when a body finishes.
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            Object unit = Unit.INSTANCE;
            Object target = owner;
            switch (kind) {
                case 0:
                    {
                        // Probe the subnet on the IO dispatcher, then report back on the main thread.
                        byte step = this.label;
                        // Label 1 means the IO stage has finished and control falls through to the
                        // main-thread stage; label 2 means both stages are done; any other label
                        // is the resume-before-invoke case.
                        if (step != 0) {
                            if (step != 1) {
                                if (step == 2) {
                                    // throwOnFailure rethrows when the resumed result carries an
                                    // exception, so a failure in the finishing stage ends the body
                                    // here.
                                    ResultKt.throwOnFailure(result);
                                    Object done = unit;
                                    return done;
                                }
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            // A new counter and a semaphore with 30 permits are created for each
                            // scan and handed to the scan task together with the subnet string in
                            // base; what the task counts and how it uses the permits lies in that
                            // task.
                            AtomicInteger counter = new AtomicInteger(0);
                            int spinCycles = SemaphoreKt.MAX_SPIN_CYCLES;
                            SemaphoreImpl semaphore = new SemaphoreImpl(30);
                            DefaultScheduler defaultScheduler = Dispatchers.Default;
                            DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
                            NavHostKt$NavHost$25$1 scanTask = new NavHostKt$NavHost$25$1((String) base, semaphore, counter,
                                    (ESCPOSNetworkScanner) target, null, (byte) 9);
                            // The label is set before withContext so that, if the call suspends,
                            // resuming skips the scan and goes straight to the main-thread stage.
                            this.label = 1;
                            // withContext either finishes at once, letting control fall through,
                            // or returns the marker, in which case this method returns and is
                            // called again with label 1.
                            if (AwaitKt.withContext(ioScheduler, scanTask, this) == outcome) {
                                return outcome;
                            }
                        }
                        // Reached either directly after an IO stage that did not suspend, or on
                        // resume with label 1 after throwOnFailure found no error.
                        DefaultScheduler defaultScheduler = Dispatchers.Default;
                        // The finishing task runs on the main dispatcher, so whatever it changes
                        // on the scanner happens on the Android main thread after all probing is
                        // over.
                        HandlerContext dispatcher = MainDispatcherLoader.dispatcher;
                        ESCPOSScanSheetKt$ESCPOSScanSheet$2$1 finishTask = new ESCPOSScanSheetKt$ESCPOSScanSheet$2$1((ESCPOSNetworkScanner) target,
                                null, (byte) 1);
                        this.label = 2;
                        if (AwaitKt.withContext(dispatcher, finishTask, this) == outcome) {
                            return outcome;
                        }
                        outcome = unit;
                        return outcome;
                    }
                case 1:
                    {
                        AnchoredDraggableNode node = (AnchoredDraggableNode) base;
                        byte step = this.label;
                        if (step != 0) {
                            // Labels 1 and 2 are both treated as finished, though this body only
                            // ever sets 1.
                            if (step != 1 && step != 2) {
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            // The drag's velocity is packed as one long holding an x and a y
                            // component.
                            long velocity = ((DragStopped) target).velocity;
                            long signedVelocity;
                            // For a reversed node both axes are multiplied by -1; for example a
                            // velocity of (0, 1200) becomes (0, -1200).
                            if (node.isReverseDirection()) {
                                signedVelocity = Velocity.times_adjELrA(-1.0F, velocity);
                            } else {
                                signedVelocity = Velocity.times_adjELrA(1.0F, velocity);
                            }
                            // Only the component along the node's orientation is used: a vertical
                            // node flinging with (0, -1200) gets -1200, and the x part is dropped.
                            float flingVelocity = node.orientation == Orientation.Vertical ? Velocity.getY_impl(signedVelocity)
                                    : Velocity.getX_impl(signedVelocity);
                            this.label = 1;
                            // The body ends with Unit once fling completes, either at once or on
                            // resume with label 1.
                            if (node.fling(flingVelocity, this) == outcome) {
                                return outcome;
                            }
                        }
                        outcome = unit;
                        return outcome;
                    }
                case 2:
                    {
                        // Receives scroll deltas from logic.channel and dispatches each one until
                        // the scope stops being active; on leaving, whether normally or by
                        // exception, it clears logic.receivingMouseWheelEventsJob, except on the
                        // bad-label path.
                        MouseWheelScrollingLogic logic = (MouseWheelScrollingLogic) target;
                        byte step = this.label;
                        Throwable error;
                        // The labelled blocks route control: leaving done returns outcome as it
                        // stands, leaving inactive marks a normal end, and leaving haveDelta means
                        // a delta has just arrived in received.
                        done: {
                            inactive: {
                                CoroutineScope scope;
                                Object received;
                                haveDelta: {
                                    if (step != 0) {
                                        // Label 1 is a resume from channel.receive, so the result
                                        // is the delta itself.
                                        if (step == 1) {
                                            scope = (CoroutineScope) base;
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                received = result;
                                                break haveDelta;
                                            } catch (Throwable t) {
                                                error = t;
                                                logic.receivingMouseWheelEventsJob = null;
                                                throw error;
                                            }
                                        }
                                        // Label 2 is a resume from dispatchMouseWheelScroll;
                                        // control falls through to the active check and the next
                                        // receive.
                                        if (step != 2) {
                                            Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                            // On an unknown label, outcome becomes null and the
                                            // body returns without touching
                                            // receivingMouseWheelEventsJob.
                                            outcome = null;
                                            break done;
                                        }
                                        scope = (CoroutineScope) base;
                                        try {
                                            ResultKt.throwOnFailure(result);
                                        } catch (Throwable t) {
                                            error = t;
                                            logic.receivingMouseWheelEventsJob = null;
                                            throw error;
                                        }
                                    } else {
                                        ResultKt.throwOnFailure(result);
                                        scope = (CoroutineScope) base;
                                    }
                                    try {
                                        // Checked before each receive, so a cancelled or finished
                                        // scope ends the loop normally instead of waiting for
                                        // another event.
                                        if (!AwaitKt.isActive(scope.getCoroutineContext())) {
                                            break inactive;
                                        }
                                        BufferedChannel channel = logic.channel;
                                        // The scope goes back into base before suspending, because
                                        // on resume it is read from base, not from a local.
                                        base = scope;
                                        this.label = 1;
                                        received = channel.receive(this);
                                        // A suspended receive leaves through done with the marker;
                                        // a delta already waiting in the channel goes straight
                                        // into the dispatch loop.
                                        if (received == outcome) {
                                            break done;
                                        }
                                    } catch (Throwable t) {
                                        error = t;
                                        logic.receivingMouseWheelEventsJob = null;
                                        throw error;
                                    }
                                }
                                try {
                                    // Each round dispatches one delta, checks the scope, then
                                    // receives the next; as long as neither call suspends, the
                                    // loop keeps going without returning.
                                    do {
                                        MouseWheelScrollDelta delta = (MouseWheelScrollDelta) received;
                                        // The two thresholds are 6dp and 1dp in pixels for the
                                        // current density; at density 2.0 they are 12px and 2px.
                                        float sixDpPx = logic.density.toPx_0680j_4(6.0F);
                                        float oneDpPx = logic.density.toPx_0680j_4(1.0F);
                                        ScrollingLogic scrollingLogic = logic.scrollingLogic;
                                        base = scope;
                                        this.label = 2;
                                        if (logic.dispatchMouseWheelScroll(scrollingLogic, delta, sixDpPx,
                                                oneDpPx, this) == outcome) {
                                            // Breaking out here leaves the loop with outcome still
                                            // the marker, so the body returns it and later resumes
                                            // at label 2.
                                            break;
                                        }
                                        if (!AwaitKt.isActive(scope.getCoroutineContext())) {
                                            break inactive;
                                        }
                                        BufferedChannel channel = logic.channel;
                                        base = scope;
                                        this.label = 1;
                                        received = channel.receive(this);
                                    } while (received != outcome);
                                    break done;
                                } catch (Throwable t) {
                                    error = t;
                                    logic.receivingMouseWheelEventsJob = null;
                                    throw error;
                                }
                            }
                            // A normal end because the scope is no longer active: the job field is
                            // cleared and the body finishes with Unit.
                            logic.receivingMouseWheelEventsJob = null;
                            outcome = unit;
                        }
                        try {
                            return outcome;
                        } catch (Throwable t) {
                            error = t;
                        }
                        logic.receivingMouseWheelEventsJob = null;
                        throw error;
                    }
                case 3:
                    {
                        // Waits for the job in base to complete and only then resets the press
                        // scope in owner, so the reset never runs while that job is still going.
                        byte step = this.label;
                        if (step != 0) {
                            if (step != 1) {
                                if (step == 2) {
                                    ResultKt.throwOnFailure(result);
                                    Object done = unit;
                                    return done;
                                }
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            Job job = (Job) base;
                            this.label = 1;
                            // join suspends until the job is complete; on resume with label 1,
                            // control falls through to the reset.
                            if (job.join(this) == outcome) {
                                return outcome;
                            }
                        }
                        PressGestureScopeImpl pressScope = (PressGestureScopeImpl) target;
                        this.label = 2;
                        if (pressScope.reset(this) == outcome) {
                            return outcome;
                        }
                        outcome = unit;
                        return outcome;
                    }
                case 4:
                    {
                        // Waits for the next frame of the context's frame clock, then collects the
                        // stylus handwriting trigger of the adapter in base, with the WeakCache in
                        // owner given to the collector.
                        byte step = this.label;
                        if (step != 0) {
                            if (step != 1) {
                                if (step != 2) {
                                    Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                } else {
                                    ResultKt.throwOnFailure(result);
                                    Pipe$$ExternalSyntheticBUOutline0.m$1();
                                }
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            // Frame callback wrapped in withFrameMillis and run on the clock found
                            // in this coroutine's context; the trigger is read only after that
                            // frame.
                            AppBarKt$$ExternalSyntheticLambda8 onFrame = new AppBarKt$$ExternalSyntheticLambda8((byte) 10);
                            this.label = 1;
                            CoroutineContext context = getContext();
                            if (Updater.getMonotonicFrameClock(context)
                                    .withFrameNanos(new MonotonicFrameClockKt$withFrameMillis$2(onFrame, (byte) 0), this)
                                    == outcome) {
                                return outcome;
                            }
                        }
                        MutableSharedFlow stylusHandwritingTrigger = ((AndroidLegacyPlatformTextInputServiceAdapter) base)
                                .getStylusHandwritingTrigger();
                        // With no trigger the body finishes with Unit right after the frame.
                        if (stylusHandwritingTrigger != null) {
                            ButtonElevation$animateElevation$1$1$1 collector = new ButtonElevation$animateElevation$1$1$1((WeakCache) target,
                                    (byte) 1);
                            this.label = 2;
                            // A SharedFlow collect never completes normally, so its return value
                            // is not checked and the body returns the marker, leaving label 2 as
                            // the resume point.
                            SharedFlowImpl.collect$suspendImpl((SharedFlowImpl) stylusHandwritingTrigger, collector, this);
                        } else {
                            outcome = unit;
                        }
                        return outcome;
                    }
                case 5:
                    {
                        // Cancels and joins any previous job in base, shows the cursor, and then
                        // either keeps it shown until cancelled or blinks it; any exception hides
                        // the cursor before being rethrown.
                        CursorAnimationState cursorState = (CursorAnimationState) target;
                        byte step = this.label;
                        Throwable error;
                        failed: {
                            blinking: {
                                startBlink: {
                                    if (step != 0) {
                                        // Resuming from label 1, the previous job has finished,
                                        // and control falls through to show the cursor.
                                        if (step != 1) {
                                            if (step != 2) {
                                                if (step != 3) {
                                                    // Label 4 is a resume after a hidden phase: the
                                                    // cursor is shown again, then startBlink is left so
                                                    // the next 500 ms visible delay runs with label 3.
                                                    if (step == 4) {
                                                        try {
                                                            ResultKt.throwOnFailure(result);
                                                            cursorState.cursorAlpha$delegate.setFloatValue(1.0F);
                                                            break startBlink;
                                                        } catch (Throwable t) {
                                                            error = t;
                                                            break failed;
                                                        }
                                                    }
                                                    Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                                    return null;
                                                }
                                                // Label 3 is a resume after a visible phase, which
                                                // leads into the loop that hides the cursor next.
                                                try {
                                                    ResultKt.throwOnFailure(result);
                                                    break blinking;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failed;
                                                }
                                            }
                                            // Label 2 is a resume from awaitCancellation; it ends
                                            // in an exception that goes to the failed path, so the
                                            // cursor is hidden.
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                throw new StartupException();
                                            } catch (Throwable t) {
                                                error = t;
                                                break failed;
                                            }
                                        }
                                        ResultKt.throwOnFailure(result);
                                    } else {
                                        ResultKt.throwOnFailure(result);
                                        Job job = (Job) base;
                                        // With no previous job, the body goes straight to showing
                                        // the cursor without suspending.
                                        if (job != null) {
                                            this.label = 1;
                                            // The job is cancelled before join, so join waits only
                                            // for that job to wind down, not for it to run to its
                                            // end.
                                            job.cancel(null);
                                            Object joinResult = job.join(this);
                                            if ((joinResult == outcome ? joinResult : unit) == outcome) {
                                                return outcome;
                                            }
                                        }
                                    }
                                    try {
                                        cursorState.cursorAlpha$delegate.setFloatValue(1.0F);
                                        // When animate is false the cursor stays at alpha 1 and
                                        // the coroutine just waits until it is cancelled.
                                        if (!cursorState.animate) {
                                            this.label = 2;
                                            AwaitKt.awaitCancellation(this);
                                            return outcome;
                                        }
                                    } catch (Throwable t) {
                                        error = t;
                                        break failed;
                                    }
                                }
                                try {
                                    this.label = 3;
                                    // The first 500 ms keep the cursor visible right after it is
                                    // shown.
                                    if (AwaitKt.delay(500L, this) == outcome) {
                                        return outcome;
                                    }
                                } catch (Throwable t) {
                                    error = t;
                                    break failed;
                                }
                            }
                            try {
                                // One full cycle is 1000 ms: alpha 0 for 500 ms with label 4, then
                                // alpha 1 for 500 ms with label 3, and the loop only leaves by
                                // suspending or throwing.
                                do {
                                    cursorState.cursorAlpha$delegate.setFloatValue(0.0F);
                                    this.label = 4;
                                    if (AwaitKt.delay(500L, this) == outcome) {
                                        return outcome;
                                    }
                                    cursorState.cursorAlpha$delegate.setFloatValue(1.0F);
                                    this.label = 3;
                                } while (AwaitKt.delay(500L, this) != outcome);
                                return outcome;
                            } catch (Throwable t) {
                                error = t;
                            }
                        }
                        // Reached on any exception, including the CancellationException thrown
                        // from a cancelled delay or join, so a stopped blink always leaves the
                        // cursor hidden.
                        cursorState.cursorAlpha$delegate.setFloatValue(0.0F);
                        throw error;
                    }
                case 6:
                    {
                        // Waits 1000 ms, then runs a task on the state in base for at most 8000
                        // ms, and then sets the state in owner to TRUE whether the task finished
                        // or timed out.
                        byte step = this.label;
                        if (step != 0) {
                            if (step != 1) {
                                // Label 2 is a resume from withTimeoutOrNull; the flag is set here
                                // just as on the non-suspending path below.
                                if (step == 2) {
                                    ResultKt.throwOnFailure(result);
                                    ((MutableState) target).setValue(Boolean.TRUE);
                                    Object done = unit;
                                    return done;
                                }
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            this.label = 1;
                            if (AwaitKt.delay(1000L, this) == outcome) {
                                return outcome;
                            }
                        }
                        HoldViewKt$HoldView$1$1 waitTask = new HoldViewKt$HoldView$1$1((MutableState) base, null, (byte) 1);
                        this.label = 2;
                        // withTimeoutOrNull yields null on timeout instead of throwing, so a task
                        // still running after 8000 ms does not stop the flag being set, at most
                        // about 9000 ms after start.
                        if (AwaitKt.withTimeoutOrNull(8000L, waitTask, this) == outcome) {
                            return outcome;
                        }
                        ((MutableState) target).setValue(Boolean.TRUE);
                        outcome = unit;
                        return outcome;
                    }
                case 7:
                    {
                        // Same scan flow as case 0, for CodePay terminals.
                        byte step = this.label;
                        // Labels mean the same as in body 0: 1 goes on to the main-thread stage, 2
                        // means both stages are done.
                        if (step != 0) {
                            if (step != 1) {
                                if (step == 2) {
                                    ResultKt.throwOnFailure(result);
                                    Object done = unit;
                                    return done;
                                }
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            AtomicInteger counter = new AtomicInteger(0);
                            int spinCycles = SemaphoreKt.MAX_SPIN_CYCLES;
                            SemaphoreImpl semaphore = new SemaphoreImpl(30);
                            DefaultScheduler defaultScheduler = Dispatchers.Default;
                            DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
                            // The same 30-permit semaphore and fresh counter as in body 0, but the
                            // task is built with variant 8 and the CodePayNetworkScanner from
                            // owner.
                            NavHostKt$NavHost$25$1 scanTask = new NavHostKt$NavHost$25$1((String) base, semaphore, counter,
                                    (CodePayNetworkScanner) target, null, (byte) 8);
                            this.label = 1;
                            if (AwaitKt.withContext(ioScheduler, scanTask, this) == outcome) {
                                return outcome;
                            }
                        }
                        DefaultScheduler defaultScheduler = Dispatchers.Default;
                        HandlerContext dispatcher = MainDispatcherLoader.dispatcher;
                        CodePayScanSheetKt$CodePayScanSheet$2$1 finishTask = new CodePayScanSheetKt$CodePayScanSheet$2$1((CodePayNetworkScanner) target,
                                null, (byte) 1);
                        // The finishing stage runs on the main dispatcher once all probing has
                        // returned.
                        this.label = 2;
                        if (AwaitKt.withContext(dispatcher, finishTask, this) == outcome) {
                            return outcome;
                        }
                        outcome = unit;
                        return outcome;
                    }
                default:
                    {
                        // Record the serial in the background; if that succeeds, bump the hub version and merge.
                        String serial = (String) base;
                        byte step = this.label;
                        Object noted;
                        // Label 1 is a resume from the IO note task, whose result is the Boolean
                        // tested below; label 2 is a resume from the merge.
                        if (step != 0) {
                            if (step != 1) {
                                if (step == 2) {
                                    ResultKt.throwOnFailure(result);
                                    Object done = unit;
                                    return done;
                                }
                                Pipe$$ExternalSyntheticBUOutline0.m$4("call to 'resume' before 'invoke' with coroutine");
                                return null;
                            }
                            ResultKt.throwOnFailure(result);
                            noted = result;
                        } else {
                            ResultKt.throwOnFailure(result);
                            DefaultScheduler defaultScheduler = Dispatchers.Default;
                            // The note task runs on the IO dispatcher with the serial from base;
                            // its Boolean result decides whether anything else happens.
                            DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
                            TerminalCloudSync$noteSerial$1 noteTask = new TerminalCloudSync$noteSerial$1(serial, null, (byte) 1);
                            this.label = 1;
                            noted = AwaitKt.withContext(ioScheduler, noteTask, this);
                            if (noted == outcome) {
                                return outcome;
                            }
                        }
                        // Unboxing the result means a null would throw NullPointerException; false
                        // ends the body with Unit without touching the hub.
                        if ((Boolean) noted) {
                            TableOrderHub hub = TableOrderHub.INSTANCE;
                            ParcelableSnapshotMutableIntState version = TableOrderHub.version$delegate;
                            // The version is a snapshot int state, so raising it, for example from
                            // 4 to 5, lets Compose readers of that state see the change.
                            version.setIntValue(version.getIntValue() + 1);
                            String other = (String) target;
                            // The label is set before the check: with no editor, or a merge that
                            // finishes at once, merged becomes Unit and the body completes without
                            // suspending.
                            this.label = 2;
                            OrderListModel editor = TableOrderHub.editor;
                            Object merged;
                            // The merge runs only when TableOrderHub has an editor, passing it
                            // together with the serial from base and the String in owner.
                            if (editor == null || (merged = hub.mergeInto(editor, serial, other, this)) != outcome) {
                                merged = unit;
                            }
                            if (merged == outcome) {
                                return outcome;
                            }
                        }
                        outcome = unit;
                        return outcome;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used only by create for id 2; base stays null until create stores the coroutine scope in it.
     */
    public ESCPOSNetworkScanner$startScan$1(MouseWheelScrollingLogic logic, Continuation continuation) {
        super(2, continuation);
        this.classId = 2;
        this.owner = logic;
    }

    // Rethrows any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked, so the original Throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw in front of the call,
        // since the method never returns.
        throw (T) thrown;
    }
}
