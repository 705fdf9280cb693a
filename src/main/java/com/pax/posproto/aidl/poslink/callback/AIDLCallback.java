/*
 * Base for the per-command callback handlers that relay step events from the payment app to the
 * client. startEvent and onEvent2 parse an incoming event and hand it, on the handler runner, to
 * the IOneStep registered for its state. onForward delivers a forwarded result to the
 * CurrentStepCallback registered for that state, or holds it until setCurrentStepCallback
 * registers one. The stack of started states is static, so every handler instance sees and clears
 * the same stack. init2 must run before any event, because it creates the runner and the state
 * map.
 */
package com.pax.posproto.aidl.poslink.callback;

import android.os.Handler;

import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.poslink.callback.step.CurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.IOneStep;
import com.pax.posproto.aidl.poslink.callback.utils.RequestPacker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Stack;

import org.json.JSONObject;


abstract class AIDLCallback {

    /**
     * Created by init2 and set to null by release.
     */
    public IOneStep.HandlerRunnerContainer handlerRunnerContainer;
    /**
     * The client callback passed in by init2; only release clears it.
     */
    public Handler.Callback rawCallback;
    /**
     * Set by each startEvent and used by abort to reply to the latest sender; unregisterAll clears
     * it.
     */
    public MessageSender messageSender;

    /**
     * step callback logic should be here {@link CurrentStepCallback}
     */

    public abstract BaseAIDLCallback getAIDLCallback();

    public abstract HashMap<String, IOneStep> getStateMapStep();

    public CurrentStepCallback getCurrentStepCallback() {
        return currentStepCallback;
    }

    public void handleNotSupportState(String data){

    }

    /**
     * The callback set most recently; onEventFail reports through it.
     */
    public CurrentStepCallback currentStepCallback;


    /**
     * key for {@link IOneStep.CurrentStateInfo#getState()}
     */
    public HashMap<String, CurrentStepCallback> currentStepCallbackMap = new HashMap<>();

    /**
     * states that were started and have not been forwarded yet, shared by all handlers
     */
    public static volatile Stack<IOneStep.CurrentStateInfo> currentStateStack = new Stack<>();

    /**
     * If the forward for key has already arrived, it is delivered now; otherwise the callback is
     * stored until onForward sees that state.
     */
    public void setCurrentStepCallback(String key, CurrentStepCallback currentStepCallback) {
        this.currentStepCallback = currentStepCallback;
        if (pendingForwards.containsKey(key)) {
            IOneStep.Const.onEventForward(pendingForwards.get(key), handlerRunnerContainer, this.currentStepCallback);
            pendingForwardStates.remove(key);
        } else {
            currentStepCallbackMap.put(key, this.currentStepCallback);
        }
    }

    public HashMap<String,IOneStep> stateSteps ;

    /**
     * Runs on the handler runner. States missing from stateSteps are logged and passed to
     * handleNotSupportState, which does nothing unless a subclass overrides it.
     */
    private void dispatchState(IOneStep.CurrentStateInfo info, String data){
        if (stateSteps.containsKey(info.getState())) {
            stateSteps.get(info.getState()).handle(data, getAIDLCallback());
        } else {
            CommLog.v("Not support state: " + info.getState());
            handleNotSupportState(data);
        }
    }

    /**
     * Also clears the shared state stack, so this resets the started states seen by every handler,
     * not just this one.
     */
    public void unregisterAll() {
        currentStateStack.clear();
        pendingForwards.clear();
        pendingForwardStates.clear();
        currentStepCallback = null;
        currentStepCallbackMap.clear();
        messageSender = null;
    }

    public void init2(Handler.Callback rawCallback) {
        this.rawCallback = rawCallback;
        handlerRunnerContainer = new IOneStep.HandlerRunnerContainer();
        handlerRunnerContainer.init();
        // unregisterAll leaves stateSteps alone, so the fresh map survives the reset that follows.
        stateSteps = getStateMapStep();
        unregisterAll();
    }

    public final void release() {
        if (handlerRunnerContainer != null) {
            handlerRunnerContainer.release();
            handlerRunnerContainer = null;
        }

        if(stateSteps != null){
            stateSteps.clear();
            stateSteps = null;
        }

        rawCallback = null;
        unregisterAll();
    }

    /**
     * Only the most recently started state can be aborted, and only when a sender is known and the
     * state allows sending back. The reply packs result code -3 with no value. Returns false in
     * every other case.
     */
    public boolean abort() {
        if (!currentStateStack.isEmpty()) {
            IOneStep.CurrentStateInfo currentStateInfo = currentStateStack.peek();
            if(messageSender != null){
                if(currentStateInfo.canSendBack()){
                    messageSender.send(currentStateInfo.getState(), RequestPacker.packCodeValueJson(new RequestPacker.TransResult<>(-3, null)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onEvent
     *
     * @param key  input json data
     */
    public final void startEvent(String key,MessageSender messageSender) {
        // The sender is kept for abort. The state is pushed and marked pending before dispatch, so
        // a forward that arrives later can be matched to it.
        this.messageSender = messageSender;
        final IOneStep.CurrentStateInfo info = IOneStep.Const.onEvent(key);
        currentStateStack.push(info);
		pendingForwardStates.add(info.getState());
        CommLog.v(info.toString());
        /**
         * in new thread, dispatch to single state.
         */
        handlerRunnerContainer.run(()-> dispatchState(info,key));
    }

    /**
     * @param data   source JSON
     */
    public final void onEvent2(String data) {
        // Unlike startEvent, this neither pushes the state nor marks it pending, and unsupported
        // states are not logged.
        final IOneStep.CurrentStateInfo info = IOneStep.Const.onEvent(data);
        CommLog.v(info.toString());

        /**
         * in new thread, dispatch to single state.
         */
        handlerRunnerContainer.run(()-> dispatchStateNoLog(info,data));

    }

    private void dispatchStateNoLog(IOneStep.CurrentStateInfo info,String data){
        if (stateSteps.containsKey(info.getState())) {
            stateSteps.get(info.getState()).handle(data, getAIDLCallback());
        } else {
            handleNotSupportState(data);
        }
    }

    /**
     * Delegates to the shared failure handling with the current step callback, which is null if
     * none was set.
     */
    public final void onEventFail(String data) {
        IOneStep.Const.onEventFail(data, handlerRunnerContainer, getCurrentStepCallback());
    }


    /**
     * Forward payloads that arrived before a callback was registered, keyed by state.
     */
    public final HashMap<String, String> pendingForwards = new HashMap<>();

	/**
	 * States started but not yet forwarded; a forward is held in pendingForwards only if its state
	 * is listed here.
	 */
	public final LinkedList<String> pendingForwardStates = new LinkedList<>();
    public final void onForward(String data) {

        // The top of the shared stack is popped for every forward, whatever its state.
        if (!currentStateStack.empty()) {
            currentStateStack.pop();
        }
        try {
            // Any parse or delivery failure is printed and swallowed, and the maps stay unchanged.
            String state = new JSONObject(data).optString("state");
            CommLog.v("onForward, state=" + state);
            // A registered callback gets the forward at once, and both its map entry and its
            // pending mark are removed.
            if (currentStepCallbackMap.containsKey(state)) {
                IOneStep.Const.onEventForward(data, handlerRunnerContainer, currentStepCallbackMap.get(state));
                currentStepCallbackMap.remove(state);
				pendingForwardStates.remove(state);
            } else if (pendingForwardStates.contains(state)){
                pendingForwards.put(state, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
