package com.zalmevio.shangyantong.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment that hosts other fragments in one of its own containers, through its child fragment
 * manager.
 */
public abstract class BaseContainerFragment extends BasicFragment {

    /**
     * Puts fragment into the container with that id, replacing what is there. With
     * addToBackStack the replaced fragment comes back on Back.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes a child fragment. Null, or a fragment that is not a child here, is ignored.
     */
    public void removeFragment(Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        if (fragment == null || !manager.getFragments().contains(fragment)) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
