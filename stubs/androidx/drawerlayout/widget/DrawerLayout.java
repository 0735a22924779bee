// Stand-in for AndroidX DrawerLayout (androidx.drawerlayout): DrawerLayout.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The first child is the content; children with layout_gravity start or end are drawers, kept off
 * screen until opened. An open drawer dims the content; a tap on the content closes it.
 */
public class DrawerLayout extends ViewGroup {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;
    public static final int STATE_IDLE = 0;

    private static final int SCRIM_COLOR = 0x99000000;
    private static final int MIN_DRAWER_MARGIN_DP = 64;

    private int mLockModeLeft = LOCK_MODE_UNDEFINED;
    private int mLockModeRight = LOCK_MODE_UNDEFINED;
    private final int mMinDrawerMargin;

    public DrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinDrawerMargin = (int) (MIN_DRAWER_MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    // ---- drawers ----

    int getDrawerViewAbsoluteGravity(View drawerView) {
        int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
    }

    boolean isDrawerView(View child) {
        int absGravity = getDrawerViewAbsoluteGravity(child);
        return (absGravity & Gravity.LEFT) == Gravity.LEFT || (absGravity & Gravity.RIGHT) == Gravity.RIGHT;
    }

    @Nullable
    View findDrawerWithGravity(int gravity) {
        int absHorizontalGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((getDrawerViewAbsoluteGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizontalGravity) return child;
        }
        return null;
    }

    public void openDrawer(@NonNull View drawerView) {
        openDrawer(drawerView, true);
    }

    public void openDrawer(@NonNull View drawerView, boolean animate) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        // The animate flag is ignored in this stub, so the drawer jumps open or shut through
        // setOpen and a new layout, while the library slides it with a drag helper and notifies
        // drawer listeners.
        setOpen(drawerView, true);
    }

    public void openDrawer(int gravity) {
        openDrawer(gravity, true);
    }

    public void openDrawer(int gravity, boolean animate) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        openDrawer(drawerView, animate);
    }

    public void closeDrawer(@NonNull View drawerView) {
        closeDrawer(drawerView, true);
    }

    public void closeDrawer(@NonNull View drawerView, boolean animate) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        setOpen(drawerView, false);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(gravity, true);
    }

    public void closeDrawer(int gravity, boolean animate) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        closeDrawer(drawerView, animate);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) setOpen(child, false);
        }
    }

    public boolean isDrawerOpen(@NonNull View drawer) {
        if (!isDrawerView(drawer)) throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        return ((LayoutParams) drawer.getLayoutParams()).open;
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawerView = findDrawerWithGravity(drawerGravity);
        return drawerView != null && isDrawerOpen(drawerView);
    }

    /** Openable: the drawer at the start edge. */
    public boolean isOpen() {
        return isDrawerOpen(Gravity.START);
    }

    public void open() {
        openDrawer(Gravity.START);
    }

    public void close() {
        closeDrawer(Gravity.START);
    }

    public boolean isDrawerVisible(@NonNull View drawer) {
        // A drawer counts as visible here only when it is fully open, while the library's
        // isDrawerVisible is also true while a drawer is partly slid on screen.
        return isDrawerOpen(drawer);
    }

    public boolean isDrawerVisible(int drawerGravity) {
        return isDrawerOpen(drawerGravity);
    }

    private void setOpen(View drawerView, boolean open) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.open == open) return;
        lp.open = open;
        drawerView.setVisibility(open ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int absGravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection());
        if (absGravity == Gravity.LEFT) mLockModeLeft = lockMode;
        else if (absGravity == Gravity.RIGHT) mLockModeRight = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_OPEN || lockMode == LOCK_MODE_LOCKED_CLOSED) {
            View toggle = findDrawerWithGravity(absGravity);
            if (toggle != null) setOpen(toggle, lockMode == LOCK_MODE_LOCKED_OPEN);
        }
    }

    public void setDrawerLockMode(int lockMode, @NonNull View drawerView) {
        setDrawerLockMode(lockMode, ((LayoutParams) drawerView.getLayoutParams()).gravity);
    }

    public int getDrawerLockMode(int edgeGravity) {
        int absGravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection());
        int mode = absGravity == Gravity.LEFT ? mLockModeLeft : absGravity == Gravity.RIGHT ? mLockModeRight : LOCK_MODE_UNDEFINED;
        return mode == LOCK_MODE_UNDEFINED ? LOCK_MODE_UNLOCKED : mode;
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any measure spec is accepted here, and any child without left or right gravity is
        // measured as full-size content; the library throws unless both specs are EXACTLY outside
        // edit mode, and it rejects a child whose gravity is neither a horizontal edge nor none.
        setMeasuredDimension(widthSize, heightSize);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec, mMinDrawerMargin + lp.leftMargin + lp.rightMargin, lp.width);
                int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(drawerWidthSpec, drawerHeightSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (isDrawerView(child)) {
                int left;
                if ((getDrawerViewAbsoluteGravity(child) & Gravity.LEFT) == Gravity.LEFT) {
                    left = lp.open ? 0 : -childWidth;
                } else {
                    left = lp.open ? width - childWidth : width;
                }
                // Drawers are always placed at their top margin here, while the library also
                // honours a bottom or center-vertical gravity on a drawer.
                child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + childHeight);
                if (!lp.open && child.getVisibility() == VISIBLE) child.setVisibility(INVISIBLE);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + childWidth, lp.topMargin + childHeight);
            }
        }
    }

    private boolean anyDrawerOpen() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).open) return true;
        }
        return false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (!isDrawerView(child) && anyDrawerOpen()) {
            int save = canvas.save();
            canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            // The scrim is always drawn at full strength over the content child, while the library
            // fades it according to how far the drawer has slid.
            canvas.drawColor(SCRIM_COLOR);
            canvas.restoreToCount(save);
        }
        return result;
    }

    private View findOpenDrawerAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).open
                    && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only taps are handled: a down outside an open drawer is intercepted so that the up can
        // close it, while the library also opens drawers from edge swipes and lets them be
        // dragged.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && anyDrawerOpen() && findOpenDrawerAt(ev.getX(), ev.getY()) == null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!anyDrawerOpen()) return false;
        // Any up outside an open drawer, even at the end of a drag, closes each drawer not locked
        // open, while the library closes them only for a tap within touch slop on the content.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && findOpenDrawerAt(ev.getX(), ev.getY()) == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawerView(child) && getDrawerLockMode(((LayoutParams) child.getLayoutParams()).gravity) != LOCK_MODE_LOCKED_OPEN) {
                    setOpen(child, false);
                }
            }
        }
        return true;
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return new LayoutParams((LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout params with the child's gravity: start or end make it a drawer. */
    public static class LayoutParams extends MarginLayoutParams {
        private static final int[] LAYOUT_ATTRS = new int[]{android.R.attr.layout_gravity};
        public int gravity = Gravity.NO_GRAVITY;
        boolean open;

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(@NonNull LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull MarginLayoutParams source) {
            super(source);
        }
    }
}
