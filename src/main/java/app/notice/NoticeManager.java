/*
 * Shows one notice dialog on an Activity, keeping the last activity, texts and button options in
 * static fields that persist across calls. The full show overload stores its arguments, keeping
 * the previous text wherever an empty string is passed. Then, unless a once-only check reports the
 * notice as already shown, it posts ShowNoticeTask to the activity's UI thread. An incoming
 * activity whose simple class name is BBActivity first dismisses the dialog and finishes any
 * stored BBActivity.
 */
package app.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bb.dialog.lib.NoticeDialog;

public class NoticeManager {
    public static final String LOG_TAG = "BBNotice";

    private static final long TIMEOUT_MS = 1000L;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ALT = 1;

    static Activity activity = null;
    // 同一时间只有一个公告dialog
    static NoticeDialog dialog = null;

    static String title = "游戏公告";
    static String content = "公告内容";

    static boolean cancelable = false;
    static String confirmText = "好的";

    static boolean haveTwoBtn = false;
    static String cancelText = "不同意";

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static Handler mainHandler = new MainHandler(Looper.getMainLooper());

    /**
     * @param activity 显示公告的activity
     * @param title    标题
     * @param content  内容
     */
    public static void show(Activity activity, String title, String content) {
        // Not cancelable and not once-only; it passes the stored confirmText, so the last label
        // given is reused.
        show(activity, title, content, false, false, confirmText);
    }

    /**
     * @param activity    显示公告的activity
     * @param title       标题
     * @param content     内容
     * @param isCancel    是否可取消
     * @param isOnlyOne   是否仅仅一次
     * @param confirmText 确认按钮上的标题字样
     */
    public static void show(Activity activity, String title, String content, boolean isCancel, boolean isOnlyOne, String confirmText) {
        // The empty cancelText counts as empty below, so the stored cancel label is kept.
        show(activity, title, content, isCancel, isOnlyOne, confirmText, false, "");
    }

    /**
     * @param activity    显示公告的activity
     * @param title       标题
     * @param content     内容
     * @param isCancel    是否可取消
     * @param isOnlyOne   是否仅仅一次
     * @param confirmText 确认按钮上的标题字样
     * @param haveTwoBtn  是否有两个按钮
     * @param cancelText  取消按钮上的标题字样
     */
    public static void show(final Activity activity, String title, String content, boolean isCancel, boolean isOnlyOne,
                            String confirmText, boolean haveTwoBtn, String cancelText) {
        // 新的BBActivity到来时，关闭之前保存的BBActivity
        if (activity != null && "BBActivity".equals(activity.getClass().getSimpleName())) {
            // Finishes only when both the incoming and the stored activity are BBActivity.
            if (NoticeManager.activity != null && "BBActivity".equals(NoticeManager.activity.getClass().getSimpleName())) {
                Log.i(LOG_TAG, "finish 2...");
                dismissAndFinish();
            }
        }

        NoticeManager.activity = activity;
        // A null or empty title keeps the previous one, which starts as the default.
        NoticeManager.title = TextUtils.isEmpty(title) ? NoticeManager.title : title;
        NoticeManager.content = TextUtils.isEmpty(content) ? NoticeManager.content : content;
        // cancelable and haveTwoBtn are always overwritten, unlike the texts, which keep old
        // values on empty input.
        NoticeManager.cancelable = isCancel; // default: false
        NoticeManager.confirmText = TextUtils.isEmpty(confirmText) ? NoticeManager.confirmText : confirmText;

        NoticeManager.haveTwoBtn = haveTwoBtn;
        NoticeManager.cancelText = TextUtils.isEmpty(cancelText) ? NoticeManager.cancelText : cancelText;

        // 只显示一次时，先检查是否已经显示过
        boolean wasShown = false;
        // When isOnlyOne is false the check is skipped and the dialog is always requested.
        if (isOnlyOne) {
            wasShown = NoticeOnceChecker.isShown(activity, "xsy", "xlc", false, TYPE_ALT);
        }

        Log.d(LOG_TAG, "isOnlyOne.." + isOnlyOne);

        if (!wasShown) {
            showDialogOnUi();
        }
    }

    static void showDialogOnUi() {
        try {
            // A null activity throws here, and the catch below logs it instead of propagating.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new ShowNoticeTask());
            } else {
                Log.d(LOG_TAG, "isFinishing..");
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage());
        }
    }

    static void dismissAndFinish() {
        // Clears the activity after finishing it, so the next show no longer sees a stored
        // BBActivity.
        dismissDialog();
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

}
