package app.keyboard;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

// App intro pager adapter. Holds the pages of the intro.
public class IntroPagerAdapter extends FragmentStateAdapter {
    public IntroPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int c() {
        // Return number of fragments (Pages). Two pages only.
        return 2;
    }
}
