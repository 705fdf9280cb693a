/*
 * Keeps calls with the same hash from running together. A call whose hash matches any running sync
 * or async call waits in a ready queue in arrival order. Queue changes happen under the instance
 * lock. Finishing a call removes it and then promotes waiting calls, which are started outside the
 * lock: async ones on a lazily built pool, sync ones through open.
 */
package com.pax.poscore.internal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher {
    public static final CallDispatcher instance = new CallDispatcher();
    public final Deque<BasePOSLinkCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    public final Deque<BasePOSLinkCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    public final Deque<BasePOSLinkCall> runningCalls = new ArrayDeque<>();
    public final Deque<BasePOSLinkCall> readyCalls = new ArrayDeque<>();
    public ExecutorService executorService;

    public static CallDispatcher getInstance() {
        return instance;
    }

    /**
     * Returns true when the caller may run the call now, because it joined runningCalls. False
     * means it was parked in readyCalls, and promoteCalls will later start it through open.
     */
    public boolean enqueue(BasePOSLinkCall call) {
        synchronized (this) {
            if (!isRunning(call.getCallHash())) {
                runningCalls.add(call);
                return true;
            }
            readyCalls.add(call);
            return false;
        }
    }

    /**
     * Async calls are always queued first, and promoteCalls starts this one at once only if
     * nothing with its hash is running.
     */
    public void enqueueAsync(BasePOSLinkCall.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteCalls();
    }


    public void finishSync(BasePOSLinkCall call) {
        finish(runningCalls, call);
    }

    public void finishAsync(BasePOSLinkCall.AsyncCall call) {
        finish(runningAsyncCalls, call);
    }

    public boolean isRunning(int hash) {
        for (BasePOSLinkCall.AsyncCall call : runningAsyncCalls) {
            if (call.callHash() == hash) {
                return true;
            }
        }

        for (BasePOSLinkCall call : runningCalls) {
            if (call.getCallHash() == hash) {
                return true;
            }
        }
        return false;
    }

    /**
     * The call is removed before promotion, so a waiting call with the same hash can take the
     * freed slot.
     */
    public <T> void finish(Deque<T> calls, T call) {
        synchronized (this) {
            calls.remove(call);
        }
        promoteCalls();
    }

    public void promoteCalls() {
        List<BasePOSLinkCall.AsyncCall> executableCalls = new ArrayList<>();
        List<BasePOSLinkCall> executableSyncCalls = new ArrayList<>();

        synchronized (this) {
            for (Iterator<BasePOSLinkCall> i = readyCalls.iterator(); i.hasNext(); ) {
                BasePOSLinkCall call = i.next();

                // Stops at the first blocked call instead of skipping it, so later ready calls
                // never overtake it. Each promoted call joins runningCalls at once, so a second
                // ready call with the same hash is blocked in the same pass.
                if (isRunning(call.getCallHash())) break;

                i.remove();
                executableSyncCalls.add(call);
                runningCalls.add(call);
            }

            for (Iterator<BasePOSLinkCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                BasePOSLinkCall.AsyncCall call = i.next();

                if (isRunning(call.callHash())) break;

                i.remove();
                executableCalls.add(call);
                runningAsyncCalls.add(call);
            }
        }

        // Calls are started after the lock is released, so executeOn and open run without holding
        // the dispatcher lock.
        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            BasePOSLinkCall.AsyncCall call = executableCalls.get(i);
            call.executeOn(getExecutorService());
        }

        for (int i = 0, size = executableSyncCalls.size(); i < size; i++) {
            BasePOSLinkCall call = executableSyncCalls.get(i);
            call.open();
        }
    }

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // Zero core threads, no thread limit and a SynchronousQueue: each task is handed
            // straight to an idle or new thread, and idle threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "Poslink Dispatcher");
                }
            });
        }
        return executorService;
    }

}
