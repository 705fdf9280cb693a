/*
 * Singleton handler for the account-entry flow: card number, expiry, ZIP, CVV, EMV application and
 * language choice, processing messages, remove-card warnings and secure input areas. Each handle
 * method registers the caller's CurrentStepCallback under a state name through
 * setCurrentStepCallback. For entry states it then packs the entered value as code-value JSON with
 * code 0 and sends it, but only if that state is on top of currentStateStack. Listener fields set
 * by these methods are read by the step relays in getStateMapStep when events arrive, and
 * unregisterAll clears them. Input-area hide and resume and CVV bypass need a sender whose
 * versionCode is above zero.
 */
package com.pax.posproto.aidl.poslink.callback;

import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.aidl.poslink.callback.inputaccount.CardEventListener;
import com.pax.posproto.aidl.poslink.callback.inputaccount.EnterSecurityCallback;
import com.pax.posproto.aidl.poslink.callback.inputaccount.InputAccountCallback;
import com.pax.posproto.aidl.poslink.callback.inputaccount.InputAreaParams;
import com.pax.posproto.aidl.poslink.callback.inputaccount.InputCardNumCallback;
import com.pax.posproto.aidl.poslink.callback.inputaccount.ProcessingMessageUpdateCallback;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleInputAccountStart;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleInputArea;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleInputCVV;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleInputExpiry;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleInputZip;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleProcessing;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleSelectEMVApp;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleSelectLanguage;
import com.pax.posproto.aidl.poslink.callback.inputaccount.handler.HandleWarnRemoveCard;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.AddedSecurityCharStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.DeletedSecurityCharStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.EnterCVVStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.EnterExpiryStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.EnterZipStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.InputAccountRemoveCardStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.InputAccountStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.InputFormatStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.LuhnCheckResultStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.ProcessingStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.SelectEMVAIDStep;
import com.pax.posproto.aidl.poslink.callback.inputaccount.step.SelectLanguageStep;
import com.pax.posproto.aidl.poslink.callback.step.CurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.FatCurrentStepCallback;
import com.pax.posproto.aidl.poslink.callback.step.IOneStep;
import com.pax.posproto.aidl.poslink.callback.utils.RequestPacker;

import java.util.HashMap;

import org.json.JSONObject;

public class InputAccountHandler extends AIDLCallback implements HandleInputAccountStart, HandleInputExpiry, HandleInputZip, HandleInputCVV, HandleSelectEMVApp, HandleProcessing, HandleWarnRemoveCard, HandleSelectLanguage, HandleInputArea {

    public volatile static InputAccountHandler instance;
    public InputAccountCallback inputAccountCallback;
    public CardEventListener cardEventListener;

    /**
     * Double-checked lazy singleton; the volatile field makes the constructed object visible to
     * threads that skip the lock.
     */
    public static InputAccountHandler getInstance() {
        if (instance == null) {
            synchronized (InputAccountHandler.class) {
                if (instance == null) {
                    instance = new InputAccountHandler();
                }
            }
        }
        return instance;
    }


    @Override
    public BaseAIDLCallback getAIDLCallback() {
        // Cached after the first provider lookup; it is fetched again only after unregisterAll has
        // nulled it.
        if (inputAccountCallback == null) {
            inputAccountCallback = CallbackRegister.getProvider().getInputAccountCallback();
        }
        return inputAccountCallback;
    }

    @Override
    public HashMap<String, IOneStep> getStateMapStep() {
        // A new map is built on each call. Relays inside it read the handler's listener fields
        // when an event fires, so they follow whatever listener is current.
        return new HashMap<String, IOneStep>() {
            {

                // Card events go to the listener stored by handleInputAccount, and are dropped
                // when none is set.
                put("INPUT_ACCOUNT", new InputAccountStep(new CardEventListener() {
                    @Override
                    public void onEvent(String value) {
                        if (cardEventListener != null)
                            cardEventListener.onEvent(value);
                    }
                }));
                put("EXP_DATE", new EnterExpiryStep());
                put("ZIP_CODE", new EnterZipStep());
                put("VCODE", new EnterCVVStep());
                put("CHOOSE_EMV_APP", new SelectEMVAIDStep());
                put("WARN_REMOVE_CARD", new InputAccountRemoveCardStep());
                // Forwards feed code and message to the listener stored by handleProcessing.
                put("STATE_PROCESSING", new ProcessingStep(new ProcessingMessageUpdateCallback() {
                    @Override
                    public void onUpdate(String feedCode, String feedMsg) {
                        if (processingMessageUpdateCallback != null) {
                            processingMessageUpdateCallback.onUpdate(feedCode, feedMsg);
                        }
                    }
                }));
                put("CHOOSE_LANGUAGE",new SelectLanguageStep());
                // Only additions are forwarded here; the deletion method is left empty, and the
                // STATE_DELETE_SECURITY_CHAR relay below mirrors this the other way round.
                put("STATE_ADD_SECURITY_CHAR",new AddedSecurityCharStep(new EnterSecurityCallback() {
                    @Override
                    public void onAddedSecurityCharacter() {
                        if (enterSecurityCallback!=null) {
                            enterSecurityCallback.onAddedSecurityCharacter();
                        }
                    }

                    @Override
                    public void onDeletedSecurityCharacter() {

                    }
                }));

                put("STATE_DELETE_SECURITY_CHAR",new DeletedSecurityCharStep(new EnterSecurityCallback() {
                    @Override
                    public void onAddedSecurityCharacter() {

                    }

                    @Override
                    public void onDeletedSecurityCharacter() {
                        if (enterSecurityCallback!=null) {
                            enterSecurityCallback.onDeletedSecurityCharacter();
                        }
                    }
                }));

                // Format errors share cardEventListener with INPUT_ACCOUNT, so one listener
                // receives both kinds of value.
                put("STATE_INPUT_FORMAT_ERROR",new InputFormatStep(new CardEventListener() {
                    @Override
                    public void onEvent(String value) {
                        if (cardEventListener!=null) {
                            cardEventListener.onEvent(value);
                        }
                    }
                }));

                // Both Luhn states use the same relay, which forwards only onLuhnCheckResults. Its
                // onSuccess and onFail are empty because the card number's final outcome arrives
                // through the FatCurrentStepCallback in handleInputCardNum.
                put("STATE_INPUT_LUHN_CHECK_OK",new LuhnCheckResultStep(new InputCardNumCallback() {
                    @Override
                    public void onLuhnCheckResults(String enterResult) {
                        CommLog.v("onLuhnCheckResults:"+enterResult);
                        if (inputCardNumCallback!=null){
                            inputCardNumCallback.onLuhnCheckResults(enterResult);
                        }
                    }

                    @Override
                    public void onSuccess(String enterResult) {

                    }

                    @Override
                    public void onFail(String msg, String enterResult) {

                    }
                }));

                put("STATE_INPUT_LUHN_CHECK_ERROR",new LuhnCheckResultStep(new InputCardNumCallback() {
                    @Override
                    public void onLuhnCheckResults(String enterResult) {
                        CommLog.v("onLuhnCheckResults:"+enterResult);
                        if (inputCardNumCallback!=null){
                            inputCardNumCallback.onLuhnCheckResults(enterResult);
                        }
                    }

                    @Override
                    public void onSuccess(String enterResult) {

                    }

                    @Override
                    public void onFail(String msg, String enterResult) {

                    }
                }));
            }
        };
    }

    @Override
    public void handleInputAccount(CurrentStepCallback currentStepCallback,CardEventListener cardEventListener) {
        // Stored before registration so that card events raised once the step is active find the
        // listener.
        this.cardEventListener = cardEventListener;
        CommLog.v("handleInputAccount");
        setCurrentStepCallback("INPUT_ACCOUNT",currentStepCallback);
    }
    
    /**
     * Does nothing when no state is active or when the top state differs from the named one. For
     * example, a value for EXP_DATE sent while INPUT_ACCOUNT is on top is lost. A matching state
     * requires messageSender to be set.
     */
    public final void sendToCurrentState(String data, String state) {
        if (!currentStateStack.isEmpty()) {
            IOneStep.CurrentStateInfo currentStateInfo = currentStateStack.peek();
            if (!state.equals(currentStateInfo.getState()))
                return;
            messageSender.send(state,data);
        }
    }

    @Override
    public void handleInputCVV(String enterResult,CurrentStepCallback inputCvvCallback) {
        CommLog.v("handleInputCVV");
        // The callback is registered first and the value sent second. If VCODE is not yet on top
        // of the stack, only the registration takes effect. The expiry, ZIP and EMV methods follow
        // the same order.
        setCurrentStepCallback("VCODE",inputCvvCallback);
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, enterResult));
        sendToCurrentState(data, "VCODE");
    }

    /**
     * Set by handleInputCardNum and read by both Luhn relays.
     */
    public InputCardNumCallback inputCardNumCallback;

    @Override
    public void handleInputCardNum(String enterResult,InputCardNumCallback inputCardNumCallback) {
        CommLog.v("handleInputCardNum");
        this.inputCardNumCallback=inputCardNumCallback;
        // This anonymous callback holds the method parameter, not the field, so clearing the field
        // in unregisterAll does not silence it. The no-argument onSuccess is ignored.
        setCurrentStepCallback("INPUT_ACCOUNT", new FatCurrentStepCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Passes on the value2 entry of the reply; org.json optString gives an empty
                // string when that key is absent.
                inputCardNumCallback.onSuccess(jsonObject.optString("value2"));
            }

            @Override
            public void onFail(String feedCode, String feedMsg) {
                inputCardNumCallback.onFail(feedCode,feedMsg);
            }

        });
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, enterResult));
        // Uses the same INPUT_ACCOUNT state that handleInputAccount registers, but with this
        // method's own callback.
        sendToCurrentState(data, "INPUT_ACCOUNT");
    }

    @Override
    public void handleInputExpiry(String enterResult,CurrentStepCallback inputExpiryDateCallback) {
        CommLog.v("handleInputExpiry");
        setCurrentStepCallback("EXP_DATE",inputExpiryDateCallback);
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, enterResult));
        sendToCurrentState(data,"EXP_DATE");

    }



    @Override
    public void handleInputZip(String enterResult,CurrentStepCallback inputZipCallback) {
        CommLog.v("handleInputZip");
        setCurrentStepCallback("ZIP_CODE",inputZipCallback);
        String data =  RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, enterResult));
        sendToCurrentState(data,"ZIP_CODE");
    }

    public ProcessingMessageUpdateCallback processingMessageUpdateCallback;

    @Override
    public void handleProcessing(ProcessingMessageUpdateCallback processingMessageUpdateCallback, CurrentStepCallback processingCallback) {
        this.processingMessageUpdateCallback = processingMessageUpdateCallback;
        CommLog.v("handleProcessing");
        // Processing only registers the callback and stores the message listener; no data is sent.
        setCurrentStepCallback("STATE_PROCESSING",processingCallback);
    }

    @Override
    public void handleSelectEMVApp(String enterResult,CurrentStepCallback selectEMVAIDCallback) {
        CommLog.v("handleSelectEMVAID");
        setCurrentStepCallback("CHOOSE_EMV_APP",selectEMVAIDCallback);
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, enterResult));
        sendToCurrentState(data,"CHOOSE_EMV_APP");

    }

    @Override
    public void handleSelectLanguage(CurrentStepCallback selectLanguageStep) {
        CommLog.v("handleSelectLanguage");
        setCurrentStepCallback("CHOOSE_LANGUAGE",selectLanguageStep);
        // Language choice has no entry of its own, so it sends code 0 with an empty value.
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, ""));
        sendToCurrentState(data,"CHOOSE_LANGUAGE");
    }

    @Override
    public void handleWarnRemoveCard(CurrentStepCallback removeCardCallback) {
        CommLog.v("handleWarnRemoveCard");
        // Registration only; this handler sends nothing for the remove-card warning.
        setCurrentStepCallback("WARN_REMOVE_CARD",removeCardCallback);
    }

    /**
     * 隐藏输入区域
     */
    @Override
    public boolean hideInputArea() {
        // Returns false when no state is active, there is no sender, the top state cannot take an
        // area, or the sender's versionCode is zero or below.
        if (currentStateStack.isEmpty()) return false;
        IOneStep.CurrentStateInfo currentStateInfo = currentStateStack.peek();
        if ( messageSender!=null && currentStateInfo.canSendArea()) {
            if (messageSender.getVersionCode() <= 0) return false;
            String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, "HIDE_FLOATVIEW"));
            // Sends to the top state's own name, so the state check inside sendToCurrentState
            // always passes here.
            sendToCurrentState(data,currentStateInfo.getState());
            return true;
        }
        return false;
    }

    /**
     * 恢复输入区域
     */
    @Override
    public boolean resumeInputArea() {
        // Same checks as hideInputArea, but sends RESUME_FLOATVIEW instead.
        if (currentStateStack.isEmpty()) return false;
        IOneStep.CurrentStateInfo currentStateInfo = currentStateStack.peek();
        if (messageSender!=null && currentStateInfo.canSendArea()) {
            if (messageSender.getVersionCode() <= 0) return false;
            String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, "RESUME_FLOATVIEW"));
            sendToCurrentState(data, currentStateInfo.getState());
            return true;
        }
        return false;
    }

    @Override
    public boolean sendInputArea(InputAreaParams params, EnterSecurityCallback enterSecurityCallback) {
        // Stores the listener used by the add and delete security-character relays before sending
        // the area.
        this.enterSecurityCallback=enterSecurityCallback;
        return sendInputArea(params);
    }

    public EnterSecurityCallback enterSecurityCallback;

    public boolean sendInputArea(InputAreaParams params) {
        // Unlike hide and resume, there is no versionCode check here. The result also depends on
        // the sender's supportArea flag, and the packed area goes through sendInputArea rather
        // than sendToCurrentState.
        if (currentStateStack.isEmpty()) return false;
        IOneStep.CurrentStateInfo currentStateInfo = currentStateStack.peek();
        if (messageSender!=null && currentStateInfo.canSendArea()) {
            return messageSender.sendInputArea(currentStateInfo.getState(), RequestPacker.packInputAreaJson(params,currentStateInfo.getState()));
        }
        return false;
    }

    /**
     * answer the question for is the current version support skip input cvv
     * @return true means this version support this feature
     */
    @Override
    public boolean isSupportSkipInputCVV() {
        // True only when a sender exists and its versionCode is above zero; for example, the
        // two-argument MessageSender constructor gives 0, which means false.
        return messageSender != null && messageSender.getVersionCode() > 0;
    }

    @Override
    public boolean skipInputCVV(CurrentStepCallback skipInputCVVCallback) {
        CommLog.v("skipInputCVV");
        // The callback is registered before the sender checks, so it stays registered even when
        // this method returns false.
        setCurrentStepCallback("VCODE",skipInputCVVCallback);
        if (messageSender == null) return false;
        int versionCode = messageSender.getVersionCode();
        if (versionCode <= 0) return false;
        // The BY_PASS value replaces an entered CVV in the same code-value packing.
        String data = RequestPacker.packCodeValueJson(new RequestPacker.TransResult<String>(0, "BY_PASS"));
        sendToCurrentState(data,"VCODE");
        return true;
    }

    @Override
    public void unregisterAll() {
        // Clears every listener field and the cached provider callback after the base cleanup,
        // which makes the map relays no-ops until new listeners are set.
        super.unregisterAll();
        this.cardEventListener=null;
        this.inputAccountCallback=null;
        this.inputCardNumCallback=null;
        this.enterSecurityCallback=null;
        this.processingMessageUpdateCallback=null;
    }
}
