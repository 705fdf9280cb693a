/*
 * Gives every Connection method a default so that subclasses override only what their transport
 * supports. The defaults report failure codes: -50 for connect, -200 for read and -150 for write;
 * reset and disconnect do nothing.
 */
package com.pax.poscomm.base.connection;

import com.pax.poscomm.base.CommBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;

public abstract class ConnectionBase extends CommBase implements Connection {

    public ConnectionBase(CommCfg commCfg) {
        super(commCfg);
    }

    @Override
    public void reset(){
        return;
    }

    @Override
    public int connect() {
        return -50;
    }

    @Override
    public void disconnect() {
        return;
    }

    @Override
    public int read(CommResponse response){
        return -200;
    }

    @Override
    public int write(CommRequest request){
        return -150;
    }

    @Override
    public void updateConfig(CommCfg commCfg){
        super.updateConfig(commCfg);
    }

}
