package com.example.jiuji.goldenspot.ui;

import android.app.Dialog;
import android.content.Intent;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aKnownPhoneLogsInWithItsPasswordAndGoesHome() throws Exception {
        String phone = Steps.newPhone();
        Steps.signUp(phone, "abc123");
        LoginActivity login = Steps.logIn(phone, "abc123");
        SPUtils sp = SPUtils.getInstance(login);
        assertEquals(phone, sp.getPhoneForLogin());
        assertFalse(sp.getSession().isEmpty());
        assertEquals("7200000", sp.getTtl());

        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_register).performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("SelectIndex", -1));
    }
}
