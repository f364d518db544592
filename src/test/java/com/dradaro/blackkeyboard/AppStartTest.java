package com.dradaro.blackkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.keyboard.KeyboardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

// Starts the app as Android does: the launcher activity, then the keyboard on a text field.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // Creates the keyboard service as the system does and starts it on a field of this type.
    public static MainClass startKeyboard(EditText field, int inputType, int imeOptions) {
        ServiceController<MainClass> controller = Robolectric.buildService(MainClass.class).create();
        MainClass service = controller.get();
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        // The token that the system hands the input method window when it binds.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
            ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, info);
        inputMethod.showSoftInputWithToken(0, null, null, null);
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void startsTheLauncherAndTheKeyboard() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.dradaro.blackkeyboard");
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        assertNotNull(intro.viewPager);

        EditText field = new EditText(intro);
        MainClass service = startKeyboard(field, InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        KeyboardLayout shown = (KeyboardLayout) service.keyboardView.getKeyboard();
        assertEquals("main", shown.layoutName);
        assertTrue(service.isInputViewShown());
        service.onKey('a', null);
        assertEquals("a", field.getText().toString());
    }
}
