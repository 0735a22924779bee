// Stand-in for AndroidX Fragment (androidx.fragment): Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A piece of an activity's UI with its own lifecycle, driven by the FragmentManager that holds it.
 */
public class Fragment implements ComponentCallbacks, View.OnCreateContextMenuListener, LifecycleOwner,
        ViewModelStoreOwner {

    static final int INITIALIZING = -1;
    static final int ATTACHED = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 4;
    static final int STARTED = 5;
    static final int RESUMED = 7;

    int mState = INITIALIZING;
    Bundle mArguments;
    Bundle mSavedFragmentState;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager = new FragmentManager();
    Fragment mParentFragment;
    int mFragmentId;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mRemoving;
    boolean mHidden;
    boolean mDetached;
    boolean mIsCreated;
    int mBackStackNesting;
    boolean mUserVisibleHint = true;
    boolean mMenuVisible = true;
    boolean mCalled;
    Lifecycle.State mMaxState = Lifecycle.State.RESUMED;
    ViewGroup mContainer;
    View mView;
    LayoutInflater mLayoutInflater;
    SparseArray<Parcelable> mSavedViewState;

    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private ViewLifecycleOwner mViewLifecycleOwner;
    private final MutableLiveData<LifecycleOwner> mViewLifecycleOwnerLiveData = new MutableLiveData<>();
    private ViewModelStore mViewModelStore;

    public Fragment() {
    }

    /** Creates a fragment of the named class by its empty constructor, with the given arguments. */
    @Deprecated
    @NonNull
    public static Fragment instantiate(@NonNull Context context, @NonNull String fname, @Nullable Bundle args) {
        try {
            Class<?> clazz = Class.forName(fname, false, context.getClassLoader());
            Fragment f = (Fragment) clazz.getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // This stub throws IllegalStateException; AndroidX throws
            // Fragment.InstantiationException, a RuntimeException subclass, so code catching that
            // type will not see these failures here.
            throw new IllegalStateException("Unable to instantiate fragment " + fname
                    + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }

    // ---- identity and arguments ----

    public final int getId() {
        return mFragmentId;
    }

    @Nullable
    public final String getTag() {
        return mTag;
    }

    public void setArguments(@Nullable Bundle args) {
        // No check here; AndroidX throws IllegalStateException when the fragment is already
        // attached to a manager whose state has been saved.
        mArguments = args;
    }

    @Nullable
    public final Bundle getArguments() {
        return mArguments;
    }

    @NonNull
    public final Bundle requireArguments() {
        if (mArguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return mArguments;
    }

    // ---- host ----

    @Nullable
    public Context getContext() {
        return mHost;
    }

    @NonNull
    public final Context requireContext() {
        Context c = getContext();
        if (c == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return c;
    }

    @Nullable
    public final FragmentActivity getActivity() {
        return mHost;
    }

    @NonNull
    public final FragmentActivity requireActivity() {
        FragmentActivity a = getActivity();
        if (a == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return a;
    }

    @Nullable
    public final Object getHost() {
        return mHost;
    }

    @NonNull
    public final Resources getResources() {
        return requireContext().getResources();
    }

    @NonNull
    public final CharSequence getText(@StringRes int resId) {
        return getResources().getText(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId, @Nullable Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Nullable
    @Deprecated
    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @NonNull
    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }

    @NonNull
    public final FragmentManager getChildFragmentManager() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        return mChildFragmentManager;
    }

    @Nullable
    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    @NonNull
    public final Fragment requireParentFragment() {
        if (mParentFragment == null) throw new IllegalStateException("Fragment " + this + " is not a child Fragment.");
        return mParentFragment;
    }

    // ---- state ----

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isDetached() {
        return mDetached;
    }

    public final boolean isRemoving() {
        return mRemoving;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public final boolean isHidden() {
        return mHidden || (mParentFragment != null && mParentFragment.isHidden());
    }

    public final boolean isInLayout() {
        // Always false in this stub; AndroidX returns true for a fragment inflated from a layout's
        // fragment tag.
        return false;
    }

    public final boolean isStateSaved() {
        return mFragmentManager != null && mFragmentManager.isStateSaved();
    }

    @Deprecated
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    @Deprecated
    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setMenuVisibility(boolean menuVisible) {
        mMenuVisible = menuVisible;
    }

    /**
     * Ignored in this stub; AndroidX records the flag and asks the host to rebuild its options
     * menu when the fragment is added and not hidden.
     */
    public void setHasOptionsMenu(boolean hasMenu) {
    }

    /**
     * Ignored in this stub; AndroidX keeps a retained fragment instance alive across the activity
     * being recreated for a configuration change.
     */
    @Deprecated
    public void setRetainInstance(boolean retain) {
    }

    // ---- lifecycle owners ----

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return mViewLifecycleOwner;
    }

    @NonNull
    public LiveData<LifecycleOwner> getViewLifecycleOwnerLiveData() {
        return mViewLifecycleOwnerLiveData;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (mFragmentManager == null) throw new IllegalStateException("Can't access ViewModels from detached fragment");
        // The store lives on this fragment instance here; AndroidX keeps it in the
        // FragmentManager's retained state, so it outlives a fragment that is recreated after a
        // configuration change.
        if (mViewModelStore == null) mViewModelStore = new ViewModelStore();
        return mViewModelStore;
    }

    // ---- views ----

    @Nullable
    public View getView() {
        return mView;
    }

    @NonNull
    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }

    @NonNull
    public final LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) return performGetLayoutInflater(null);
        return mLayoutInflater;
    }

    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        if (mHost == null) throw new IllegalStateException("onGetLayoutInflater() cannot be executed until the Fragment is attached to the FragmentManager.");
        return mHost.getLayoutInflater().cloneInContext(mHost);
    }

    @NonNull
    LayoutInflater performGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        mLayoutInflater = onGetLayoutInflater(savedInstanceState);
        return mLayoutInflater;
    }

    // ---- activities ----

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        mHost.startActivity(intent, options);
    }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        mHost.startActivityFromFragment(this, intent, requestCode, options);
    }

    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Deprecated
    public final void requestPermissions(@NonNull String[] permissions, int requestCode) {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        mHost.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    @Deprecated
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return mHost != null && mHost.shouldShowRequestPermissionRationale(permission);
    }

    // ---- callbacks ----

    @CallSuper
    public void onAttach(@NonNull Context context) {
        mCalled = true;
        if (context instanceof Activity) {
            mCalled = false;
            onAttach((Activity) context);
        }
    }

    @CallSuper
    @Deprecated
    public void onAttach(@NonNull Activity activity) {
        mCalled = true;
    }

    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mCalled = true;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @CallSuper
    @Deprecated
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mCalled = true;
    }

    @CallSuper
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        mCalled = true;
    }

    @CallSuper
    public void onStart() {
        mCalled = true;
    }

    @CallSuper
    public void onResume() {
        mCalled = true;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @CallSuper
    public void onPause() {
        mCalled = true;
    }

    @CallSuper
    public void onStop() {
        mCalled = true;
    }

    @CallSuper
    public void onDestroyView() {
        mCalled = true;
    }

    @CallSuper
    public void onDestroy() {
        mCalled = true;
    }

    @CallSuper
    public void onDetach() {
        mCalled = true;
    }

    public void onHiddenChanged(boolean hidden) {
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        mCalled = true;
    }

    @CallSuper
    @Override
    public void onLowMemory() {
        mCalled = true;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Does nothing when unattached in this stub; AndroidX calls requireActivity() here, so it
        // throws IllegalStateException instead.
        if (mHost != null) mHost.onCreateContextMenu(menu, v, menuInfo);
    }

    // ---- driven by the FragmentManager ----

    void performAttach(FragmentManager manager, FragmentActivity host, Fragment parent) {
        if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) mLifecycleRegistry = new LifecycleRegistry(this);
        mFragmentManager = manager;
        mHost = host;
        mParentFragment = parent;
        mChildFragmentManager.attachHost(host, this);
        // mCalled is reset before each callback but never checked in this stub; AndroidX throws
        // SuperNotCalledException when an override of a CallSuper callback skips the super call.
        mCalled = false;
        onAttach((Context) host);
        mState = ATTACHED;
    }

    void performCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle childState = savedInstanceState.getBundle(FragmentManager.SAVED_STATE_KEY);
            if (childState != null) mChildFragmentManager.restoreAllState(childState);
        }
        mCalled = false;
        onCreate(savedInstanceState);
        mIsCreated = true;
        mState = CREATED;
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mChildFragmentManager.dispatchCreate();
    }

    void performCreateView(@Nullable ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        LayoutInflater inflater = performGetLayoutInflater(savedInstanceState);
        mViewLifecycleOwner = new ViewLifecycleOwner();
        mView = onCreateView(inflater, container, savedInstanceState);
        if (mView != null) {
            mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            mViewLifecycleOwnerLiveData.setValue(mViewLifecycleOwner);
            onViewCreatedInternal(mView);
        } else {
            mViewLifecycleOwner = null;
        }
    }

    /** The view exists and is in its container: what a subclass of this package does before onViewCreated. */
    void onViewCreatedInternal(View view) {
    }

    void performActivityCreated(Bundle savedInstanceState) {
        mCalled = false;
        onActivityCreated(savedInstanceState);
        mState = ACTIVITY_CREATED;
        mChildFragmentManager.dispatchActivityCreated();
        if (mView != null && mSavedViewState != null) mView.restoreHierarchyState(mSavedViewState);
        mSavedViewState = null;
        onViewStateRestored(savedInstanceState);
        mSavedFragmentState = null;
    }

    /** What recreating the fragment needs: its class, place, arguments, own saved state and views' state. */
    Bundle saveState() {
        Bundle b = new Bundle();
        b.putString("class", getClass().getName());
        b.putString("tag", mTag);
        b.putInt("id", mFragmentId);
        b.putInt("container", mContainerId);
        b.putBoolean("hidden", mHidden);
        b.putBoolean("detached", mDetached);
        b.putBundle("arguments", mArguments);
        Bundle state = new Bundle();
        onSaveInstanceState(state);
        Bundle childState = mChildFragmentManager.saveAllState();
        if (childState != null) state.putBundle(FragmentManager.SAVED_STATE_KEY, childState);
        b.putBundle("state", state);
        if (mView != null) {
            SparseArray<Parcelable> views = new SparseArray<>();
            mView.saveHierarchyState(views);
            b.putSparseParcelableArray("views", views);
        }
        return b;
    }

    static Fragment fromSavedState(Context context, Bundle b) {
        Fragment f = instantiate(context, b.getString("class"), b.getBundle("arguments"));
        f.mTag = b.getString("tag");
        f.mFragmentId = b.getInt("id");
        f.mContainerId = b.getInt("container");
        f.mHidden = b.getBoolean("hidden");
        f.mDetached = b.getBoolean("detached");
        f.mSavedFragmentState = b.getBundle("state");
        f.mSavedViewState = b.getSparseParcelableArray("views");
        return f;
    }

    void performStart() {
        mCalled = false;
        onStart();
        mState = STARTED;
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (mViewLifecycleOwner != null) mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        mChildFragmentManager.dispatchStart();
    }

    void performResume() {
        mCalled = false;
        onResume();
        mState = RESUMED;
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (mViewLifecycleOwner != null) mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        mChildFragmentManager.dispatchResume();
    }

    void performPause() {
        mChildFragmentManager.dispatchPause();
        if (mViewLifecycleOwner != null) mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mState = STARTED;
        mCalled = false;
        onPause();
    }

    void performStop() {
        mChildFragmentManager.dispatchStop();
        if (mViewLifecycleOwner != null) mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mState = ACTIVITY_CREATED;
        mCalled = false;
        onStop();
    }

    void performDestroyView() {
        mChildFragmentManager.dispatchDestroyView();
        if (mViewLifecycleOwner != null) mViewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mState = CREATED;
        mCalled = false;
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup && mView.getParent() == mContainer) {
            mContainer.removeView(mView);
        }
        mContainer = null;
        mView = null;
        mViewLifecycleOwner = null;
        mViewLifecycleOwnerLiveData.setValue(null);
    }

    void performDestroy() {
        mChildFragmentManager.dispatchDestroy();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mState = ATTACHED;
        mIsCreated = false;
        mCalled = false;
        onDestroy();
        if (mViewModelStore != null && (mHost == null || !mHost.isChangingConfigurations())) {
            mViewModelStore.clear();
            mViewModelStore = null;
        }
    }

    void performDetach() {
        mState = INITIALIZING;
        mCalled = false;
        onDetach();
        mLayoutInflater = null;
        mHost = null;
        mParentFragment = null;
        mFragmentManager = null;
        mChildFragmentManager = new FragmentManager();
    }

    void performHiddenChanged(boolean hidden) {
        onHiddenChanged(hidden);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Unlike AndroidX, the fragment's internal unique id in parentheses is left out of this
        // string.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(this))).append('}');
        if (mFragmentId != 0) sb.append(" id=0x").append(Integer.toHexString(mFragmentId));
        if (mTag != null) sb.append(" tag=").append(mTag);
        return sb.toString();
    }

    private final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
