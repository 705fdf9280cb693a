package com.bravotix.app.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bravotix.app.MainActivity;

// ─────────────────────────────────────────────────────────────────────────────
// 부팅 자동 실행 수신기.
//
// BOOT_COMPLETED / QUICKBOOT_POWERON 수신 시 앱(MainActivity)을 실행한다.
// 자동 실행 ON/OFF 는 "bravotix.autostart" 의 "enabled" 스위치(기본 true)를 따른다 —
// 끄면 부팅 시 앱을 띄우지 않는다.
// ─────────────────────────────────────────────────────────────────────────────
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Ignores every action except the two boot signals, including a null action.
        if (action == null || (!action.equals(Intent.ACTION_BOOT_COMPLETED)
                && !action.equals("android.intent.action.QUICKBOOT_POWERON"))) {
            return;
        }
        Log.i("BootReceiver", "부팅 신호 받음: " + action
                + " (자동 실행 " + (context
                        .getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE)
                        .getBoolean("enabled", true) ? "켜짐" : "꺼짐") + ")");
        // 자동 실행 스위치가 켜진 경우에만 실행. 기본 true.
        if (!context.getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE)
                .getBoolean("enabled", true)) return;
        // Android 10+ 에서 오버레이 권한이 없으면 백그라운드 액티비티 기동이 막힐 수 있어 경고를 남긴다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Settings.canDrawOverlays(context)) {
            Log.w("BootReceiver", "다른 앱 위에 표시 권한이 없어 부팅 자동 실행을 못 한다");
        }
        try {
            Intent launch = new Intent(context, MainActivity.class);
            // NEW_TASK is required because a receiver context has no task to start the activity
            // in.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launch);
        } catch (Throwable error) {
            Log.w("BootReceiver", "부팅 자동 실행 실패: " + error.getMessage());
        }
    }
}
