package com.dradaro.blackkeyboard;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.DialogCallback;
import app.keyboard.SetariCallback;
import app.keyboard.SetariResultListener;
import app.keyboard.SettingsFragment;

// The settings activity: shows the settings fragment, asks for a rating and shows the loaded
// interstitial ad when the user leaves it.
public class SetariActivity extends AppCompatActivity implements DialogCallback {
    // The interstitial ad that SetariCallback stores once loaded.
    public r2.a_2 loadedAd;
    public SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onBackPressed can reach its rateManager.
        settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, settingsFragment)
            .commit();
        j2.m_2.a(this, SetariResultListener.INSTANCE);
        r2.a_2.a(this, new j2.d_2(new j2.d_2.a_2()), new SetariCallback(this));
    }

    // Leaving settings: the rate dialog when due, else the loaded ad, whose callback closes
    // settings; with neither, settings just closes.
    @Override
    public void onBackPressed() {
        // rateManager may still be null; a true result means a dialog is showing, and settings
        // stay open until it is answered.
        if (settingsFragment.rateManager != null && settingsFragment.rateManager.showRateDialog(this)) {
            return;
        }
        if (loadedAd != null) {
            loadedAd.c(this);
        } else {
            finish();
        }
    }

    @Override
    public void onDone() {
        // Settings close once the dialog reports it is done, so no answer returns the user to the
        // list.
        finish();
    }

    @Override
    public Activity getContext() {
        // The activity itself is handed out so the dialog is built on an Activity context.
        return this;
    }
}
