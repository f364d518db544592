package app.keyboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

// App intro pager adapter. Holds the pages of the intro.
public class IntroPagerAdapter extends FragmentStateAdapter {
    public IntroPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        // Return number of fragments (Pages). Two pages only.
        return 2;
    }

    // The page at this position: an IntroFragment showing the layout of that index.
    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("nrFragment", position);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
