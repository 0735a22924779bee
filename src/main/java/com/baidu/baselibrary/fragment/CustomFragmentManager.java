/*
 * Wraps a FragmentManager and remembers one container id, set by loadFragment or by the page that
 * owns this manager, which startFragment reuses. loadFragment replaces the container's content
 * without using the back stack. startFragment hides the current page and adds the new one on the
 * back stack, so back shows the hidden page again.
 */
package com.baidu.baselibrary.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows pages (CustomFragment) through a FragmentManager: into a container view, or over the
 * page last shown there.
 */
public class CustomFragmentManager {
    private final FragmentManager fragmentManager;
    /**
     * Stays NO_ID until a container is known, which means startFragment needs loadFragment or
     * setContainerId to have run first.
     */
    private int containerId = View.NO_ID;

    public CustomFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Shows the page in the container in place of what it showed; a container without an id is
     * given one.
     */
    public void loadFragment(CustomFragment fragment, ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            // generateViewId gives an id that is unique within the app, so the transaction can
            // target this container.
            container.setId(View.generateViewId());
        }
        containerId = container.getId();
        // Pages record this manager as their host, so their getPageHost and any startFragment
        // through it use this container.
        fragment.setPageHost(this);
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Opens the page over the one shown in the container last used; back returns to that one.
     */
    public void startFragment(CustomFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The page now in the container is hidden rather than removed, which keeps it for when the
        // back stack is popped.
        Fragment current = fragmentManager.findFragmentById(containerId);
        if (current != null) {
            transaction.hide(current);
        }
        fragment.setPageHost(this);
        transaction.add(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
