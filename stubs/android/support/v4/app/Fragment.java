/*
 * Stand-in for the Android support library's android.support.v4.app.Fragment: a fragment carried
 * by a framework android.app.Fragment (its HostFragment), so the activity's framework
 * FragmentManager really adds, shows and hides it and drives its lifecycle, which the host passes
 * on to it.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library, an override that skips super is not caught; no
 * SuperNotCalledException is thrown.
 */
public class Fragment {

    // The framework fragment that the FragmentManager holds for this one.
    final HostFragment mHost = new HostFragment();

    public Fragment() {
        mHost.mFragment = this;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final boolean isAdded() {
        return mHost.isAdded();
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void onAttach(Activity activity) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    /**
     * The framework fragment that carries a support Fragment: the FragmentManager adds, shows and
     * hides this one, and each lifecycle call it gets goes on to the support Fragment.
     */
    public static class HostFragment extends android.app.Fragment {
        Fragment mFragment;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            mFragment.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            mFragment.onHiddenChanged(hidden);
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mFragment.onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mFragment.onLowMemory();
        }
    }
}
