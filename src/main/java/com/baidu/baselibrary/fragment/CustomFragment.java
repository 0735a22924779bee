package com.baidu.baselibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment seen as a page. Besides the fragment lifecycle it reports when the page is really
 * in front of the user: onPageResume when it is resumed, not hidden, meant to be visible (e.g.
 * the current page of a pager) and its parent page is in front too; onPagePause when any of that
 * ends.
 */
public class CustomFragment extends Fragment {
    private CustomFragmentManager childManager;
    private CustomFragmentManager pageHost;
    private CustomFragment parentPage;
    private boolean resumed;
    private boolean pageVisible;
    private boolean pageDestroyed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageDestroyed = false;
        return onCreatePageView(inflater, container, savedInstanceState);
    }

    /**
     * The page's view; null for a page without one.
     */
    public ViewGroup onCreatePageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageViewCreated(view, savedInstanceState);
    }

    public void onPageViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updatePageVisibility();
    }

    @Override
    public void onPause() {
        resumed = false;
        updatePageVisibility();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updatePageVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePageVisibility();
    }

    @Override
    public void onDestroyView() {
        resumed = false;
        updatePageVisibility();
        pageDestroyed = true;
        onPageDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onPageDestroy();
        super.onDestroy();
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    public void onPageDestroyView() {
    }

    public void onPageDestroy() {
    }

    /**
     * Makes this page's visibility follow the given parent page's.
     */
    public void attachParent(CustomFragment parent) {
        this.parentPage = parent;
    }

    /**
     * Whether the page's view is gone (destroyed, or never created); work that would touch the
     * view should stop.
     */
    public boolean isPageDestroyed() {
        return pageDestroyed || getView() == null;
    }

    public boolean isPageVisible() {
        CustomFragment parent = parentPage != null ? parentPage
                : (getParentFragment() instanceof CustomFragment ? (CustomFragment) getParentFragment() : null);
        return resumed && !isHidden() && getUserVisibleHint() && (parent == null || parent.isPageVisible());
    }

    private void updatePageVisibility() {
        boolean visible = isPageVisible();
        if (visible == pageVisible) {
            return;
        }
        pageVisible = visible;
        if (visible) {
            onPageResume();
        } else {
            onPagePause();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof CustomFragment) {
                    ((CustomFragment) child).updatePageVisibility();
                }
            }
        }
    }

    /**
     * Manager for pages shown inside this page.
     */
    public CustomFragmentManager getChildManager() {
        if (childManager == null) {
            childManager = new CustomFragmentManager(getChildFragmentManager());
        }
        return childManager;
    }

    /**
     * The manager that shows this page, able to open another page in its place.
     */
    public CustomFragmentManager getPageHost() {
        if (pageHost == null) {
            pageHost = new CustomFragmentManager(getParentFragmentManager());
            pageHost.setContainerId(getId());
        }
        return pageHost;
    }

    void setPageHost(CustomFragmentManager host) {
        this.pageHost = host;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Activity getHostContext() {
        return getActivity();
    }

    /**
     * The page's arguments, an empty bundle when it was given none.
     */
    @NonNull
    public Bundle getArgs() {
        Bundle args = getArguments();
        return args != null ? args : Bundle.EMPTY;
    }

    public void setArgumentBundle(@Nullable Bundle args) {
        setArguments(args);
    }

    /**
     * Hides from and shows to in from's place.
     */
    public void swapFragment(CustomFragment from, CustomFragment to) {
        FragmentSwitcher.switchFragment(from, to);
    }

    /**
     * Closes this page: leaves the back stack when it was opened on it and is on top; otherwise it
     * is removed, and a page of the activity itself closes the activity.
     */
    public void finish() {
        if (!isAdded()) {
            return;
        }
        if (getParentFragmentManager().getBackStackEntryCount() > 0 && getParentFragmentManager().findFragmentById(getId()) == this) {
            getParentFragmentManager().popBackStack();
        } else if (getParentFragment() == null) {
            requireActivity().finish();
        } else {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void closePage() {
        finish();
    }

    /**
     * Back pressed while this page is on top; true when the page has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
