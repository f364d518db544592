/*
 * Checks that the package's launch intent resolves to IntroActivity and that the guide builds its
 * pager on a fresh install. A keyboard service bound to a text field with a Done action then shows
 * the main layout and types two tapped letters into the field.
 */
package com.dradaro.blackkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import app.keyboard.KeyboardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does: the launcher activity, then the keyboard on a text field.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheLauncherAndTheKeyboard() {
        // The intent comes from the manifest's launcher entry, so this fails if another activity
        // is declared as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.dradaro.blackkeyboard");
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        assertNotNull(intro.viewPager);

        KeyboardHost host = new KeyboardHost(intro, InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        assertTrue(host.service.isInputViewShown());
        assertEquals("main", ((KeyboardLayout) host.service.keyboardView.getKeyboard()).layoutName);
        host.tap('h', 'i');
        assertEquals("hi", host.text());
    }
}
