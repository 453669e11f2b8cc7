/*
 * Records in private preferences whether the notice keyed by param, groupId and type was already
 * shown, and marks it shown the first time it is checked.
 */
package app.notice;

import android.content.Context;
import android.content.SharedPreferences;

class NoticeOnceChecker {
    static boolean isShown(Context context, String param, String groupId, boolean defValue, int type) {
        SharedPreferences prefs = context.getSharedPreferences("notice_once", Context.MODE_PRIVATE);
        String key = param + "_" + groupId + "_" + type;
        boolean shown = prefs.getBoolean(key, defValue);
        // Returns the old value, so the first call gives defValue and later calls give true; when
        // defValue is true, nothing is ever stored.
        if (!shown) {
            prefs.edit().putBoolean(key, true).commit();
        }
        return shown;
    }
}
