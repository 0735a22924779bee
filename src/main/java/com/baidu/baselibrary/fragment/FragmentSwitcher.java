/*
 * Changes which of two fragments is shown in one container, using a single hide/show or hide/add
 * transaction.
 */
package com.baidu.baselibrary.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches between sibling fragments in one container.
 */
public final class FragmentSwitcher {

    private FragmentSwitcher() {
    }

    /**
     * Hides from and shows to, adding to into from's container the first time.
     */
    public static void switchFragment(Fragment from, Fragment to) {
        // Does nothing when either fragment is missing, when both are the same, or when from is
        // not added, because from's manager and container id are needed.
        if (from == null || to == null || from == to || !from.isAdded()) {
            return;
        }
        FragmentTransaction transaction = from.getParentFragmentManager().beginTransaction().hide(from);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // from.getId() is the id of from's container, so to is added to the same container; on
            // later switches it is only shown again.
            transaction.add(from.getId(), to);
        }
        transaction.commitAllowingStateLoss();
    }
}
