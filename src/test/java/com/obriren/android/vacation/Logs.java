package com.obriren.android.vacation;

import org.robolectric.shadows.ShadowLog;

/** What the app and its stand-ins wrote to the Android log during a test. */
final class Logs {
    static boolean has(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
