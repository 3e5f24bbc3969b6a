package com.evronor.tupVision.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments. Subclasses only use the androidx Fragment API.
 */
public abstract class Fragment_Base extends Fragment {

    public Fragment_Base() {
        super();
    }
}
