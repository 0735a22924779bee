// Stand-in for AndroidX ViewPager2 (androidx.viewpager2): FragmentStateAdapter.
package androidx.viewpager2.adapter;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages that are fragments: each page's fragment is added to the FragmentManager into its holder's
 * container, resumed only while it is the current page, and removed when its holder is recycled.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    final Lifecycle mLifecycle;
    final FragmentManager mFragmentManager;
    final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();
    private final LongSparseArray<Integer> mItemIdToViewHolder = new LongSparseArray<>();
    private ViewPager2 mViewPager;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    private long mPrimaryItemId = RecyclerView.NO_ID;

    public FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    public FragmentStateAdapter(@NonNull Fragment fragment) {
        this(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    public FragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        mLifecycle = lifecycle;
        super.setHasStableIds(true);
        // Restored page fragments are removed here, so their saved state is dropped; the library
        // keeps that state and restores each page from it instead.
        removeRestoredPages();
    }

    /** Page fragments the manager recreated after a configuration change belong to the old holders; new pages replace them. */
    private void removeRestoredPages() {
        if (mFragmentManager.isDestroyed()) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (tag != null && tag.matches("f\\d+")) transaction.remove(fragment);
        }
        if (!transaction.isEmpty()) transaction.commitNowAllowingStateLoss();
    }

    @NonNull
    public abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public final FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull FragmentViewHolder holder, int position) {
        long itemId = holder.getItemId();
        int viewHolderId = holder.getContainer().getId();
        Long boundItemId = itemForViewHolder(viewHolderId);
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            mItemIdToViewHolder.remove(boundItemId);
        }
        mItemIdToViewHolder.put(itemId, viewHolderId);
        if (mFragments.get(itemId) == null) mFragments.put(itemId, createFragment(position));
        if (holder.getContainer().isAttachedToWindow()) placeFragmentInViewHolder(holder);
    }

    private Long itemForViewHolder(int viewHolderId) {
        for (int i = 0; i < mItemIdToViewHolder.size(); i++) {
            if (mItemIdToViewHolder.valueAt(i) == viewHolderId) return mItemIdToViewHolder.keyAt(i);
        }
        return null;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull FragmentViewHolder holder) {
        placeFragmentInViewHolder(holder);
    }

    void placeFragmentInViewHolder(@NonNull FragmentViewHolder holder) {
        Fragment fragment = mFragments.get(holder.getItemId());
        if (fragment == null) return;
        ViewGroup container = holder.getContainer();
        View view = fragment.getView();
        if (fragment.isAdded()) {
            if (view != null && view.getParent() != container) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
                if (container.getChildCount() > 0) container.removeAllViews();
                container.addView(view);
            }
            return;
        }
        if (mFragmentManager.isDestroyed()) return;
        container.removeAllViews();
        // Commits at once even after the manager has saved its state; the library instead waits
        // for a later lifecycle event before adding the page.
        mFragmentManager.beginTransaction()
                .add(container.getId(), fragment, "f" + holder.getItemId())
                .setMaxLifecycle(fragment, holder.getItemId() == mPrimaryItemId ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED)
                .commitNowAllowingStateLoss();
    }

    @Override
    public final void onViewRecycled(@NonNull FragmentViewHolder holder) {
        int viewHolderId = holder.getContainer().getId();
        Long boundItemId = itemForViewHolder(viewHolderId);
        if (boundItemId != null) {
            removeFragment(boundItemId);
            mItemIdToViewHolder.remove(boundItemId);
        }
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull FragmentViewHolder holder) {
        return true;
    }

    private void removeFragment(long itemId) {
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) return;
        if (fragment.getView() != null && fragment.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
        }
        if (!containsItem(itemId)) mFragments.remove(itemId);
        if (fragment.isAdded() && !mFragmentManager.isDestroyed()) {
            // The removed fragment's state is not saved here; the library saves it and hands it to
            // the next fragment created for the same item.
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            mFragments.remove(itemId);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        // A RecyclerView whose parent is not a ViewPager2 is quietly ignored here; the library
        // throws IllegalStateException.
        if (!(parent instanceof ViewPager2)) return;
        mViewPager = (ViewPager2) parent;
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateFragmentMaxLifecycle(position);
            }
        };
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mViewPager != null && mPageChangeCallback != null) mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        mViewPager = null;
        mPageChangeCallback = null;
    }

    void updateFragmentMaxLifecycle(int position) {
        if (position < 0 || position >= getItemCount()) return;
        mPrimaryItemId = getItemId(position);
        if (mFragmentManager.isDestroyed()) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            long itemId = mFragments.keyAt(i);
            Fragment fragment = mFragments.valueAt(i);
            if (!fragment.isAdded()) continue;
            boolean primary = itemId == mPrimaryItemId;
            fragment.setMenuVisibility(primary);
            transaction.setMaxLifecycle(fragment, primary ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
        }
        if (!transaction.isEmpty()) transaction.commitNowAllowingStateLoss();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.");
    }
}
