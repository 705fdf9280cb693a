/*
 * Holds the application's CallbackProvider, through which the step handlers get the client
 * callback for each command. Registration is a plain static assignment.
 */
package com.pax.posproto.aidl.poslink.callback;

import com.pax.posproto.aidl.poslink.callback.authorizecard.AuthorizeCallback;
import com.pax.posproto.aidl.poslink.callback.getpinblock.GetPINBlockCallback;
import com.pax.posproto.aidl.poslink.callback.inputaccount.InputAccountCallback;
import com.pax.posproto.aidl.poslink.callback.removecard.RemoveCardCallback;

public class CallbackRegister {

    private static CallbackProvider provider;


    /**
     * With no provider registered, each call returns a new default provider whose getters all
     * return null; registering null has the same effect.
     */
    public static CallbackProvider getProvider() {
        return provider != null ? provider : new CallbackProvider() {
        };
    }

    public static void registerCallback(CallbackProvider poslinkCallback) {
        provider = poslinkCallback;
    }

    /**
     * Every method defaults to null, so a provider overrides only the commands it handles.
     */
    public interface CallbackProvider {

        default AuthorizeCallback getAuthorizeCallback() {
            return null;
        }

        default InputAccountCallback getInputAccountCallback() {
            return null;
        }

        default GetPINBlockCallback getPINBlockCallback() {
            return null;
        }

        default RemoveCardCallback getRemoveCardCallback() {
            return null;
        }

    }

}
