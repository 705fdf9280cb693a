/*
 * Singleton handler for the A40 command's step events, covering PIN entry during card
 * authorization. getStateMapStep maps four step states to step objects whose callbacks pass events
 * on to the EnterPinCallBack set by handleInputPinStart. The ENTER_PIN step records the "value"
 * field of its event in pinValue. handleInputPinStart then registers an ENTER_PIN step callback
 * and uses pinValue to report a last PIN try. unregisterAll resets all three fields, so each init2
 * starts from an empty state.
 */
package com.pax.posproto.aidl.poslink.callback;

import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.poslink.callback.authorizecard.AuthorizeCallback;
import com.pax.posproto.aidl.poslink.callback.authorizecard.AuthorizeCurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.authorizecard.step.EnterPinStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.EnterPinCallBack;
import com.pax.posproto.aidl.poslink.callback.getpinblock.EnterPinCallBackExpand;
import com.pax.posproto.aidl.poslink.callback.getpinblock.handler.HandleInputPinStart;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.AddedPinCharacterStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.ClearPinStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.TouchPinStep;
import com.pax.posproto.aidl.poslink.callback.step.CurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.IOneStep;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeCardHandler extends AIDLCallback implements HandleInputPinStart {

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile AuthorizeCardHandler instance;

    public AuthorizeCallback authorizeCallback;
    public EnterPinCallBack enterPinCallBack;
    public String pinValue = "";

    public static AuthorizeCardHandler getInstance() {
        if (instance == null) {
            synchronized (AuthorizeCardHandler.class) {
                if (instance == null) {
                    instance = new AuthorizeCardHandler();
                }
            }
        }
        return instance;
    }


    /**
     * Fetched once from the registered provider and reset by unregisterAll; it is null when the
     * provider supplies none.
     */
    @Override
    public BaseAIDLCallback getAIDLCallback() {
        if (authorizeCallback == null) {
            authorizeCallback = CallbackRegister.getProvider().getAuthorizeCallback();
        }
        return authorizeCallback;
    }

    @Override
    public HashMap<String, IOneStep> getStateMapStep() {
        return new HashMap<String, IOneStep>() {{

            put("ENTER_PIN", new EnterPinStep(new EnterPinStep.EnterPinStepCallback() {
                @Override
                public void callback(String data) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // Event data that is not JSON or lacks "value" is ignored and leaves the
                        // previous pinValue in place.
                        pinValue = jsonObject.getString("value");
                    } catch (JSONException e) {
                    }
                }
            }));

            // ADD_PIN_CHAR and CLEAR_PIN share the same forwarding. The null checks cover events
            // that arrive before handleInputPinStart or after unregisterAll.
            put("ADD_PIN_CHAR", new AddedPinCharacterStep(new EnterPinCallBack() {
                @Override
                public void onAddedPinCharacter() {
                    if(enterPinCallBack != null){
                        enterPinCallBack.onAddedPinCharacter();
                    }
                }

                @Override
                public void onClearPin() {
                    if(enterPinCallBack != null){
                        enterPinCallBack.onClearPin();
                    }
                }
            }));

            put("CLEAR_PIN", new ClearPinStep(new EnterPinCallBack() {
                @Override
                public void onAddedPinCharacter() {
                    if(enterPinCallBack != null){
                        enterPinCallBack.onAddedPinCharacter();
                    }
                }

                @Override
                public void onClearPin() {
                    if(enterPinCallBack != null){
                        enterPinCallBack.onClearPin();
                    }
                }
            }));

            // Only an EnterPinCallBackExpand receives the touch; a plain EnterPinCallBack ignores
            // it.
            put("RNIB_TOUCH", new TouchPinStep(new TouchPinStep.TouchPinCallback() {
                @Override
                public void onTouched() {
                    if(enterPinCallBack != null){
                        if(enterPinCallBack instanceof EnterPinCallBackExpand){
                            ((EnterPinCallBackExpand)enterPinCallBack).onTouchPINPad();

                        }
                    }
                }
            }));

        }};
    }

    /**
     * The step callback is registered under ENTER_PIN, so a forward for that state that has
     * already arrived is delivered during this call.
     */
    @Override
    public void handleInputPinStart(EnterPinCallBack enterPinCallBack, CurrentStepCallback stepCallback) {
        this.enterPinCallBack = enterPinCallBack;
        CommLog.v("handleInputPinStart");
        setCurrentStepCallback("ENTER_PIN", new CurrentStepCallback() {
            @Override
            public void onSuccess() {
                stepCallback.onSuccess();
            }

            @Override
            public void onFail(String errorCode, String errMsg) {
                stepCallback.onFail(errorCode, errMsg);
                // A failure message containing "LAST" is reported as a failure and, for an
                // AuthorizeCurrentStepCallback, also as the last try.
                if (errMsg.contains("LAST")) {
                    if(stepCallback instanceof AuthorizeCurrentStepCallback){
                        ((AuthorizeCurrentStepCallback)stepCallback).onLastPinTry();
                    }
                }
            }
        });

        // pinValue may be "" or not numeric, for example before any ENTER_PIN event or after it
        // was reset; that is treated as not the last try.
        boolean lastTry = false;
        try {
            // Example: a pinValue of "1" marks the last try, while "3" does not.
            lastTry = Integer.parseInt(pinValue) == 1;
        } catch (NumberFormatException e) {
        }
        if (lastTry) {
            // pinValue is reset only when the last try is reported, so a step callback of another
            // type leaves "1" in place for the next call.
            if(stepCallback instanceof AuthorizeCurrentStepCallback) {
                ((AuthorizeCurrentStepCallback) stepCallback).onLastPinTry();
                pinValue = "";
            }
        }
    }

    /**
     * Clears the handler-specific fields after the base reset.
     */
    @Override
    public void unregisterAll() {
        super.unregisterAll();
        authorizeCallback = null;
        enterPinCallBack = null;
        pinValue = "";
    }

}
