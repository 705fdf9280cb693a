package com.bravotix.app.managers

// 크래시 시 로컬 기록과 서버 보고를 각각 best-effort로 시도한 뒤 기존 핸들러에 위임한다.
fun crashHandler(previous: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler =
    Thread.UncaughtExceptionHandler { thread, e ->
        try {
            AppLogger.writeCrash(thread, e)
        } catch (ignored: Throwable) {
        }
        try {
            ErrorReporter.recordCrashSync(thread, e)
        } catch (ignored: Throwable) {
        }
        // Delegating keeps the platform's default crash behaviour, such as terminating the
        // process.
        previous?.uncaughtException(thread, e)
    }
