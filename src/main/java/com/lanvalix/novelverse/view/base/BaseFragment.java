/*
 * Base for the app's fragments that works out page visibility from the lifecycle and registers
 * with the default EventBus on demand. onCreate registers a page whose useEventBus returns true,
 * and onDestroy unregisters whatever is registered. onResume, onPause, onHiddenChanged and
 * setUserVisibleHint each feed onVisibilityChanged, which calls onVisibilityUpdated once the page
 * is both shown and user visible. isActive reports whether the host activity is still usable.
 */
package com.lanvalix.novelverse.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment of the app's own pages: keeps the context it is attached to and builds its view
 * through {@link #onCreateContentView}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onAttach and never cleared, so it keeps the last context after the fragment
     * detaches.
     */
    protected Context mContext;

    /**
     * A new instance of the fragment class with the given arguments (which may be null).
     */
    public static <T extends Fragment> T createWithArguments(@NonNull Class<T> clazz, @Nullable Bundle args) {
        // A missing no-argument constructor, an abstract class or an inaccessible constructor
        // fails here and is rethrown as IllegalArgumentException naming the class.
        try {
            T fragment = clazz.getDeclaredConstructor().newInstance();
            // With null args nothing is set, so getArguments in the new fragment returns null.
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create fragment " + clazz.getName(), e);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    /**
     * The page's own view, inflated into the container without attaching it.
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The activity the fragment is attached to, or null when detached.
     */
    @Nullable
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** A page that answers bus events returns true; it is registered while it exists. */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the isRegistered check.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Checked regardless of useEventBus, so any registration of this fragment is undone before
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // Visibility: the page is "root visible" while resumed and not hidden, "user visible" when the
    // pager also shows it (user-visible hint). Subclasses hear every change.

    protected void onVisibilityChanged(boolean rootVisible, boolean userVisible, boolean reload) {
        // A resumed, shown page marked visible by its pager arrives as (true, true) and triggers
        // onVisibilityUpdated; a hidden page gives (false, false).
        if (rootVisible && userVisible) {
            onVisibilityUpdated();
        }
    }

    /** The page has just become visible to the user. */
    protected void onVisibilityUpdated() {
    }

    public boolean isUserVisible() {
        // All three must hold; a page that is hidden, or not marked visible by its pager, is not
        // user visible.
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(!isHidden(), isUserVisible(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports the page as not visible, whatever its hidden state or hint.
        onVisibilityChanged(false, false, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a paused fragment still gives rootVisible false, because isResumed is required
        // too.
        onVisibilityChanged(!hidden && isResumed(), isUserVisible(), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before resume are not reported; onResume reads the hint again through
        // isUserVisible.
        if (isResumed()) {
            onVisibilityChanged(!isHidden(), isUserVisible(), false);
        }
    }

    /** The host activity, or null when detached. */
    @Nullable
    public FragmentActivity getSafeActivity() {
        return getActivity();
    }

    /** Attached to a live activity. */
    public boolean isActive() {
        FragmentActivity activity = getActivity();
        // isAdded alone is not enough, as the activity may already be finishing or destroyed.
        return isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The layout shown when a page fails to load (message and retry button). */
    protected int getErrorLayoutId() {
        return com.star.saganovel.R.layout.layout_error;
    }
}
