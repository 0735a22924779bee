// Stand-in for AndroidX Fragment (androidx.fragment): the transaction a FragmentManager hands out.
package androidx.fragment.app;

final class BackStackRecord extends FragmentTransaction {

    private final FragmentManager manager;
    int index = -1;

    BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public int commit() {
        return commitInternal();
    }

    @Override
    public int commitAllowingStateLoss() {
        // Same as commit here; in AndroidX only commit throws once the manager has saved its
        // state.
        return commitInternal();
    }

    private int commitInternal() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        index = addToBackStack ? manager.allocBackStackIndex() : -1;
        manager.enqueueAction(this);
        return index;
    }

    @Override
    public void commitNow() {
        commitNowAllowingStateLoss();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        if (addToBackStack) throw new IllegalStateException("This transaction is already being added to the back stack");
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.execSingleAction(this);
    }
}
