/*
 * Robolectric tests of the settings screen and the values it writes. They cover the presence of
 * each preference key, the cleaning and capping of the vibration intensity text, the background
 * dialog's three buttons and the developer link's fallback from store to web. They also cover
 * leaving settings, which shows the rate dialog when due and otherwise the ad loaded at start, and
 * the banner's sizing and network check. Settings live in the default shared preferences, which
 * the keyboard service also reads, while launch and rate state live in "keyboard-prefs".
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodInfo;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.dradaro.blackkeyboard.KeyboardHost;
import com.dradaro.blackkeyboard.MyKeyboardView;
import com.dradaro.blackkeyboard.R;
import com.dradaro.blackkeyboard.SetariActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences keyboardPrefs = app.getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE);

    private static SetariActivity open() {
        SetariActivity activity = Robolectric.buildActivity(SetariActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * performClick runs the preference's handler; idling then lets any posted dialog or activity
     * start happen before the caller checks.
     */
    private static Preference click(SetariActivity activity, String key) {
        Preference preference = activity.settingsFragment.findPreference(key);
        preference.performClick();
        ShadowLooper.idleMainLooper();
        return preference;
    }

    private static String startedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents with a component are named by class; view intents for the store and web links
        // have no component, so their data string is returned instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void settingsOpenWithEveryPreferenceAndTheKeyboardReadsTheirChanges() throws Exception {
        // The input method declared in the manifest must name SetariActivity as its settings
        // activity, so the system's keyboard settings open this screen.
        InputMethodInfo method = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
            new Intent("android.view.InputMethod").setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0));
        assertEquals(SetariActivity.class.getName(), method.getSettingsActivity());

        SetariActivity activity = open();
        String[] keys = {"vibrator", "sound", "preview", "landscapeKeyboard", "sendKey", "leftSwipe",
            "use-default-background", "vibrator-intensity", "background-color-pick", "myAds", "install-guide"};
        for (String key : keys) {
            assertNotNull(key, activity.settingsFragment.findPreference(key));
        }
        // One click turns leftSwipe on from its off default, and a service created afterwards
        // reads it as enabled.
        SwitchPreferenceCompat leftSwipe = (SwitchPreferenceCompat) click(activity, "leftSwipe");
        assertTrue(leftSwipe.isChecked());
        assertTrue(new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0).service.leftSwipeEnabled);
    }

    @Test
    public void vibrationIntensityIsCleanedCappedAndShownInMs() {
        SetariActivity activity = open();
        EditTextPreference intensity = activity.settingsFragment.findPreference("vibrator-intensity");
        // Typed texts pair with the stored values: non-digits are dropped ("2a5" gives "25"),
        // empty or digit-free text falls back to "15", and "5000" is capped at "1000" with a
        // toast; the summary shows the stored value plus " ms".
        String[] typed = {"2a5", "", "5000", "abc"};
        String[] stored = {"25", "15", "1000", "15"};
        for (int i = 0; i < typed.length; i++) {
            // Clearing toasts makes each step see only its own toast, so null means none was
            // shown.
            ShadowToast.reset();
            intensity.setText(typed[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(stored[i], prefs.getString("vibrator-intensity", null));
            assertEquals(stored[i] + " ms", intensity.getSummary().toString());
            assertEquals(i == 2 ? "Vibration intensity cannot exceed 1000 ms" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    private d2.e_2 openColorPicker(SetariActivity activity) {
        click(activity, "background-color-pick");
        // The dialog is the latest one shown, and the first d2.e_2 in its view tree is returned
        // for the test to touch.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree; returns null when no view of that type exists.
     */
    private static d2.e_2 find(android.view.View view) {
        if (view instanceof d2.e_2) {
            return (d2.e_2) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                d2.e_2 found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(int button) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Each of the three buttons closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colorPickerStoresThePickedColorOrTheDefault() {
        SetariActivity activity = open();
        int backColor = app.getColor(R.color.back_color);
        d2.e_2 picker = openColorPicker(activity);
        // Before any choice, a() equals the back_color resource.
        assertEquals(backColor, picker.a());
        long now = SystemClock.uptimeMillis();
        // A touch near the top-left corner moves a() away from the default; the positive button
        // stores that value as "background-color", turns "use-default-background" off, and a new
        // keyboard paints it as its background.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        int picked = picker.a();
        assertTrue(picked != backColor);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, prefs.getInt("background-color", 0));
        assertFalse(prefs.getBoolean("use-default-background", true));
        MyKeyboardView keyboard = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0).service.keyboardView;
        assertEquals(picked, ((ColorDrawable) keyboard.getBackground()).getColor());

        // Reopening starts from the stored value; the negative button discards a new touch and
        // leaves both preferences as they were.
        picker = openColorPicker(activity);
        assertEquals(picked, picker.a());
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(picked, prefs.getInt("background-color", 0));
        assertFalse(prefs.getBoolean("use-default-background", true));

        openColorPicker(activity);
        // The neutral button turns the default background back on but keeps the stored color.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("use-default-background", false));
        assertEquals(picked, prefs.getInt("background-color", 0));
    }

    @Test
    public void developerPageOpensInTheStoreOrElseOnTheWeb() {
        SetariActivity activity = open();
        click(activity, "myAds");
        // With activity checks off, the store link starts even though nothing handles it.
        assertEquals("market://developer?id=Example+Developer", startedActivity());

        // Once activity checks are on, nothing handles the store link, so the click falls back to
        // the web link, which the registered browser with an http VIEW filter accepts.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(activity, "myAds");
        assertEquals("http://play.google.com/store/apps/developer?id=Example+Developer", startedActivity());
    }

    // Leaves settings with back and returns the rate dialog, if one shows.
    private AlertDialog leave(SetariActivity activity) {
        // Clearing recorded dialogs makes a null result mean that no dialog showed on this back
        // press.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void installedDaysAgo(long days) {
        // The install date is stored in epoch milliseconds, so the days are converted before
        // subtracting.
        keyboardPrefs.edit().putLong("DateInstall", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
    }

    private long storedDateFromNow() {
        return keyboardPrefs.getLong("DateInstall", 0) - System.currentTimeMillis();
    }

    @Test
    public void rateDialogShowsOnlyWhenDueAndEachAnswerSetsTheNextDate() {
        // The first run stores the date and asks nothing.
        assertNull(leave(open()));
        // The first open stores the current time as the install date, within a minute; four days
        // later the dialog is not yet due.
        assertTrue(Math.abs(storedDateFromNow()) < 60_000);
        installedDaysAgo(4);
        assertNull(leave(open()));

        // Each answer pairs with how many days ahead of now the next date lands: neutral gives 0,
        // negative gives 25, and cancelling (the 0 entry) gives 0; each answer also finishes
        // settings.
        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, 0};
        long[] daysAhead = {0, 25, 0};
        for (int i = 0; i < buttons.length; i++) {
            // Six days after install the dialog is due, and it keeps settings open until answered.
            installedDaysAgo(6);
            SetariActivity activity = open();
            AlertDialog dialog = leave(activity);
            assertEquals("Rate BlackKeyboard", shadowOf(dialog).getTitle().toString());
            assertFalse(activity.isFinishing());
            if (buttons[i] != 0) {
                dialog.getButton(buttons[i]).performClick();
            } else {
                dialog.cancel();
            }
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
            assertTrue(Math.abs(storedDateFromNow() - TimeUnit.DAYS.toMillis(daysAhead[i])) < 60_000);
        }

        installedDaysAgo(6);
        SetariActivity activity = open();
        // Rating opens this app's store page, records RateItStatus and finishes; after that,
        // leaving never shows the dialog.
        leave(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(keyboardPrefs.getBoolean("RateItStatus", false));
        assertEquals("market://details?id=com.dradaro.blackkeyboard", startedActivity());
        assertTrue(activity.isFinishing());
        assertNull(leave(open()));
    }

    @Test
    public void interstitialShowsOnLeavingAndSettingsClose() {
        // With the rating already done, back goes to the loaded ad, whose callback clears loadedAd
        // and finishes settings.
        keyboardPrefs.edit().putBoolean("RateItStatus", true).commit();
        SetariActivity activity = open();
        assertNotNull(activity.loadedAd);
        assertNull(leave(activity));
        assertNull(activity.loadedAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsSizedForTheScreenAndOnlyAddedOnline() {
        String[] screens = {"w411dp-h846dp", "w480dp-h846dp", "w600dp-h846dp", "w640dp-h846dp",
            "w800dp-h846dp", "w411dp-h400dp", "w411dp-h300dp"};
        // Each screen qualifier pairs with the number expected in banner.c.b: widths from 411 to
        // 800 dp at 846 dp high give 64 to 90, while 411 dp screens 400 and 300 dp high give 60
        // and 50.
        int[] heights = {64, 68, 77, 81, 90, 60, 50};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            j2.f_2 banner = open().settingsFragment.adBanner;
            assertNotNull(banner.getParent());
            assertEquals("home-banner", banner.b);
            assertEquals(screens[i], heights[i], banner.c.b);
        }

        // With no active network the banner is created but given no parent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(open().settingsFragment.adBanner.getParent());
    }
}
