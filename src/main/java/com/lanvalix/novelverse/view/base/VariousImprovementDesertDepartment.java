/*
 * Base screen that runs setupWindow, registers on EventBus when the subclass asks, and shows the
 * shared toolbar when hasToolbar is true, all in onCreate; onDestroy drops pending handler work,
 * unregisters from EventBus and emits ON_DESTROY. The toolbar is built lazily by getToolbarView
 * and inserted into the LinearLayout parent of the content frame. initToolbar marks that toolbar
 * as in use, and only from then does getToolbar hand it to fragments. Subclasses customise the
 * screen by overriding the hook methods, which do nothing by default.
 */
package com.lanvalix.novelverse.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.baselibrary.fragment.CustomFragmentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Base activity of the app's own screens (splash, web page, reader, main screen). It owns a main
 * thread handler, an optional EventBus registration, a lifecycle subject for requests bound to
 * the screen, and the shared toolbar above the content view (shown and set up at creation only
 * when {@link #hasToolbar()} is true; a subclass may show it and call {@link #initToolbar()}
 * itself).
 */
public class VariousImprovementDesertDepartment extends CustomFragmentActivity implements ToolbarHost {

    /**
     * Bound to the main looper; onDestroy removes everything still pending here, so posted work
     * that has not yet run is dropped with the screen.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A PublishSubject only reaches subscribers present at emission, so a request subscribing
     * after ON_DESTROY was emitted never sees it.
     */
    private final Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    private Toolbar toolbar;

    /**
     * Set only by initToolbar; it keeps a toolbar that was merely built by getToolbarView hidden
     * from fragments.
     */
    private boolean toolbarInUse;

    /**
     * Records that this instance did the registering, so onDestroy unregisters only a registration
     * it made itself.
     */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The isRegistered check keeps the same subscriber from being registered on the default
        // bus twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        // The bar is made visible first; initToolbar then turns it into the action bar and sets
        // its navigation.
        if (hasToolbar()) {
            getToolbarView().setVisibility(View.VISIBLE);
            initToolbar();
        }
    }

    /**
     * Whether the shared toolbar is shown and set up when the screen is created.
     */
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Whether the screen registers itself on the default EventBus while it exists.
     */
    protected boolean registerEventBus() {
        return false;
    }

    /**
     * Window set-up run in onCreate before the subclass sets its content.
     */
    protected void setupWindow() {
    }

    /**
     * Shows or hides the screen's loading view; screens with one override it.
     */
    public void setLoadingVisible(boolean visible) {
    }

    /**
     * Emits ON_DESTROY when the screen is destroyed, so requests can end with it.
     */
    public Subject<Lifecycle.Event> lifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * The shared toolbar, created on first use above the content view and hidden until shown.
     */
    public Toolbar getToolbarView() {
        // Built once; later calls return the same instance whether or not it was inserted into the
        // layout.
        if (toolbar == null) {
            toolbar = new Toolbar(this);
            toolbar.setVisibility(View.GONE);
            View content = findViewById(android.R.id.content);
            // The bar is inserted only when the content frame's parent is a LinearLayout;
            // otherwise it exists but is not in the view tree, and making it visible shows
            // nothing.
            if (content != null && content.getParent() instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) content.getParent();
                // Inserting at the content frame's own index places the bar directly above the
                // content, which moves down; the bar is full width and as tall as it needs.
                parent.addView(toolbar, parent.indexOfChild(content),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return toolbar;
    }

    /**
     * The toolbar a hosted page may title or hide: the shared toolbar once it was set up as the
     * screen's bar (initToolbar), else null, so a page does not show a bar the screen left out.
     */
    @Override
    public Toolbar getToolbar() {
        // Null until initToolbar has run, even when getToolbarView has already built the view.
        return toolbarInUse ? toolbar : null;
    }

    /**
     * Makes the shared toolbar the action bar, titled with the screen's title; its navigation
     * goes back.
     */
    protected void initToolbar() {
        Toolbar bar = getToolbarView();
        // From here on getToolbar returns this bar to hosted fragments.
        toolbarInUse = true;
        setSupportActionBar(bar);
        // The navigation tap goes through onBackPressed, so the onBack hook runs for it just as
        // for the system back key.
        bar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        bar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Called when the user goes back, before the screen is left.
     */
    protected void onBack() {
    }

    @Override
    public void onBackPressed() {
        // The hook runs first, while the screen is still in place; super may then finish the
        // screen.
        onBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        // Emitted before super.onDestroy, so subscribers end their requests before the base class
        // tears the screen down.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
