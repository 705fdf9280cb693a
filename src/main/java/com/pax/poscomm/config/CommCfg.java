/*
 * Adds the Android Context to the base config. ConfigBuilder captures the context once and
 * attaches it to the built CommCfg, and connections read it through getContext.
 */
package com.pax.poscomm.config;

import android.content.Context;

import com.pax.poscomm.utils.CommLog;

import okio.Pipe$$ExternalSyntheticBUOutline0;

public class CommCfg extends BaseCommCfg {

    public static final String AIDL = "AIDL";
    public static final String BT = "BLUETOOTH";
    public static final String USB = "USB";

    private Context context;

    public CommCfg(String commType, ConnectCfg connectCfg) {
        super(commType, connectCfg);
    }

    public static class ConfigBuilder extends BaseConfigBuilder{

        public Context context;

        public ConfigBuilder(Context context) {
            super();
            // Keeping the application context avoids holding a shorter-lived component context;
            // logging is also initialized from the given context here.
            this.context = context.getApplicationContext();
            CommLog.oneTimeInitAndroid(context);
        }

        public CommCfg build(){
            // If no context is available, build passes an error message to the helper and returns
            // null instead of a config.
            if (null != this.context){
                CommCfg result = super.build();
                result.setContext(this.context);
                return result;
            } else {
                Pipe$$ExternalSyntheticBUOutline0.m$5("Context can't be null");
                return null;
            }
        }
    }

    private void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }
}
