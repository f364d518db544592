/*
 * Robolectric tests of the launch flow. On the first launch the user walks two guide pages with
 * the next button and ends in settings, while a later launch skips straight to settings. The
 * settings "install-guide" preference sets the first-launch flag back and restarts the guide at
 * its first page. The helpers launch an activity and drain the main looper, read the shown page's
 * text and press next, so each check sees the state after posted work has run.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradaro.blackkeyboard.IntroActivity;
import com.dradaro.blackkeyboard.R;
import com.dradaro.blackkeyboard.SetariActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private final SharedPreferences keyboardPrefs =
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE);

    private static IntroActivity launch() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Runs the work posted during setup so later checks see its effects.
        ShadowLooper.idleMainLooper();
        return intro;
    }

    // The text of the page that the pager shows.
    private static String page(IntroActivity intro) {
        // The fragment manager may hold more than one IntroFragment, so the shown one is the
        // fragment whose pageIndex equals the pager's current item; its root view is taken to be a
        // TextView.
        int shown = intro.viewPager.getCurrentItem();
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IntroFragment && ((IntroFragment) fragment).pageIndex == shown) {
                return ((TextView) fragment.getView()).getText().toString();
            }
        }
        // Fails the test when no attached page matches the current item.
        throw new AssertionError("page " + shown + " is not shown");
    }

    private static void next(IntroActivity intro) {
        intro.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity that was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTwoPagesThenSettings() {
        IntroActivity intro = launch();
        assertTrue(page(intro).startsWith("Step 1"));
        next(intro);
        assertTrue(page(intro).startsWith("Step 2"));
        // After the first press the guide is still open; only the press on the last page finishes
        // it.
        assertFalse(intro.isFinishing());
        next(intro);
        assertEquals(SetariActivity.class.getName(), startedActivity());
        assertTrue(intro.isFinishing());
        assertFalse(keyboardPrefs.getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void laterLaunchGoesStraightToSettings() {
        // commit writes synchronously, so the activity built next reads false.
        keyboardPrefs.edit().putBoolean("IsFirstTimeLaunch", false).commit();
        IntroActivity intro = launch();
        assertEquals(SetariActivity.class.getName(), startedActivity());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void installGuideInSettingsShowsTheIntroAgainFromPageOne() {
        keyboardPrefs.edit().putBoolean("IsFirstTimeLaunch", false).commit();
        SetariActivity settings = Robolectric.buildActivity(SetariActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settings.settingsFragment.findPreference("install-guide").performClick();
        // The preference sets the flag back to true; the false default makes this check fail if
        // the key is absent.
        assertTrue(keyboardPrefs.getBoolean("IsFirstTimeLaunch", false));
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        // Building the intro from the captured intent starts it as Android would after settings
        // closes.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(intro.isFinishing());
        assertTrue(page(intro).startsWith("Step 1"));
    }
}
