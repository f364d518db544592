package app.keyboard;

import android.view.View;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dradaro.blackkeyboard.IntroActivity;

import java.util.Objects;

// Implement a click listener for the 'Next' button. 
// When the user clicks on the next button pass/flick to the next page of the intro activity.
public final class NextPageClickListener implements View.OnClickListener {
    // Properties.
    // The intro activity.
    public final IntroActivity activity;
    // Pager adapter.
    public final FragmentStateAdapter adapter;

    // Instantiate the click listener with the context and pager adapter.
    public NextPageClickListener(IntroActivity activity, FragmentStateAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    // Handle the next button click.
    // v The button view.
    @Override
    public void onClick(View v) {
        // Get the next page index.
        int nextPage = activity.viewPager.getCurrentItem() + 1;
        // This throws NullPointerException when the listener was built without an adapter, even
        // though the adapter is not used after this.
        Objects.requireNonNull(adapter);
        // Proceed, if there is another page (the intro has two pages).
        if (nextPage < 2) {
            activity.viewPager.setCurrentItem(nextPage);
        } else {
            // Last page reached, leave the intro.
            activity.finishIntro();
        }
    }
}
