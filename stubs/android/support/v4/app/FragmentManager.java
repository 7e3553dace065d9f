/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentManager: works on an
 * activity's framework FragmentManager, where support Fragments live as their HostFragments.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager, mManager.beginTransaction());
    }

    // The added support fragments, in the order they were added.
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : mManager.getFragments()) {
            if (fragment instanceof Fragment.HostFragment) {
                fragments.add(((Fragment.HostFragment) fragment).mFragment);
            }
        }
        return fragments;
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = mManager.findFragmentByTag(tag);
        if (fragment instanceof Fragment.HostFragment) {
            return ((Fragment.HostFragment) fragment).mFragment;
        }
        return null;
    }
}
