/*
 * Hosts CustomFragment pages and keeps a list of dialogs registered over it. findViewById falls
 * back to those dialogs' windows, so a transaction on this activity's fragment manager can find a
 * container that lives in a dialog. When a dialog is removed, the fragments whose views sit in its
 * window are removed too. Back presses go first to the topmost visible page.
 */
package com.baidu.baselibrary.fragment;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows CustomFragment pages.
 */
public class CustomFragmentActivity extends AppCompatActivity {
    private CustomFragmentManager customFragmentManager;
    /**
     * Holds dialogs in the order they were added; addCustomDialog and removeCustomDialog must be
     * paired, or a closed dialog stays searchable.
     */
    private final List<Dialog> customDialogs = new ArrayList<>();

    public CustomFragmentManager getCustomFragmentManager() {
        if (customFragmentManager == null) {
            customFragmentManager = new CustomFragmentManager(getSupportFragmentManager());
        }
        return customFragmentManager;
    }

    /**
     * Views are found in the custom dialogs open over this activity too: the pages of a dialog's
     * pager go through this activity's fragment manager, and their container is in its window.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // Dialogs are searched newest first, and the loop stops at the first match. So when two
        // open dialogs share an id, the top one wins.
        for (int i = customDialogs.size() - 1; view == null && i >= 0; i--) {
            view = customDialogs.get(i).findViewById(id);
        }
        return view;
    }

    public void addCustomDialog(Dialog dialog) {
        customDialogs.add(dialog);
    }

    /** The dialog closed: the pages shown in its window are removed with it. */
    public void removeCustomDialog(Dialog dialog) {
        customDialogs.remove(dialog);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // A fragment belongs to the dialog when its view's root is the dialog window's decor
            // view. Fragments without a view are left alone.
            if (fragment.getView() != null && fragment.getView().getRootView() == dialog.getWindow().getDecorView()) {
                transaction.remove(fragment);
            }
        }
        // All matches are removed in one transaction, and allowing state loss lets this run after
        // the activity's state is saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Window features must be asked for before the content view is set.
     */
    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    /**
     * The page on top gets the back press first; when it does not handle it, the back stack is
     * popped or the activity closes.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the last added fragment down, and only the first visible CustomFragment is
        // asked. The break ends the walk whether or not that page handled the press, so lower
        // pages never see it.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof CustomFragment && fragment.isVisible()) {
                if (((CustomFragment) fragment).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }
}
