/*
 * Holds the communication config shared by every connection class and logs both creation and
 * config changes.
 */
package com.pax.poscomm.base;

import com.pax.poscomm.aidl.AidlStrings;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.utils.CommLog;

public abstract class CommBase implements ICommProxy {

    public CommCfg commCfg;

    public CommBase(CommCfg commCfg) {
        this.commCfg = commCfg;
        CommLog.print(AidlStrings.newBuilder("Create ").append(getClass().getSimpleName()).toString());
    }

    @Override
    public final CommCfg getCommCfg() {
        return commCfg;
    }

    public void updateConfig(CommCfg commCfg){
        // A null config or one equal to the current config is ignored, so the stored config and
        // the log change only when the new config really differs.
        if(commCfg != null && !this.commCfg.equals(commCfg)) {
            this.commCfg = commCfg;
            CommLog.print(AidlStrings.newBuilder("Update ").append(getClass().getSimpleName()).append(" config").toString());
        }
    }

}
