/*
 * Builds and shows the notice dialog from the static fields of NoticeManager, closing any earlier
 * notice first. That state must be set before the task runs, and the new dialog is stored back
 * into NoticeManager.dialog so that later calls can close it.
 */
package app.notice;

import android.content.DialogInterface;

import com.bb.dialog.lib.NoticeDialog;

class ShowNoticeTask implements Runnable {
    @Override
    public void run() {
        // This runs before the field is overwritten at the end, so the old dialog is still
        // reachable and only one notice stays open.
        NoticeManager.dismissDialog();
        NoticeDialog dialog = new NoticeDialog(NoticeManager.activity);
        dialog.setTitle(NoticeManager.title);
        dialog.setMessage(NoticeManager.content);
        // When this is false, Back leaves the notice open, as the tests check.
        dialog.setCancelable(NoticeManager.cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, NoticeManager.confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                NoticeManager.dismissDialog();
            }
        });
        // Without a second button, the negative button stays hidden, so Confirm is the only way
        // out.
        if (NoticeManager.haveTwoBtn) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, NoticeManager.cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    NoticeManager.dismissAndFinish();
                }
            });
        }
        NoticeManager.dialog = dialog;
        dialog.show();
    }
}
