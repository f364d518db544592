package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dradaro.blackkeyboard.R;

// A single page of the intro. Shows one of the intro layouts.
public class IntroFragment extends Fragment {
    // Properties.
    // The ids of the various layouts.
    public final int[] layoutIds = {R.layout.intro_frag01, R.layout.intro_frag02};
    // The page index for this fragment.
    public int pageIndex = 1;

    /**
     * Restores the page index from the "nrFragment" argument. It stays 1 when the key or the
     * bundle is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Get the fragment index from the arguments.
            pageIndex = getArguments().getInt("nrFragment", 1);
        }
    }

    /**
     * pageIndex indexes layoutIds, so it must be 0 or 1. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and return the root view.
        return inflater.inflate(layoutIds[pageIndex], container, false);
    }
}
