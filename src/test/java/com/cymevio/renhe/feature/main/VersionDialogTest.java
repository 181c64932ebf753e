/*
 * Checks the update dialog that MainActivity shows under the tag "version". Each test sets
 * external storage state or server state first, then builds MainActivity, and versionDialog()
 * waits for the dialog fragment. The cases are a newer version downloaded to the external cache
 * and offered for install, a download that fails without mounted storage and can be tapped again,
 * and a forced update that neither back nor cancel can get past.
 */
package com.cymevio.renhe.feature.main;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionDialogTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    private DialogFragment versionDialog(MainActivity main) {
        // A one-element array lets the lambda store the fragment it finds, since a lambda cannot
        // assign a local variable.
        DialogFragment[] found = {null};
        Robo.until("the version dialog", () ->
                (found[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("version")) != null);
        // Runs pending main-looper work after the fragment appears and before its dialog's views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    private static String text(DialogFragment d, int id) {
        // getDialog() is null until the dialog is created, so this is only called after
        // versionDialog().
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsShownAndDownloaded() {
        // Storage is set mounted before the activity is built, so the download can write to the
        // external cache dir.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = versionDialog(main);
        assertEquals("版本：1.2.0.0 大小：1K", text(dialog, R.id.tv_version));
        assertEquals("稍后再说", text(dialog, R.id.tv_cancel));

        tap(dialog.getDialog().findViewById(R.id.tv_next));
        // tv_next is relabelled "立即安装" when the download ends; the install intent is then read as
        // ACTION_VIEW with the APK MIME type.
        Robo.until("the download", () -> "立即安装".equals(text(dialog, R.id.tv_next)));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main.getExternalCacheDir(), "renhe_1.2.0.0.apk");
        // The saved file must have the same length as the served file, so a download cut short
        // fails the test.
        assertEquals(new File("stubs/standin/server/files/renhe-1.2.0.0.apk").length(), apk.length());
    }

    @Test
    public void withoutStorageTheDownloadIsToldAsFailedAndCanBeTappedAgain() {
        // With storage unmounted, the assertions follow the tap with no wait, so the failure
        // label, clickability and toast must be in place right after the tap.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = versionDialog(main);
        tap(dialog.getDialog().findViewById(R.id.tv_next));
        assertEquals("重新下载", text(dialog, R.id.tv_next));
        assertTrue(dialog.getDialog().findViewById(R.id.tv_next).isClickable());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTooOldVersionCannotBeDismissed() {
        // minVersion is changed in the server state before the activity is built, so the first
        // version check sees it.
        StandInServer.state().object("appVersion").addProperty("minVersion", "1.1.0.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = versionDialog(main);
        assertEquals("当前版本过旧，请更新后使用", text(dialog, R.id.tv_content));
        // A back key-up is sent and the looper drained; the dialog must still be showing
        // afterwards.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        // On a forced update the cancel button finishes the activity.
        tap(dialog.getDialog().findViewById(R.id.tv_cancel));
        assertTrue(main.isFinishing());
    }
}
