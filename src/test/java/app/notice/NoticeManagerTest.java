/*
 * Robolectric tests that drive NoticeManager.show through its overloads and check the visible
 * dialog. The argument order they rely on is activity, title, content, cancelable, show-once,
 * confirm text, two-button flag and cancel text. Each test reads the most recently shown dialog
 * through ShadowDialog.
 */
package app.notice;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {
    /**
     * An Activity subclass used to check that showing a notice on a new one finishes the previous
     * instance, while a plain Activity is left running.
     */
    public static class BBActivity extends Activity {
    }

    Activity activity;

    @Before
    public void setUp() {
        // NoticeManager keeps the dialog in a static field, so it is cleared here so that a test
        // cannot close or reuse a dialog from an earlier test.
        NoticeManager.dialog = null;
        activity = Robolectric.setupActivity(Activity.class);
    }

    static AlertDialog latest() {
        // This gives null when no dialog has been shown, which the last test relies on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(int which) {
        return latest().getButton(which).getText().toString();
    }

    static void click(int which) {
        latest().getButton(which).performClick();
        // Running the queued main-looper work lets the click's listener and the dismissal finish
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsNoticeThatConfirmCloses() {
        NoticeManager.show(activity, "t", "c");
        assertEquals("t", shadowOf(latest()).getTitle());
        assertEquals("c", shadowOf(latest()).getMessage());
        assertEquals(View.GONE, latest().getButton(BUTTON_NEGATIVE).getVisibility());
        // The plain overload makes the notice non-cancelable, so Back is ignored.
        latest().onBackPressed();
        assertTrue(latest().isShowing());
        click(BUTTON_POSITIVE);
        assertFalse(latest().isShowing());
    }

    @Test
    public void cancelableNoticeClosesOnBack() {
        NoticeManager.show(activity, "t", "c", true, false, "yes");
        assertEquals("yes", text(BUTTON_POSITIVE));
        latest().onBackPressed();
        assertFalse(latest().isShowing());
    }

    @Test
    public void onlyOnceNoticeShowsFirstTimeOnly() {
        NoticeManager.show(activity, "t", "c", false, true, "ok");
        AlertDialog first = latest();
        NoticeManager.show(Robolectric.setupActivity(Activity.class), "t", "c", false, true, "ok");
        // Because the once-only key was already marked, the second call shows nothing, even on a
        // fresh activity.
        assertSame(first, latest());
    }

    @Test
    public void secondButtonClosesAndFinishesActivity() {
        NoticeManager.show(activity, "t", "c", false, false, "ok", true, "no");
        assertEquals("no", text(BUTTON_NEGATIVE));
        click(BUTTON_NEGATIVE);
        assertFalse(latest().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissDialogClosesThenDoesNothing() {
        NoticeManager.show(activity, "t", "c");
        NoticeManager.dismissDialog();
        NoticeManager.dismissDialog();
        assertFalse(latest().isShowing());
    }

    @Test
    public void newShowClosesOpenNoticeAndNewBBActivityFinishesOldOne() {
        NoticeManager.show(activity, "1", "c");
        AlertDialog first = latest();
        Activity old = Robolectric.setupActivity(BBActivity.class);
        NoticeManager.show(old, "2", "c");
        assertFalse(first.isShowing());
        // The first activity is a plain Activity, so it is not finished; only the earlier
        // BBActivity is finished, as checked below.
        assertFalse(activity.isFinishing());
        AlertDialog second = latest();
        NoticeManager.show(Robolectric.setupActivity(BBActivity.class), "3", "c");
        assertTrue(old.isFinishing());
        assertFalse(second.isShowing());
        assertTrue(latest().isShowing());
    }

    @Test
    public void emptyArgumentsKeepLastValues() {
        NoticeManager.show(activity, "t", "c", false, false, "ok", true, "no");
        // Empty strings and null are treated as "keep the previous value", so the old title,
        // message and button texts are still in use.
        NoticeManager.show(activity, "", null, false, false, "", true, "");
        assertEquals("t", shadowOf(latest()).getTitle());
        assertEquals("c", shadowOf(latest()).getMessage());
        assertEquals("ok", text(BUTTON_POSITIVE));
        assertEquals("no", text(BUTTON_NEGATIVE));
    }

    @Test
    public void finishingOrNullActivityGetsNoNotice() {
        activity.finish();
        NoticeManager.show(activity, "t", "c");
        NoticeManager.show(null, "t", "c");
        // Neither call shows a dialog, so no dialog has been recorded at all.
        assertNull(latest());
    }
}
