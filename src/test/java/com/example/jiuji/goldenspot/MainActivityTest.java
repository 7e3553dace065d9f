/*
 * Robolectric tests of the main screen. They cover tab switching and label colours, the orders tab
 * sending a logged-out user to login, tab choice by intent, and quitting on a second back press.
 * They also cover optional and mandatory update dialogs and the device blackbox token, which is
 * stored and then sent at login. Each test sets up the backend through Steps, builds MainActivity
 * and waits with Screen.waitFor for asynchronous results. Version overrides are reset in finally
 * so later tests see the app's own version. The helpers find showing dialogs by a child view id,
 * or the download dialog by its title.
 */
package com.example.jiuji.goldenspot;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.jiuji.goldenspot.fragment.MyExFragment;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchAndTheOrdersTabNeedsALoginAndBackTwiceQuits() {
        Steps.backend();
        // setup() takes the activity through create, start and resume, so the tab views exist and
        // are attached.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A selected tab label is blue and an unselected one grey; the assertions compare text
        // colours against these two.
        int blue = activity.getResources().getColor(R.color.color_4d8ad2);
        int grey = activity.getResources().getColor(R.color.color_666666);
        TextView home = activity.findViewById(R.id.main_tv_sy);
        TextView mine = activity.findViewById(R.id.main_tv_mine);
        assertEquals(blue, home.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.banner).isShown());

        activity.findViewById(R.id.ll_mine).performClick();
        assertEquals(grey, home.getCurrentTextColor());
        assertEquals(blue, mine.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.mine_head_loginOrRegister).isShown());
        // Each tab keeps its one fragment and shows it again.
        activity.findViewById(R.id.ll_sy).performClick();
        activity.findViewById(R.id.ll_mine).performClick();
        // After revisiting the mine tab the count must stay at 2; a tab that built a fresh
        // fragment on each click would raise it.
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tabs += fragment instanceof MyExFragment ? 1 : 0;
        }
        assertEquals(2, tabs);
        assertTrue(activity.findViewById(R.id.mine_head_loginOrRegister).isShown());

        // With no logged-in user, the orders tab starts LoginActivity instead of showing orders.
        activity.findViewById(R.id.ll_dingdan).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The intent goes through onNewIntent; with SelectIndex 1 the home label turns blue again
        // and the mine header is hidden.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("SelectIndex", 1));
        assertEquals(blue, home.getCurrentTextColor());
        assertEquals(grey, mine.getCurrentTextColor());
        assertTrue(!activity.findViewById(R.id.mine_head_loginOrRegister).isShown());

        // The first press only opens the two-second window; the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!activity.isFinishing());
        // The second press within 2 s finishes and calls System.exit(0), turned into an exception here.
        SecurityManager jvm = System.getSecurityManager();
        // checkPermission allows everything, so restoring the old manager in finally still works;
        // only checkExit throws, which keeps System.exit from ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can check that the exit code was
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press made no exit attempt.
            fail("back twice did not quit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored whether or not the test passed, so later tests run under the JVM's own
            // manager.
            System.setSecurityManager(jvm);
        }
        // The activity was finished before the blocked exit, so the flag is set.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOptionalUpdateCanBePutOff() {
        // The backend reports version 2.0 with the mandatory flag off.
        Steps.backend().setVersion("2.0", false);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The version check answers asynchronously, so the helper waits for a showing dialog
            // that holds btn_update.
            Dialog dialog = shownDialogWith(R.id.btn_update);
            dialog.findViewById(R.id.btn_noUpdate).performClick();
            assertFalse(dialog.isShowing());
            // Putting the update off creates no download progress dialog at all.
            assertNull(downloadDialog());
        } finally {
            // The backend is set back to the app's own version so later tests get no update
            // dialog.
            Steps.backend().setVersion(App.getVersion(), false);
        }
    }

    @Test
    public void aMandatoryUpdateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        Steps.backend().setVersion("2.0", true);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog dialog = shownDialogWith(R.id.btn_update_sure);
            // A mandatory update cannot be cancelled by back or by touching outside.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.btn_update_sure).performClick();
            // The newest started activity: the installer once the download is done.
            Screen.waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(activity).peekNextStartedActivity().getAction()));
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            File apk = new File(installer.getData().getPath());
            // Reading the file at the installer's path shows that the download was written there
            // in full.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("GoldenSpot 2.0\n"));
            ProgressDialog progress = downloadDialog();
            // The bar's maximum is the file length, and after the download the progress equals it
            // and the dialog is closed.
            assertEquals(apk.length(), progress.getMax());
            assertEquals(progress.getMax(), progress.getProgress());
            assertFalse(progress.isShowing());
        } finally {
            Steps.backend().setVersion(App.getVersion(), false);
        }
    }

    @Test
    public void theDeviceBlackboxIsStoredAndSentAtLogin() throws Exception {
        String phone = Steps.newPhone();
        Steps.signUp(phone, "abc123");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // An empty box is stored first, so this login sends none, as the next assertion checks.
        sp.putZenbedexBox("");
        Steps.logIn(phone, "abc123");
        assertNull(Steps.backend().boxId(phone));

        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity obtains the token asynchronously; the test waits until it is stored in
        // preferences.
        Screen.waitFor(() -> !sp.getZenbedexBox().isEmpty());
        // The profile service's token for the posted profile, not the SDK's failure status.
        assertTrue(sp.getZenbedexBox().matches("[0-9a-f]{40}"));
        Steps.logIn(phone, "abc123");
        // The second login sends the stored token, which the backend now holds for this phone.
        assertEquals(sp.getZenbedexBox(), Steps.backend().boxId(phone));
    }

    private static Dialog shownDialogWith(int id) {
        // The lookup runs again after the wait because the lambda can only report whether a dialog
        // exists.
        Screen.waitFor(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs that have already been closed, so only a live dialog with
            // that view matches.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Matches by title whether or not the dialog is still showing, since the mandatory test checks
     * that it closed; returns null if it was never shown.
     */
    private static ProgressDialog downloadDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && "正在下载".equals(shadowOf(dialog).getTitle())) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }
}
