// Stand-in for com.pax.poslinksemiintegration.POSLinkSemi of the PAX POSLink SDK (not served by any registry): the entry
// point that opens terminals. getTerminal keeps one Terminal per address (a later call with other timings updates it)
// and first sends init to it: a terminal that does not answer is not returned, and the status says why.
package com.pax.poslinksemiintegration;

import android.content.Context;
import android.util.Log;

import com.pax.poscore.commsetting.CommunicationSetting;
import com.pax.poscore.commsetting.NetSetting;
import com.pax.poslinkadmin.ExecutionResult;
import com.pax.poslinkadmin.GetTerminalStatus;
import com.pax.poslinkadmin.manage.InitResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class POSLinkSemi {
    private static final POSLinkSemi INSTANCE = new POSLinkSemi();
    private static final Logger LOGGER = new Logger();

    private final Map<String, Terminal> terminals = new ConcurrentHashMap<>();

    public static POSLinkSemi getInstance() {
        return INSTANCE;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public Terminal getTerminal(Context context, CommunicationSetting setting) {
        return getTerminal(context, setting, new GetTerminalStatus());
    }

    public Terminal getTerminal(Context context, CommunicationSetting setting, GetTerminalStatus status) {
        String key = setting.getClass().getSimpleName() + "|" + ((NetSetting) setting).getIp() + ":" + ((NetSetting) setting).getPort();
        Terminal terminal = terminals.computeIfAbsent(key, k -> new Terminal(setting));
        terminal.setting = setting;
        ExecutionResult<InitResponse> init = terminal.getManage().init();
        if (!init.isSuccessful()) {
            terminals.remove(key, terminal);
            status.setResult("ERROR", init.message());
            return null;
        }
        status.setResult(init.response().responseCode(), init.response().responseMessage());
        return terminal;
    }

    public void removeTerminal(Terminal terminal) {
        terminals.values().remove(terminal);
    }

    /** The SDK's log, written to logcat. */
    public static final class Logger {
        public void d(String message) {
            Log.d("POSLinkSemi", message);
        }
    }
}
