package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dradaro.blackkeyboard.R;

// Code that controls the settings fragment. This fragment is used to control application
// preferences. Listeners for changed preferences are bound to this fragment.
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Properties.
    // Constants. The 'use default color' preference.
    static final String USE_DEFAULT_BACKGROUND = "use-default-background";
    // The app rate manager instance.
    public RateManager rateManager;
    // The AdView for the banner ad.
    public j2.f_2 adBanner;

    // Create the settings view.
    /**
     * @param inflater. Layout inflater.
     * @param container. Parent container.
     * @param savedInstanceState. Instance state.
     * @return View inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Delegate to the super method.
        final LinearLayout linearLayout = (LinearLayout)super.onCreateView(inflater,
                                              container, savedInstanceState);
        // Do not display the ad banner if there is no context.
        if (getContext() == null) {
            return linearLayout;
        }
        // Create the banner view.
        adBanner = new j2.f_2(getContext());
        // The identifier <string name="home_banner_ad_id"></string>.
        adBanner.setAdUnitId(getString(R.string.home_banner_ad_id));
        // Only request an ad when a network connection is available.
        final ConnectivityManager conManager = (ConnectivityManager) getActivity()
                                                   .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network. In that case no banner is added to the
        // layout at all.
        final boolean isConnected = networkInfo != null &&
                                        networkInfo.isConnectedOrConnecting();
        if (isConnected) {
            // Load the banner only if the mobile is connected to the internet.
            j2.d_2 request = new j2.d_2(new j2.d_2.a_2());
            // Get available width in dp.
            final Display display = getActivity().getWindowManager().getDefaultDisplay();
            final DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            final float widthPixels = outMetrics.widthPixels;
            final float density = outMetrics.density;
            // The width is converted to dp. For example, 1080 px at density 2.625 gives 411 dp.
            final int adWidth = (int)(widthPixels/density);
            // Get the screen height in dp, or -1 if it is not available.
            final Context context = getContext();
            Resources resources;
            DisplayMetrics displayMetrics;
            int screenHeight;
            if (context != null && (resources = (context.getApplicationContext() != null
                    ? context.getApplicationContext() : context).getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                // The screen height is in dp. For example, 2220 px at density 2.625 rounds to 846
                // dp.
                screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeight = -1;
            }
            // Compute the banner size for the available width and screen height.
            j2.e_2 adSize;
            // If the height is unknown, a fixed size is used and the width-based calculation is
            // skipped.
            if (screenHeight == -1) {
                adSize = j2.e_2.q;
            } else {
                // The banner may take at most 15% of the screen height and never more than 90 dp.
                // For example, 846 dp gives round(126.9), which is capped to 90.
                int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                int height;
                if (adWidth > 655) {
                    height = Math.round(adWidth / 728.0F * 90.0F);
                } else if (adWidth > 632) {
                    height = 81;
                } else if (adWidth > 526) {
                    height = Math.round(adWidth / 468.0F * 60.0F);
                } else if (adWidth > 432) {
                    height = 68;
                } else {
                    // For example, a width of 411 dp gives round(411 / 320 * 50) = 64.
                    height = Math.round(adWidth / 320.0F * 50.0F);
                }
                // The height is clamped to the range [50, maxHeight]. The floor of 50 wins even if
                // maxHeight is smaller, for example on a 300 dp screen where maxHeight is 45.
                adSize = new j2.e_2(adWidth, Math.max(Math.min(height, maxHeight), 50));
            }
            adSize.d = true;
            adBanner.setAdSize(adSize);
            // Attach the Ad Request object to the AdView.
            adBanner.a(request);
            // Add the AdView as a view inside the main fragment.
            linearLayout.addView(adBanner);
        }
        return linearLayout;
    }

    // Start listening for preference changes.
    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and unregistration in the paired method, so changes arrive
        // only while this pair is active.
        getPreferenceScreen().getSharedPreferences()
           .registerOnSharedPreferenceChangeListener(this);
    }

    // Stop listening for preference changes.
    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
           .unregisterOnSharedPreferenceChangeListener(this);
    }

    // Load the preferences layout from xml. Setup dialog behaviour.
    /**
     * @param savedInstanceState. Instance state.
     * @param rootKey. Save point key.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Add preferences, defined in res/xml/setari_home.xml.
        setPreferencesFromResource(R.xml.setari_home, rootKey);
        // Get shared preferences.
        final SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
        // Pull the persisted vibrator duration.
        EditTextPreference vibrationPressDuration = (EditTextPreference)findPreference("vibrator-intensity");
        if (vibrationPressDuration != null) {
            // The summary shows the stored value with " ms" appended, defaulting to "15 ms".
            vibrationPressDuration.setSummary(prefs.getString("vibrator-intensity", "15") + " ms");
        }
        // Instantiate the rate manager.
        if (getContext() != null) {
            rateManager = new RateManager(getContext());
        }
        // Update the developer preference.        
        Preference pref = findPreference("myAds");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new DeveloperClickListener(this));
        }
        // Update the re-read install guide listener.
        Preference preference = findPreference("install-guide");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new InstallGuideClickListener(this));
        }
        // Setup the background color this time.
        preference = findPreference("background-color-pick");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackgroundColorClickListener(this, prefs));
        }
    }

    // Handle shared preferences changed.
    /**
     * @param sharedPreferences. Preferences.
     * @param key. Changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Special handling of the duration of the vibrator pressing.
        if ("vibrator-intensity".equals(key)) {
            final Preference intensityPreference = findPreference(key);
            int parsedValue = 15;
            // Remove all non-numeric characters.
            final String newValue = sharedPreferences.getString(key, "15").replaceAll("[\\D]", "");
            try {
                // Try to parse value into integer.
                parsedValue = Integer.parseInt(!newValue.isEmpty() ? newValue : "15");
                // Values above 1000 are capped. For example, "2500" is stored as "1000" after the
                // toast.
                if (parsedValue > 1000) {
                    // Display a 'toast' value for out-of-band vibrator press durations.
                    Toast.makeText(getContext(), "Vibration intensity cannot exceed 1000 ms", Toast.LENGTH_LONG).show();
                    parsedValue = 1000;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                // Only digits are left, so the value is too long for an int: capped as well.
                parsedValue = 1000;
            }
            // Update the preference summary.
            if (intensityPreference != null) {
                intensityPreference.setSummary(parsedValue + " ms");
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writing the cleaned value back fires this listener again. The value then parses to
            // itself, so the rewrite repeats at most once more with the same text.
            editor.putString("vibrator-intensity", "" + parsedValue);
            editor.apply();
        }
    }
}
