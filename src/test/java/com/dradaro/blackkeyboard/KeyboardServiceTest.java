/*
 * Robolectric tests of the keyboard service driven through KeyboardHost. They cover the layout
 * picked for each input type, typing and cursor keys, the shift cycle and caps mode, and layout
 * switching. They also cover the action key, long-press popups, swipes, sound, vibration and
 * preview, the intensity fallback and the landscape layouts. Each test writes settings to the
 * default shared preferences with commit and then builds a new host to see them; layouts are named
 * by KeyboardLayout.layoutName, and keys are found by their first code.
 */
package com.dradaro.blackkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;

import app.keyboard.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private final SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static String layout(KeyboardHost host) {
        return ((KeyboardLayout) host.service.keyboardView.getKeyboard()).layoutName;
    }

    private static CharSequence label(KeyboardHost host, int code) {
        return KeyboardHost.key(host.service.keyboardView, code).label;
    }

    @Test
    public void layoutFollowsTheFieldAndBackgroundTheSettings() {
        // Number, phone and date fields get "num"; URI, web, visible-password and email variations
        // get "web"; a plain password stays on "main".
        int[] num = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME};
        int[] web = {InputType.TYPE_TEXT_VARIATION_URI, InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS};
        for (int type : num) {
            assertEquals("num", layout(new KeyboardHost(type, 0)));
        }
        for (int variation : web) {
            assertEquals("web", layout(new KeyboardHost(TEXT | variation, 0)));
        }
        KeyboardHost plain = new KeyboardHost(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        assertEquals("main", layout(plain));
        int backColor = plain.service.getColor(R.color.back_color);
        assertEquals(backColor, ((ColorDrawable) plain.service.keyboardView.getBackground()).getColor());

        // Turning the default background off makes a new service paint the stored color instead of
        // back_color.
        prefs.edit().putBoolean("use-default-background", false).putInt("background-color", 0xFF336699).commit();
        KeyboardHost chosen = new KeyboardHost(TEXT, 0);
        assertEquals(0xFF336699, ((ColorDrawable) chosen.service.keyboardView.getBackground()).getColor());
    }

    @Test
    public void typingCommitsCharactersAndEditsTheField() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        // 32 is a space and 10 a newline; the delete removes the "c", leaving "a b\n".
        host.tap('a', 32, 'b', 10, 'c', Keyboard.KEYCODE_DELETE);
        assertEquals("a b\n", host.text());

        KeyboardHost number = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, 0);
        List<Integer> keys = new ArrayList<>();
        // Records the key-down codes sent to the field, so the cursor keys show up as key events
        // rather than text.
        number.field.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(keyCode);
            }
            return false;
        });
        // Codes 21 and 22 equal KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT; each tap sends one key
        // event, and left moves the cursor back from the end.
        number.tap('1', '2', '3', 21);
        assertTrue(number.field.getSelectionStart() < 3);
        number.tap(22);
        assertEquals(List.of(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT), keys);
    }

    @Test
    public void shiftCyclesAndFollowsTheEditorsCapsMode() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        MainClass service = host.service;
        // -1001 is the shift key, whose icon shows its state: shiftIcon off, shiftHalfIcon for one
        // capital, shiftFullIcon for caps lock.
        Keyboard.Key shift = KeyboardHost.key(service.keyboardView, -1001);
        assertSame(service.shiftIcon, shift.icon);
        // One tap capitalises only the next letter, so "ab" becomes "Ab" and the icon returns to
        // off.
        host.tap(-1001);
        assertSame(service.shiftHalfIcon, shift.icon);
        host.tap('a', 'b');
        assertEquals("Ab", host.text());
        assertSame(service.shiftIcon, shift.icon);
        // Two taps lock caps until shift is tapped again, so "cd" come out upper case and "e"
        // lower.
        host.tap(-1001, -1001);
        assertSame(service.shiftFullIcon, shift.icon);
        host.tap('c', 'd', -1001, 'e');
        assertEquals("AbCDe", host.text());
        assertSame(service.shiftIcon, shift.icon);

        // With the sentence caps flag, the editor's caps mode capitalises at the start and after
        // ". ", giving "Hi. Ok".
        KeyboardHost sentences = new KeyboardHost(TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        sentences.tap('h', 'i', '.', 32, 'o', 'k');
        assertEquals("Hi. Ok", sentences.text());
    }

    @Test
    public void switchAndSymbolsKeysChangeLayoutsAndWebKeysTypeTheirText() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        // The mode key reads SYM on letters and ABC on symbols; -1002 cycles sym1, sym2, sym3 and
        // back to sym1.
        assertEquals("SYM", label(host, Keyboard.KEYCODE_MODE_CHANGE));
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("sym1", layout(host));
        assertEquals("ABC", label(host, Keyboard.KEYCODE_MODE_CHANGE));
        host.tap(-1002);
        assertEquals("sym2", layout(host));
        host.tap(-1002);
        assertEquals("sym3", layout(host));
        host.tap(-1002);
        assertEquals("sym1", layout(host));
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("main", layout(host));

        // On a phone field the mode key goes to symbols labelled 123, and pressing it again
        // returns to num.
        KeyboardHost number = new KeyboardHost(InputType.TYPE_CLASS_PHONE, 0);
        number.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("123", label(number, Keyboard.KEYCODE_MODE_CHANGE));
        number.tap(Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals("num", layout(number));

        KeyboardHost web = new KeyboardHost(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        // Codes -100 to -107 each commit a fixed text, appended one after another.
        web.tap(-100, -101, -102, -103, -104, -105, -106, -107);
        assertEquals("http://www.gmail.com.net.org.eu.co.uk", web.text());
    }

    @Test
    public void actionKeyFollowsTheFieldsAction() {
        // Each field action pairs with the expected label: GO!, a search icon with no label, Next
        // and Done. Send and None fields show Done and hide the keyboard instead of performing the
        // action; with sendKey on, a Send field shows Send and performs it.
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NONE,
            EditorInfo.IME_ACTION_SEND};
        String[] labels = {"GO!", null, "Next", "Done", "Done", "Done", "Send"};
        for (int i = 0; i < actions.length; i++) {
            // The last field is a Send field once the "sendKey" setting is on.
            prefs.edit().putBoolean("sendKey", i == 6).commit();
            KeyboardHost host = new KeyboardHost(TEXT, actions[i]);
            List<Integer> performed = new ArrayList<>();
            host.field.setOnEditorActionListener((view, actionId, event) -> performed.add(actionId));
            Keyboard.Key action = KeyboardHost.key(host.service.keyboardView, -1003);
            assertEquals(labels[i], action.label);
            assertSame(i == 1 ? host.service.searchIcon : null, action.icon);
            host.tap(-1003);
            // Indexes 4 and 5 are the Send field without sendKey and the None field.
            boolean hides = i == 4 || i == 5;
            assertEquals(hides ? List.of() : List.of(actions[i]), performed);
            assertEquals(hides, host.systemCalls.contains("hideMySoftInput"));
        }
    }

    @Test
    public void longPressOpensThePopupTypesItsCharacterOrOpensSettings() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        MyKeyboardView view = host.service.keyboardView;
        // Holding 'e' opens the popup without typing; touching 'è' in it commits that character
        // and closes the popup.
        host.hold('e');
        assertTrue(view.getPopupStatus());
        assertTrue(view.popupWindow.isShowing());
        assertEquals("", host.text());
        Keyboard.Key accent = KeyboardHost.key(view.popupView, 'è');
        KeyboardHost.touch(view.popupView, accent, MotionEvent.ACTION_DOWN);
        KeyboardHost.touch(view.popupView, accent, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
        assertEquals("è", host.text());
        assertFalse(view.getPopupStatus());
        assertFalse(view.popupWindow.isShowing());

        // Holding 'q' types '1' directly and opens no popup.
        host.hold('q');
        assertEquals("è1", host.text());
        assertFalse(view.getPopupStatus());

        // Holding enter types nothing, starts settings and hides the keyboard.
        host.hold(10);
        assertEquals("è1", host.text());
        assertEquals(SetariActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
            .getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.systemCalls.contains("hideMySoftInput"));
    }

    @Test
    public void swipesHideTheKeyboardAndDeleteAllWhenSet() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        host.field.setText("hello world");
        host.field.setSelection(5);
        // With leftSwipe at its default, a left swipe keeps the text, while a down swipe hides the
        // keyboard.
        host.service.swipeLeft();
        assertEquals("hello world", host.text());
        host.service.swipeDown();
        assertTrue(host.systemCalls.contains("hideMySoftInput"));

        prefs.edit().putBoolean("leftSwipe", true).commit();
        KeyboardHost deleting = new KeyboardHost(TEXT, 0);
        deleting.field.setText("hello world");
        deleting.field.setSelection(5);
        // With leftSwipe on, a left swipe deletes the whole text, not just the part before the
        // cursor at 5.
        deleting.service.swipeLeft();
        assertEquals("", deleting.text());

        // An editor that gives no extracted text: the swipe deletes nothing and the service lives on.
        deleting.field.setText("hello");
        // Starting input with this wrapper moves the service onto an editor whose extracted text
        // is null.
        InputConnection noExtract = new InputConnectionWrapper(
            deleting.field.onCreateInputConnection(new EditorInfo()), false) {
            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        };
        ((InputMethod) deleting.service.onCreateInputMethodInterface()).startInput(noExtract, new EditorInfo());
        deleting.service.swipeLeft();
        assertEquals("hello", deleting.text());
    }

    // Records the key sounds that the service plays.
    private static final class RecordingAudioManager extends AudioManager {
        final List<Integer> effects = new ArrayList<>();

        RecordingAudioManager(Context context) {
            super(context);
        }

        @Override
        public void playSoundEffect(int effectType, float volume) {
            effects.add(effectType);
        }
    }

    @Test
    public void soundVibrationAndPreviewFollowTheSettings() {
        prefs.edit().putString("vibrator-intensity", "40").putBoolean("preview", true).commit();
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        RecordingAudioManager audio = new RecordingAudioManager(host.service);
        // The recording manager replaces the service's own, so each played effect is captured.
        host.service.audioManager = audio;
        // Delete, enter, space and a letter each play their own effect type, in that order.
        host.tap(Keyboard.KEYCODE_DELETE, 10, 32, 'a');
        assertEquals(List.of(AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN,
            AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_STANDARD), audio.effects);
        ShadowVibrator vibrator = shadowOf(host.service.vibrator);
        // The stored intensity of 40 becomes a 40 ms vibration.
        assertEquals(40, vibrator.getMilliseconds());
        // Preview turns on for a letter, but off for delete, for keys on the symbol layout and for
        // '+' on the number layout.
        host.service.onPress('a');
        assertTrue(host.service.keyboardView.isPreviewEnabled());
        host.service.onRelease('a');
        host.service.onPress(Keyboard.KEYCODE_DELETE);
        assertFalse(host.service.keyboardView.isPreviewEnabled());
        host.tap(Keyboard.KEYCODE_MODE_CHANGE);
        host.service.onPress('1');
        assertFalse(host.service.keyboardView.isPreviewEnabled());

        KeyboardHost number = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, 0);
        number.service.onPress('+');
        assertFalse(number.service.keyboardView.isPreviewEnabled());

        // With sound, vibration and preview all off, a tap plays no new effect, does not vibrate
        // and shows no preview.
        prefs.edit().putBoolean("sound", false).putBoolean("vibrator", false).putBoolean("preview", false).commit();
        KeyboardHost quiet = new KeyboardHost(TEXT, 0);
        quiet.service.audioManager = audio;
        // Clears the vibration left by the earlier hosts so the check sees only this tap.
        ShadowVibrator.reset();
        int played = audio.effects.size();
        quiet.tap('a');
        quiet.service.onPress('a');
        assertEquals(played, audio.effects.size());
        assertFalse(shadowOf(quiet.service.vibrator).isVibrating());
        assertFalse(quiet.service.keyboardView.isPreviewEnabled());
    }

    @Test
    public void vibrationIntensityIsCappedAndFallsBackOnBadValues() {
        // "5000" is capped at 1000, "abc" and an empty text fall back to 15, and 250 is kept.
        String[] stored = {"5000", "abc", "", "250"};
        int[] expected = {1000, 15, 15, 250};
        for (int i = 0; i < stored.length; i++) {
            prefs.edit().putString("vibrator-intensity", stored[i]).commit();
            assertEquals(expected[i], new KeyboardHost(TEXT, 0).service.vibrateIntensity);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeLayoutsAndTheSettingPicksTheAlternative() {
        KeyboardHost host = new KeyboardHost(TEXT, 0);
        assertSame(host.service.landscapeMainKeyboard, host.service.keyboardView.getKeyboard());
        // Code 21 moves the cursor left on the landscape layout too.
        host.tap('a', 'b', 21);
        assertEquals("ab", host.text());
        assertTrue(host.field.getSelectionStart() < 2);

        prefs.edit().putBoolean("landscapeKeyboard", true).commit();
        KeyboardHost alternative = new KeyboardHost(TEXT, 0);
        assertSame(alternative.service.landscapeMainKeyboard2, alternative.service.keyboardView.getKeyboard());
        alternative.tap('7');
        assertEquals("7", alternative.text());
        KeyboardHost web = new KeyboardHost(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        assertSame(web.service.landscapeWebKeyboard2, web.service.keyboardView.getKeyboard());
    }
}
