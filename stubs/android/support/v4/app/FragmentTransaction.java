/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentTransaction: each
 * step goes into a framework FragmentTransaction on the support Fragment's HostFragment.
 */
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentManager mManager;
    private final android.app.FragmentTransaction mTransaction;

    FragmentTransaction(android.app.FragmentManager manager, android.app.FragmentTransaction transaction) {
        mManager = manager;
        mTransaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mTransaction.add(containerViewId, fragment.mHost, tag);
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mTransaction.add(fragment.mHost, tag);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mTransaction.show(fragment.mHost);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mTransaction.hide(fragment.mHost);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mTransaction.addToBackStack(name);
        return this;
    }

    /**
     * The framework would run the transaction on a later turn of the main looper; this one runs
     * it before returning, so getFragments() and isAdded() see it at once. Must not be called
     * while the manager is running transactions or moving fragments (from a fragment callback).
     */
    public int commit() {
        int id = mTransaction.commit();
        mManager.executePendingTransactions();
        return id;
    }

    /**
     * Runs on a later turn of the main looper, as the framework does. Glide commits this way from
     * inside fragment callbacks, where the manager cannot run a transaction at once.
     */
    public int commitAllowingStateLoss() {
        return mTransaction.commitAllowingStateLoss();
    }
}
