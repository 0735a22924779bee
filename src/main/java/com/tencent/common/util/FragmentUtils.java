/*
 * Wraps a single replace transaction, with an optional back-stack entry, that is committed even
 * after the host has saved its state.
 */
package com.tencent.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions in one call.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Shows fragment in the container in place of what is there; with addToBackStack, back
     * returns to the previous one.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean addToBackStack) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // The entry is named by the fragment's class name, so popBackStack with that name can
            // return to this state.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // Unlike commit(), this does not throw after onSaveInstanceState, but the change can be
        // lost if the host is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }
}
