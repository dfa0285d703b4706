/*
 * Makes each screen configure the activity toolbar in onResume, after super.onResume, so returning
 * from another screen restores it.
 */
package com.mobile.bonrix.rechargexp.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens shown inside an activity; each one sets up the activity's toolbar when it
 * comes to the front.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setToolbarForFragment();

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }
}
