/*
 * Singleton handler with a single step state, WARN_REMOVE_CARD. handleWarnRemoveCard registers the
 * caller's callback for that state, while the provider's remove-card callback is fetched lazily
 * and released by unregisterAll. InputAccountHandler maps the same state name to a different step
 * class.
 */
package com.pax.posproto.aidl.poslink.callback;

import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleWarnRemoveCard;
import com.pax.posproto.aidl.poslink.callback.removecard.RemoveCardCallback;
import com.pax.posproto.aidl.poslink.callback.removecard.step.RemoveCardWarnStep;
import com.pax.posproto.aidl.poslink.callback.step.CurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.IOneStep;

import java.util.HashMap;

public final class RemoveCardHandler extends AIDLCallback implements HandleWarnRemoveCard{

    public static volatile RemoveCardHandler instance=null;

    public RemoveCardCallback removeCardCallback;

    /**
     * Double-checked lazy creation; the volatile field publishes the constructed instance safely
     * to threads that skip the lock.
     */
    public static RemoveCardHandler getInstance() {
        if (instance==null) {
            synchronized (RemoveCardHandler.class) {
                if (instance==null) {
                    instance = new RemoveCardHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseAIDLCallback getAIDLCallback() {
        // The provider is asked only when nothing is cached, which is the case on first use and
        // after unregisterAll.
        if (removeCardCallback==null) {
            removeCardCallback = CallbackRegister.getProvider().getRemoveCardCallback();
        }
        return removeCardCallback;
    }

    @Override
    public HashMap<String, IOneStep> getStateMapStep() {
        return new HashMap<String, IOneStep>(){{
            put("WARN_REMOVE_CARD", new RemoveCardWarnStep());
        }};
    }

    @Override
    public void handleWarnRemoveCard(CurrentStepCallback removeCardCallback) {
        CommLog.v("RemoveCardHandler handleWarnRemoveCard");
        // Registration only; no data is sent for this state.
        setCurrentStepCallback("WARN_REMOVE_CARD",removeCardCallback);
    }

    @Override
    public void unregisterAll() {
        // Nulling the cached callback after base cleanup makes the next getAIDLCallback fetch a
        // fresh one from the provider.
        super.unregisterAll();
        removeCardCallback = null;
    }
}
