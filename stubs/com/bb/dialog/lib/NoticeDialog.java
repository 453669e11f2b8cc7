// Stand-in for the maker's unpublished dialog library, built on the framework's AlertDialog.
package com.bb.dialog.lib;

import android.app.AlertDialog;
import android.content.Context;

public class NoticeDialog extends AlertDialog {
    public NoticeDialog(Context context) {
        super(context);
    }
}
