/*
 * Singleton handler for the PIN-block flow. It supplies the provider's PIN-block callback, maps
 * step state names to step objects, and passes PIN-pad events on to the listener set by
 * handleInputPinStart. The step relays read the enterPinCallBack field each time an event fires,
 * not when the map is built. So the listener can be replaced, or cleared by unregisterAll, without
 * rebuilding the map, and events that arrive after clearing are dropped.
 */
package com.pax.posproto.aidl.poslink.callback;

import com.pax.posproto.aidl.poslink.callback.getpinblock.EnterPinCallBack;
import com.pax.posproto.aidl.poslink.callback.getpinblock.EnterPinCallBackExpand;
import com.pax.posproto.aidl.poslink.callback.getpinblock.GetPINBlockCallback;
import com.pax.posproto.aidl.poslink.callback.getpinblock.handler.HandleInputPinStart;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.AddedPinCharacterStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.ClearPinStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.GetPINBlockEnterPinStep;
import com.pax.posproto.aidl.poslink.callback.getpinblock.step.TouchPinStep;
import com.pax.posproto.aidl.poslink.callback.step.CurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.IOneStep;

import java.util.HashMap;

public class GetPinBlockHandler extends AIDLCallback implements HandleInputPinStart {
    public static volatile GetPinBlockHandler instance;
    public GetPINBlockCallback pinBlockCallback;
    public EnterPinCallBack enterPinCallBack;
    /**
     * Creates the single instance lazily with double-checked locking; because the field is
     * volatile, threads that skip the lock still see a fully built object.
     */
    public static GetPinBlockHandler getInstance() {
        if (instance==null) {
            synchronized (GetPinBlockHandler.class) {
                if (instance==null) {
                    instance = new GetPinBlockHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseAIDLCallback getAIDLCallback() {
        // Fetched from the provider on first use and cached. After unregisterAll sets it to null,
        // the next call asks the provider again.
        if (pinBlockCallback==null) {
            pinBlockCallback= CallbackRegister.getProvider().getPINBlockCallback();
        }
        return pinBlockCallback;
    }

    @Override
    public HashMap<String, IOneStep> getStateMapStep() {
        // Builds a fresh map on every call, keyed by state name. The ADD_PIN_CHAR and CLEAR_PIN
        // relays have identical bodies and each forwards both events.
        return new HashMap<String, IOneStep>() {{
            put("ENTER_PIN", new GetPINBlockEnterPinStep());
            put("ADD_PIN_CHAR", new AddedPinCharacterStep(new EnterPinCallBack() {

                @Override
                public void onAddedPinCharacter() {
                    if (enterPinCallBack!=null) {
                        enterPinCallBack.onAddedPinCharacter();
                    }
                }

                @Override
                public void onClearPin() {
                    if (enterPinCallBack!=null) {
                        enterPinCallBack.onClearPin();
                    }
                }
            }));

            put("CLEAR_PIN", new ClearPinStep(new EnterPinCallBack() {

                @Override
                public void onAddedPinCharacter() {
                    if (enterPinCallBack!=null) {
                        enterPinCallBack.onAddedPinCharacter();
                    }
                }

                @Override
                public void onClearPin() {
                    if (enterPinCallBack!=null) {
                        enterPinCallBack.onClearPin();
                    }
                }
            }));


            put("RNIB_TOUCH", new TouchPinStep(new TouchPinStep.TouchPinCallback() {
                @Override
                public void onTouched() {
                    // Touch events reach only listeners of the EnterPinCallBackExpand subtype; a
                    // plain EnterPinCallBack, or no listener, ignores them.
                    if (enterPinCallBack!=null && enterPinCallBack instanceof EnterPinCallBackExpand) {
                        ((EnterPinCallBackExpand) enterPinCallBack).onTouchPINPad();
                    }
                }
            }));
        }};
    }


    @Override
    public void handleInputPinStart(EnterPinCallBack enterPinCallBack,CurrentStepCallback inputPinCallback){
        // The listener is stored before the ENTER_PIN callback is registered, so it is already in
        // place for the relays when the step starts.
        this.enterPinCallBack = enterPinCallBack;
        this.setCurrentStepCallback("ENTER_PIN",inputPinCallback);
    }

    @Override
    public void unregisterAll() {
        // Clears both cached references after the base cleanup, so the next session reloads the
        // provider callback and the relays stop reaching the old listener.
        super.unregisterAll();
        pinBlockCallback = null;
        enterPinCallBack = null;
    }
}
