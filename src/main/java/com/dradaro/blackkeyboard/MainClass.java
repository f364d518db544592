/*
 * Runs the input method: it builds portrait and landscape keyboard layouts, picks one for each
 * edited field, and turns key presses into text, key events and editor actions sent through the
 * current InputConnection. Android calls onCreate, onCreateInputView and onInitializeInterface to
 * set things up. It then calls onStartInput, which stores the field's portrait layout in
 * currentKeyboard and reloads preferences, and onStartInputView, which colours the view and shows
 * that layout through switchKeyboard. switchKeyboard swaps a portrait layout for its landscape
 * twin when rotated, relabels the action and switch keys, and records the result in
 * activeKeyboard. Shift state lives in the view plus the capsLock flag, and updateShiftState runs
 * after edits to keep auto-capitalisation and the shift icon current.
 */
package com.dradaro.blackkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.keyboard.KeyboardLayout;

import java.util.Calendar;

/**
 * The Keyboard and KeyboardView classes used here are deprecated in the platform, hence the
 * suppression; the service also acts as the listener of its own keyboard view.
 */
@SuppressWarnings("deprecation")
public final class MainClass extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Created in onCreateInputView; most methods read it without a null check, so they expect the
     * input view to exist.
     */
    public MyKeyboardView keyboardView;
    /**
     * Portrait layouts, rebuilt in onInitializeInterface; currentKeyboard and switchKeyboard
     * compare against them by identity, not by content.
     */
    public KeyboardLayout mainKeyboard;
    public KeyboardLayout phoneKeyboard;
    public KeyboardLayout symbolsKeyboard;
    public KeyboardLayout symbols2Keyboard;
    public KeyboardLayout symbols3Keyboard;
    public KeyboardLayout webKeyboard;
    /**
     * Landscape layouts are created only when onInitializeInterface runs in landscape; the
     * variants ending in 2 use alternate XML and are chosen when landscapeKeyboardEnabled is set.
     */
    public KeyboardLayout landscapeMainKeyboard;
    public KeyboardLayout landscapeMainKeyboard2;
    public KeyboardLayout landscapePhoneKeyboard;
    public KeyboardLayout landscapeSymbolsKeyboard;
    public KeyboardLayout landscapeSymbols2Keyboard;
    public KeyboardLayout landscapeSymbols3Keyboard;
    public KeyboardLayout landscapeWebKeyboard;
    public KeyboardLayout landscapeWebKeyboard2;
    
    /**
     * Layout last shown by switchKeyboard, after landscape mapping; onPress reads it to skip
     * previews on the numeric layout.
     */
    public KeyboardLayout activeKeyboard;
    /**
     * Portrait layout picked for the field in onStartInput; the mode-change key returns here from
     * any symbols page.
     */
    public KeyboardLayout currentKeyboard;
    /**
     * Three shift-key icons chosen by updateShiftIcon: plain when unshifted, half when shifted
     * once, full when caps lock is on.
     */
    public Drawable shiftIcon;
    public Drawable shiftHalfIcon;
    public Drawable shiftFullIcon;
    public Drawable searchIcon;
    /**
     * Duration passed to Vibrator.vibrate, so milliseconds; onStartInput parses it from
     * preferences and caps it at 1000.
     */
    public int vibrateIntensity = 15;
    public Vibrator vibrator;
    public AudioManager audioManager;
    /**
     * Set only by a second shift press while already shifted; cleared by the next press and on
     * every onStartInput.
     */
    public boolean capsLock;
    /**
     * These defaults hold only until onStartInput reads the preferences, which use their own
     * defaults: vibration and sound on, preview off.
     */
    public boolean vibrateEnabled = false;
    public boolean soundEnabled = false;
    public boolean previewEnabled = true;
    public boolean landscapeKeyboardEnabled = false;
    public boolean sendKeyEnabled = false;
    public boolean leftSwipeEnabled = false;
    /**
     * Recorded only when layouts already exist; the first build leaves it at 0, so the next call
     * compares the width against 0.
     */
    public int lastMaxWidth;

    /**
     * Shows the given layout, first swapping a portrait layout for its landscape counterpart when
     * the screen is in landscape, then relabels the action and switch keys of the layout really
     * shown. A layout with no counterpart is shown as is. Example: in landscape with
     * landscapeKeyboardEnabled true, mainKeyboard becomes landscapeMainKeyboard2.
     */
    public final void switchKeyboard(KeyboardLayout keyboard) {
        //Dismiss the popup when switching layout
        dismissPopup();
        
        // Orientation is read on each call, so a rotation takes effect at the next switch.
        boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscape) {
            if (keyboard == mainKeyboard) {
                if (!landscapeKeyboardEnabled) {
                    keyboard = landscapeMainKeyboard;
                } else {
                    keyboard = landscapeMainKeyboard2;
                }
            } else if (keyboard == webKeyboard) {
                if (!landscapeKeyboardEnabled) {
                    keyboard = landscapeWebKeyboard;
                } else {
                    keyboard = landscapeWebKeyboard2;
                }
            } else if (keyboard == symbolsKeyboard) {
                keyboard = landscapeSymbolsKeyboard;
            } else if (keyboard == symbols2Keyboard) {
                keyboard = landscapeSymbols2Keyboard;
            } else if (keyboard == symbols3Keyboard) {
                keyboard = landscapeSymbols3Keyboard;
            } else if (keyboard == phoneKeyboard) {
                keyboard = landscapePhoneKeyboard;
            }
        }

        // The view must hold the new layout first, because updateShiftState and the key edits
        // below read the layout back from the view.
        keyboardView.setKeyboard(keyboard);
        updateShiftState(getCurrentInputEditorInfo());
        /* getCurrentInputEditorInfo() gives details about the input field which has focus now.
           Its imeOptions tell what the action button is designed for.
         */
        EditorInfo ie = getCurrentInputEditorInfo();
        // The field currentKeyboard still holds the portrait layout chosen in onStartInput.
        KeyboardLayout shownKeyboard = (KeyboardLayout) keyboardView.getKeyboard();
        // Keys are edited in place on the layout object, so their labels persist until the next
        // switch overwrites them.
        Keyboard.Key actionKey = shownKeyboard.actionKey;
        if (actionKey == null) {
            Log.e("BlackKeyboard", "Error, actionKey is missing; createActionBTN() aborted !");
        } else {
            // Only the action bits of imeOptions count; flags outside IME_MASK_ACTION are dropped,
            // so IME_ACTION_SEARCH plus any flag still selects the search icon.
            switch((ie.imeOptions & EditorInfo.IME_MASK_ACTION)) {
                case EditorInfo.IME_ACTION_GO: {
                    // Each case sets both icon and label so nothing from the previous field's
                    // action key remains.
                    actionKey.icon = null;
                    actionKey.label = "GO!";
                    break;
                }
                case EditorInfo.IME_ACTION_SEARCH: {
                    /* Drawable was loaded in onCreate()
                     */
                    actionKey.label = null;
                    actionKey.icon = searchIcon;
                    break;
                }
                case EditorInfo.IME_ACTION_SEND: {
                    // With the send preference off, send fields get a Done key, and onKey(-1003)
                    // then only hides the keyboard.
                    if (sendKeyEnabled) {
                        actionKey.icon = null;
                        actionKey.label = "Send";
                    } else {
                        actionKey.icon = null;
                        actionKey.label = "Done";
                    }
                    break;
                }
                case EditorInfo.IME_ACTION_NEXT: {
                    actionKey.label = "Next";
                    actionKey.icon = null;
                    break;
                }
                // All these show Done; onKey(-1003) passes IME_ACTION_DONE to the editor and hides
                // the keyboard for the others.
                case EditorInfo.IME_ACTION_NONE:
                case EditorInfo.IME_ACTION_PREVIOUS:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                default: {
                    actionKey.icon = null;
                    actionKey.label = "Done";
                }
            }
            // The label names the page the key leads to: 123 on symbols over a numeric field, SYM
            // from numeric or letter layouts, ABC elsewhere, such as symbols over a text field.
            Keyboard.Key symKey = shownKeyboard.switchKey;
            if (symKey != null) {
                if (shownKeyboard.isSymbols() && currentKeyboard.isNumeric()) {
                    symKey.label = "123";
                } else if (shownKeyboard.isNumeric() || shownKeyboard.isLetters()) {
                    symKey.label = "SYM";
                } else {
                    symKey.label = "ABC";
                }
            } else {
                Log.e("BlackKeyboard", "Error, symKey is missing; createActionBTN() aborted !");
            }
        }
        // Stored after landscape mapping, so it can hold a landscape layout.
        this.activeKeyboard = keyboard;
    }

    /**
     * Chooses the shift icon from capsLock and the view's shift state, only on letter layouts.
     * Example: shifted with capsLock false shows the half icon; capsLock true while unshifted
     * falls to the plain icon.
     */
    public final void updateShiftIcon() {
        KeyboardLayout shownKeyboard = (KeyboardLayout) keyboardView.getKeyboard();
        if (shownKeyboard.isLetters()) {
            if (shownKeyboard.shiftKey == null) {
                Log.e("BlackKeyboard", "Error, shiftKey is missing; updateShiftIcon() aborted !");
            } else if (capsLock && this.keyboardView.isShifted()) {
                shownKeyboard.shiftKey.icon = shiftFullIcon;
            } else if (!capsLock && this.keyboardView.isShifted()) {
                shownKeyboard.shiftKey.icon = shiftHalfIcon;
            } else {
                shownKeyboard.shiftKey.icon = shiftIcon;
            }
        }
    }

    /**
     * Looks up the vibrator and audio services and loads the icons once per service instance; the
     * first run also stores an install timestamp in the private prefs file.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //Get drawable of shift_icon
        shiftIcon = getResources().getDrawable(R.drawable.sym_shift, null);
        shiftHalfIcon = getResources().getDrawable(R.drawable.sym_shift_half_blue, null);
        shiftFullIcon = getResources().getDrawable(R.drawable.sym_shift_full_blue, null);
        searchIcon = getResources().getDrawable(R.drawable.sym_search_white, null);

        //Code for first launch
        SharedPreferences settingsPref = getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE);
        // The timestamp is written once; later starts find the key and leave it unchanged.
        if (!settingsPref.contains("DateInstall")) {
            long dateInstall = Calendar.getInstance().getTimeInMillis();
            SharedPreferences.Editor editor = settingsPref.edit();
            editor.putLong("DateInstall", dateInstall);
            editor.apply();
        }

    }

    @Override
    public View onCreateInputView() {
        keyboardView = (MyKeyboardView) getLayoutInflater().inflate(R.layout. keyboard_view_tema, null);
        keyboardView.setOnKeyboardActionListener(this);
        // Previews start off; onPress enables them for a single key and onRelease turns them off
        // again.
        keyboardView.setPreviewEnabled(false);
        return keyboardView;
    }

    /**
     * Builds every portrait layout, and the landscape ones when currently in landscape. Once
     * layouts exist, a call with an unchanged getMaxWidth returns without rebuilding.
     */
    @Override
    public void onInitializeInterface() {
        if (mainKeyboard != null) {
            //Rebuild the layouts only when the available width changed
            int currentMaxWidth = getMaxWidth();
            if (currentMaxWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = currentMaxWidth;
        }
        mainKeyboard = new KeyboardLayout(this, R.xml.qwerty, R.integer.orientation_normal, "main");
        phoneKeyboard = new KeyboardLayout(this, R.xml.numbers, R.integer.orientation_normal, "num");
        symbolsKeyboard = new KeyboardLayout(this, R.xml.symbols, R.integer.orientation_normal, "sym1");
        symbols2Keyboard = new KeyboardLayout(this, R.xml.symbols_2, R.integer.orientation_normal, "sym2");
        symbols3Keyboard = new KeyboardLayout(this, R.xml.symbols_3, R.integer.orientation_normal, "sym3");
        webKeyboard = new KeyboardLayout(this, R.xml.web_qwerty, R.integer.orientation_normal, "web");
        boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscape) {
            // The main and web layouts have two landscape XML variants each; switchKeyboard picks
            // between them by landscapeKeyboardEnabled.
            landscapeMainKeyboard = new KeyboardLayout(this, R.xml.qwerty, R.integer.orientation_landscape, "main");
            landscapeMainKeyboard2 = new KeyboardLayout(this, R.xml.qwerty_2, R.integer.orientation_landscape, "main");
            landscapePhoneKeyboard = new KeyboardLayout(this, R.xml.numbers, R.integer.orientation_landscape, "num");
            landscapeSymbolsKeyboard = new KeyboardLayout(this, R.xml.symbols, R.integer.orientation_landscape, "sym1");
            landscapeSymbols2Keyboard = new KeyboardLayout(this, R.xml.symbols_2, R.integer.orientation_landscape, "sym2");
            landscapeSymbols3Keyboard = new KeyboardLayout(this, R.xml.symbols_3, R.integer.orientation_landscape, "sym3");
            landscapeWebKeyboard = new KeyboardLayout(this, R.xml.web_qwerty, R.integer.orientation_landscape, "web");
            landscapeWebKeyboard2 = new KeyboardLayout(this, R.xml.web_qwerty_2, R.integer.orientation_landscape, "web");
        }
    }

    /**
     * Runs before onKey for each press: closes an open popup unless the key is shift, plays a
     * sound, vibrates, and enables the preview bubble only for character keys that are not digits
     * on non-numeric layouts.
     */
    @Override
    public void onPress(int primaryCode) {
        //Dismiss popup when other keys are pressed
        if(keyboardView.getPopupStatus() && primaryCode != -1001) {
            dismissPopup();
        }
        
        //Ignore keys without a code
        if (primaryCode == 0) {
            return;
        }
        if (soundEnabled) {
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, 1.0f);
            } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == 10) {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, 1.0f);
            } else if (primaryCode == 32) {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, 1.0f);
            } else {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 1.0f);
            }
        }

        if (vibrateEnabled) {
            vibrator.vibrate(vibrateIntensity);
        }

        // Keys that onKey treats as commands get no preview: settings, delete, mode change,
        // newline, space, cursor moves, symbol paging, action, shift and the text shortcuts.
        if (primaryCode == -200 || primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                || primaryCode == 10 || primaryCode == 32 || primaryCode == KeyEvent.KEYCODE_DPAD_LEFT
                || primaryCode == KeyEvent.KEYCODE_DPAD_RIGHT || primaryCode == -1002 || primaryCode == -1003 || primaryCode == -1001
                || primaryCode == -100 || primaryCode == -101 || primaryCode == -102 || primaryCode == -103 || primaryCode == -104 || primaryCode == -105
                || primaryCode == -106 || primaryCode == -107) {
            return;
        } else {
            //If the keyboard is not a number keyboard and the key is not a digit, we show "Preview Animation"
            if (activeKeyboard != null && !activeKeyboard.isNumeric() && (primaryCode < 48 || primaryCode > 57)) {
                //Apply the preview preference
                keyboardView.setPreviewEnabled(previewEnabled);
            }
        }
    }

    /**
     * Runs after each key, so the next press decides the preview again.
     */
    @Override
    public void onRelease(int i) {
        //Turn the "Preview Animation" off again after each key
        keyboardView.setPreviewEnabled(false);
    }

    /**
     * Handles a key code from the main view or a popup: the listed codes run commands and any
     * other code is committed as one character.
     */
    @Override
    public void onKey(int primaryCode, int[] ints) {
        switch (primaryCode) {
            //Start of SettingsActivity
            case -200:
                // The keyboard is hidden before settings open; FLAG_ACTIVITY_NEW_TASK is needed to
                // start an activity from a service context.
                hideKeyboard();
                Intent i = new Intent();
                i.setClass(MainClass.this, SetariActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;

            //Start of Delete
            case Keyboard.KEYCODE_DELETE:
                InputConnection inputConnection = getCurrentInputConnection();
                if (inputConnection != null) {
                    // Delete is sent as a down and up KEYCODE_DEL pair, so the editor applies its
                    // own backspace handling.
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    // The caps mode can change after a deletion, for example back at the start of
                    // a sentence.
                    updateShiftState(getCurrentInputEditorInfo());
                }
                break;

            //Start of ChangeKeyboard
            case Keyboard.KEYCODE_MODE_CHANGE:
                if (keyboardView != null) {
                    // From any symbols page it returns to the field's portrait layout; from
                    // anywhere else it opens the first symbols page.
                    if (((KeyboardLayout) keyboardView.getKeyboard()).isSymbols()) {
                        switchKeyboard(currentKeyboard);
                    } else {
                        switchKeyboard(symbolsKeyboard);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (primaryCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // sendDownUpKeyEvents sends both the down and up events, moving the cursor one
                    // step.
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
                } else if (primaryCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                updateShiftState(getCurrentInputEditorInfo());
                break;

            case -100:
            case -101:
            case -102:
            case -103:
            case -104:
            case -105:
            case -106:
            case -107:
                // Each shortcut commits a string resource; newCursorPosition 1 leaves the cursor
                // after the inserted text.
                InputConnection shortcutConnection = getCurrentInputConnection();
                switch (primaryCode) {
                    case -107 : {
                        shortcutConnection.commitText(getText(R.string.couk), 1);
                        break;
                    }
                    case -106 : {
                        shortcutConnection.commitText(getText(R.string.eu), 1);
                        break;
                    }
                    case -105 : {
                        shortcutConnection.commitText(getText(R.string.org), 1);
                        break;
                    }
                    case -104 : {
                        shortcutConnection.commitText(getText(R.string.net), 1);
                        break;
                    }
                    case -103 : {
                        shortcutConnection.commitText(getText(R.string.com), 1);
                        break;
                    }
                    case -102 : {
                        shortcutConnection.commitText(getText(R.string.gmail), 1);
                        break;
                    }
                    case -101 : {
                        shortcutConnection.commitText(getText(R.string.www), 1);
                        break;
                    }
                    case -100 : {
                        shortcutConnection.commitText(getText(R.string.http), 1);
                        break;
                    }
                }
                updateShiftState(getCurrentInputEditorInfo());
                break;

            // Action key: passes the field's editor action to the editor, or hides the keyboard
            // when the action is none, previous, unspecified or a disabled send.
            case -1003: {
                //Get inputConnection.getCurrentInputEditorInfo properties
                int actionId;
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                switch (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_GO: {
                        actionId = EditorInfo.IME_ACTION_GO;
                        break;
                    }
                    case EditorInfo.IME_ACTION_SEARCH: {
                        actionId = EditorInfo.IME_ACTION_SEARCH;
                        break;
                    }
                    case EditorInfo.IME_ACTION_SEND: {
                        if (sendKeyEnabled) {
                            actionId = EditorInfo.IME_ACTION_SEND;
                        } else {
                            // Matches the Done label switchKeyboard shows when the send preference
                            // is off.
                            hideKeyboard();
                            return;
                        }
                        break;
                    }
                    case EditorInfo.IME_ACTION_NEXT: {
                        actionId = EditorInfo.IME_ACTION_NEXT;
                        break;
                    }
                    case EditorInfo.IME_ACTION_DONE: {
                        actionId = EditorInfo.IME_ACTION_DONE;
                        break;
                    }
                    case EditorInfo.IME_ACTION_NONE:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                    default: {
                        hideKeyboard();
                        return;
                    }
                }
                //Tell the InputConnection which action was pressed
                getCurrentInputConnection().performEditorAction(actionId);
                break;
            }

            // Cycles the symbols pages 1 to 2 to 3 to 1; both portrait and landscape instances are
            // checked because the view holds the mapped layout, and switchKeyboard maps the
            // portrait target again.
            case -1002:
                if (keyboardView != null) {
                    KeyboardLayout symCurrentKeyboard = (KeyboardLayout) keyboardView.getKeyboard();
                    if (symCurrentKeyboard == symbolsKeyboard || symCurrentKeyboard == landscapeSymbolsKeyboard) {
                        switchKeyboard(symbols2Keyboard);
                    } else if (symCurrentKeyboard == symbols2Keyboard || symCurrentKeyboard == landscapeSymbols2Keyboard) {
                        switchKeyboard(symbols3Keyboard);
                    } else if (symCurrentKeyboard == symbols3Keyboard || symCurrentKeyboard == landscapeSymbols3Keyboard) {
                        switchKeyboard(symbolsKeyboard);
                    } else {
                        // Any non-symbols layout falls back to the main letters layout.
                        switchKeyboard(mainKeyboard);
                        Log.w("BlackKeyboard", "handleChangeSym() -> Setting mainKeyboard because of an unknown error; Seems that the actual keyboard is not a symbols keyboard");
                    }
                }
                break;

            // Shift cycles three states on letter layouts: off to shifted, shifted to caps lock,
            // caps lock to off. Example: two presses from off leave the view shifted with capsLock
            // true.
            case -1001:
                if (keyboardView != null) {
                    //Checks whether the current keyboard is alphabetical
                    if (((KeyboardLayout) keyboardView.getKeyboard()).isLetters()) {
                        if (!keyboardView.isShifted()) {
                            keyboardView.setShifted(true);
                        } else if (!capsLock) {
                            keyboardView.setShifted(true);
                            capsLock = true;
                        } else {
                            keyboardView.setShifted(false);
                            capsLock = false;
                        }
                    }

                    //Keep the shift state of the shown popup keyboard in sync
                    {
                        // A popup copies the shift state only when it opens, so an open one is
                        // updated here and redrawn.
                        final boolean shifted = keyboardView.isShifted();
                        if (keyboardView.popupWindow.isShowing()) {
                            keyboardView.popupView.setShifted(shifted);
                            keyboardView.invalidateAllKeys();
                        }
                    }
                    // Refreshed for every shift press, since all three states use a different
                    // icon.
                    updateShiftIcon();
                }
                break;

            default:
                // Any other code is a character; it is upper-cased while the view is shifted and
                // then cast to a single UTF-16 char.
                int code = primaryCode;
                //pentru mesagele cu majuscula
                if (isInputViewShown() && keyboardView.isShifted()) {
                    code = Character.toUpperCase(code);
                }
                getCurrentInputConnection().commitText(String.valueOf((char) code), 1);
                // Shift follows the editor's caps mode again after the commit, so a one-shot shift
                // ends unless capsLock is set.
                updateShiftState(getCurrentInputEditorInfo());
                break;
        }
    }

    /**
     * Keys with text output are ignored; input comes only through onKey.
     */
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
        hideKeyboard();
    }

    /**
     * Runs only when the left-swipe preference is set; it empties the field and then refreshes the
     * shift state.
     */
    @Override
    public void swipeLeft() {
        if (leftSwipeEnabled) {
			/*
			Slide Left To Delete All
			*/
            //find the current InputConnection
            InputConnection inputConnection = getCurrentInputConnection();
            if (inputConnection != null) {
                // Deletes all text around the cursor; both sides are asked for the full text
                // length, so no side is left short.
                // An editor that gives no extracted text has nothing to delete here.
                ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                CharSequence text = extractedText != null ? extractedText.text : "";
                if (text.length() > 0) {
                    //delete the text on both sides of the cursor
                    CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(text.length(), 0);
                    CharSequence textAfterCursor = inputConnection.getTextAfterCursor(text.length(), 0);
                    // The lengths the editor really returned are used. Example: text hello with
                    // the cursor after he deletes 2 characters before and 3 after.
                    inputConnection.deleteSurroundingText(textBeforeCursor.length(), textAfterCursor.length());
                    updateShiftState(getCurrentInputEditorInfo());
                }
            }
        }
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * dismiss the Popup Keyboard when other actions in progress
     */
    public final void dismissPopup() {
        // keyboardView is null until onCreateInputView runs, and switchKeyboard or onWindowHidden
        // may call this earlier.
        if (keyboardView != null) {
            keyboardView.dismissPopup();
        }
    }

    /**
     * requestHideSelf(0) asks the system to hide the window; closing() then resets the view, which
     * also dismisses its popup.
     */
    public final void hideKeyboard() {
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Chooses the portrait layout for the new field and reloads preferences before
     * onStartInputView shows it. Example: a text field with the email variation gets webKeyboard,
     * and a phone or date field gets phoneKeyboard.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
            case InputType.TYPE_CLASS_PHONE:
                currentKeyboard = phoneKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                //Set the currentkeyboard for webkeyboard in url, web, password and e-mail fields
                //Otherwise, we use the mainKeyboard
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    currentKeyboard = webKeyboard;
                } else {
                    currentKeyboard = mainKeyboard;
                }
                break;

            default:
                currentKeyboard = mainKeyboard;
                break;
        }

        // Caps lock never carries over to a new field.
        capsLock = false;
        /*
        Get preferences value
         */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            vibrateEnabled = prefs.getBoolean("vibrator", true);
            soundEnabled = prefs.getBoolean("sound", true);
            previewEnabled = prefs.getBoolean("preview", false);
            landscapeKeyboardEnabled = prefs.getBoolean("landscapeKeyboard", false);
            sendKeyEnabled = prefs.getBoolean("sendKey", false);
            leftSwipeEnabled = prefs.getBoolean("leftSwipe", false);

            // Stored as a string preference: a value that is not a number falls back to 15, and
            // larger values are capped. Example: 2500 becomes 1000.
            String vibrateIn = prefs.getString("vibrator-intensity", "15");

            if (vibrateIn != null && !vibrateIn.isEmpty()) {
                try {
                    vibrateIntensity = Integer.parseInt(vibrateIn);
                    if (vibrateIntensity > 1000) {
                        vibrateIntensity = 1000;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    vibrateIntensity = 15;
                }
            }
        }
    }

    /**
     * Applies the background colour each time the view is shown, then shows the chosen layout;
     * that switch also relabels the action key for the new field.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // With the default background in use, any saved custom colour is ignored.
        if (prefs.getBoolean("use-default-background", true)) {
            keyboardView.setBackgroundColor(getResources().getColor(R.color.back_color));
        } else {
            int backgroundColor = prefs.getInt("background-color", getResources().getColor(R.color.back_color));
            keyboardView.setBackgroundColor(backgroundColor);
        }
        switchKeyboard(currentKeyboard);
    }

    /**
     * Shifts a letters layout when caps lock is on or the editor's cursor caps mode is non-zero,
     * then refreshes the icon. Non-letter layouts keep their shift state, and a null EditorInfo
     * only refreshes the icon.
     */
    public final void updateShiftState(EditorInfo attr) {
        KeyboardLayout shownKeyboard = (KeyboardLayout) keyboardView.getKeyboard();
        if (attr != null && shownKeyboard.isLetters()) {
            int caps = 0;
            // Fields of type TYPE_NULL never auto-shift; caps stays 0 and only capsLock counts.
            if (attr.inputType != InputType.TYPE_NULL) {
                try {
                    caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            keyboardView.setShifted(capsLock || caps != 0);
        }
        updateShiftIcon();
    }

    /**
     * Closes any popup before the window goes away, so it can't stay on screen.
     */
    @Override
    public void onWindowHidden() {
        dismissPopup();
        super.onWindowHidden();
    }
}
