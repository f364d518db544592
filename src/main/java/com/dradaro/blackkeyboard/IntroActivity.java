/*
 * Routes each app launch: when the "IsFirstTimeLaunch" flag in the "keyboard-prefs" file is unset
 * or true, onCreate shows a pager of guide pages whose next button is handled by
 * NextPageClickListener. Otherwise onCreate calls finishIntro at once, which clears the flag,
 * starts SetariActivity and finishes, so every later launch goes straight to settings.
 */
package com.dradaro.blackkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.keyboard.IntroPagerAdapter;
import app.keyboard.NextPageClickListener;

// The launcher: the install guide on the first launch (or when asked for again), else settings.
public class IntroActivity extends AppCompatActivity {
    /**
     * The tests read this to find the shown page; it stays null when the guide is skipped.
     */
    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as true, so a fresh install sees the guide; the return keeps the
        // guide layout off an activity that is already finishing.
        if (!getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE).getBoolean("IsFirstTimeLaunch", true)) {
            finishIntro();
            return;
        }
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.view_pager);
        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        viewPager.setAdapter(adapter);
        findViewById(R.id.btn_next).setOnClickListener(new NextPageClickListener(this, adapter));
    }

    // Leave the guide for settings; later launches skip it.
    public void finishIntro() {
        SharedPreferences.Editor editor = getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.apply();
        startActivity(new Intent(this, SetariActivity.class));
        finish();
    }
}
