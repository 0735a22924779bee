// Stand-in for Glide 4: a target bound to a view, whose size is the view's laid-out size.
package com.bumptech.glide.request.target;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
    protected final T view;

    public ViewTarget(@NonNull T view) {
        this.view = view;
    }

    @NonNull
    public T getView() {
        return view;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        SizeDeterminer.getSize(view, cb);
    }

    /** Waits, if it must, for the view's first layout to learn its size. */
    static final class SizeDeterminer {
        private SizeDeterminer() {
        }

        static void getSize(View view, SizeReadyCallback cb) {
            if (!deliver(view, cb)) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (deliver(view, cb)) {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            }
        }

        private static boolean deliver(View view, SizeReadyCallback cb) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = dimension(view.getWidth(), lp == null ? 0 : lp.width, view.getPaddingLeft() + view.getPaddingRight());
            int height = dimension(view.getHeight(), lp == null ? 0 : lp.height, view.getPaddingTop() + view.getPaddingBottom());
            if (width == 0 || height == 0) {
                return false;
            }
            cb.onSizeReady(width, height);
            return true;
        }

        /** A wrap_content side takes the resource's own size; 0 means not known yet. */
        private static int dimension(int viewSize, int paramSize, int padding) {
            // Here wrap_content gives SIZE_ORIGINAL, unlike Glide, which uses the longer side of
            // the display once layout is done.
            if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return SIZE_ORIGINAL;
            }
            // The laid-out size wins here; Glide takes a positive layout-param size first.
            if (viewSize - padding > 0) {
                return viewSize - padding;
            }
            return paramSize > 0 ? Math.max(1, paramSize - padding) : 0;
        }
    }
}
