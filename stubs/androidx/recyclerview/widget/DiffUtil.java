// Stand-in for AndroidX RecyclerView (androidx.recyclerview): DiffUtil.
package androidx.recyclerview.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the updates that turn an old list into a new one (a longest common subsequence of the
 * items that are the same), so an adapter can be told just those.
 */
public class DiffUtil {

    private DiffUtil() {
    }

    /** Tells DiffUtil about the two lists. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        @Nullable
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    @NonNull
    public static DiffResult calculateDiff(@NonNull Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * detectMoves is ignored here, so onMoved is never sent; the library, with detectMoves true,
     * reports a matching removed and inserted item as a move.
     */
    @NonNull
    public static DiffResult calculateDiff(@NonNull Callback cb, boolean detectMoves) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        int[][] lcs = new int[oldSize + 1][newSize + 1];
        for (int i = oldSize - 1; i >= 0; i--) {
            for (int j = newSize - 1; j >= 0; j--) {
                lcs[i][j] = cb.areItemsTheSame(i, j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        List<int[]> matches = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < oldSize && j < newSize) {
            if (cb.areItemsTheSame(i, j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                matches.add(new int[]{i, j});
                i++;
                j++;
            } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        return new DiffResult(cb, matches, oldSize, newSize);
    }

    /** The updates between the two lists. */
    public static class DiffResult {
        public static final int NO_POSITION = -1;
        private final Callback callback;
        private final List<int[]> matches;
        private final int oldSize;
        private final int newSize;

        DiffResult(Callback callback, List<int[]> matches, int oldSize, int newSize) {
            this.callback = callback;
            this.matches = matches;
            this.oldSize = oldSize;
            this.newSize = newSize;
        }

        /**
         * Out-of-range positions give NO_POSITION here; the library throws
         * IndexOutOfBoundsException for them.
         */
        public int convertOldPositionToNew(int oldListPosition) {
            for (int[] m : matches) if (m[0] == oldListPosition) return m[1];
            return NO_POSITION;
        }

        public int convertNewPositionToOld(int newListPosition) {
            for (int[] m : matches) if (m[1] == newListPosition) return m[0];
            return NO_POSITION;
        }

        public void dispatchUpdatesTo(@NonNull final RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    adapter.notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    adapter.notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    adapter.notifyItemRangeChanged(position, count, payload);
                }
            });
        }

        /** Walks from the end so that each update's positions are still valid when it is sent. */
        public void dispatchUpdatesTo(@NonNull ListUpdateCallback updateCallback) {
            int count = matches.size();
            for (int k = count; k >= 0; k--) {
                int curOld = k < count ? matches.get(k)[0] : oldSize;
                int curNew = k < count ? matches.get(k)[1] : newSize;
                // Contents are compared only now, at dispatch; the library compares them during
                // calculateDiff, so here the callback must still answer for both lists when
                // updates are sent.
                if (k < count && !callback.areContentsTheSame(curOld, curNew)) {
                    updateCallback.onChanged(curOld, 1, callback.getChangePayload(curOld, curNew));
                }
                int prevOld = k > 0 ? matches.get(k - 1)[0] + 1 : 0;
                int prevNew = k > 0 ? matches.get(k - 1)[1] + 1 : 0;
                if (curOld > prevOld) updateCallback.onRemoved(prevOld, curOld - prevOld);
                if (curNew > prevNew) updateCallback.onInserted(prevOld, curNew - prevNew);
            }
        }
    }
}
