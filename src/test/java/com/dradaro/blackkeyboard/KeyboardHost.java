package com.dradaro.blackkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

// Drives the keyboard service as Android does: a text field in an activity, the service
// created, bound to the field's input connection and shown, and touches on its keys.
public final class KeyboardHost {
    final EditText field;
    public final MainClass service;
    // The calls that the service makes to the system, such as hideMySoftInput.
    final List<String> systemCalls = new ArrayList<>();

    KeyboardHost(Activity activity, int inputType, int imeOptions) {
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        service = Robolectric.buildService(MainClass.class).create().get();
        // The proxy records each system call's name and returns null, so calls such as
        // hideMySoftInput need no real system.
        InputMethodPrivilegedOperations privOps = ReflectionHelpers.getField(service, "mPrivOps");
        privOps.set((IInputMethodPrivilegedOperations) Proxy.newProxyInstance(
            IInputMethodPrivilegedOperations.class.getClassLoader(),
            new Class<?>[] {IInputMethodPrivilegedOperations.class}, (proxy, method, args) -> {
                systemCalls.add(method.getName());
                for (Object arg : args == null ? new Object[0] : args) {
                    // Completing futures lets calls that wait on a reply return at once instead of
                    // blocking the test.
                    if (arg instanceof CompletableFuture) {
                        ((CompletableFuture<?>) arg).complete(null);
                    }
                }
                return null;
            }));
        // The window token that the system hands the input method.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
            ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the field's input type and IME options, which
        // the service reads for layout and action key.
        InputConnection connection = field.onCreateInputConnection(info);
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        // Bound before input starts, the order the system uses.
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, info);
        // A tap on the field asks for the keyboard explicitly.
        inputMethod.showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, null, null);
        // Runs posted work so the keyboard view is shown before tests touch it.
        ShadowLooper.idleMainLooper();
    }

    public KeyboardHost(int inputType, int imeOptions) {
        // Window focus makes the activity act as the foreground app.
        this(Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get(), inputType, imeOptions);
    }

    String text() {
        return field.getText().toString();
    }

    static Keyboard.Key key(MyKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Only a key's first code is matched.
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on the layout shown");
    }

    static void touch(MyKeyboardView view, Keyboard.Key key, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches the key's centre so the nearest-key lookup cannot pick a neighbour.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
            key.x + key.width / 2f, key.y + key.height / 2f, 0));
    }

    // Taps the keys of these codes on the keyboard shown, one after the other.
    void tap(int... codes) {
        for (int code : codes) {
            Keyboard.Key key = key(service.keyboardView, code);
            touch(service.keyboardView, key, MotionEvent.ACTION_DOWN);
            // Down and up at the same instant make a tap, never a long press.
            touch(service.keyboardView, key, MotionEvent.ACTION_UP);
            ShadowLooper.idleMainLooper();
        }
    }

    // Holds the key down past the long-press timeout, then lifts the finger.
    void hold(int code) {
        Keyboard.Key key = key(service.keyboardView, code);
        touch(service.keyboardView, key, MotionEvent.ACTION_DOWN);
        // Advancing one second runs the delayed long-press work before the finger lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(service.keyboardView, key, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }
}
