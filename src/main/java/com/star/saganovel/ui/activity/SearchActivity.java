/*
 * Opens and hosts the search page. The static starters build one intent that carries the hint and
 * the source screen. onCreate copies both into the arguments of ToSearchFragment, filling in
 * defaults, and loads it into fl_container on a fresh start only. Starting from an Activity slides
 * the screen in from the left, and finish slides it out to the right.
 */
package com.star.saganovel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.baselibrary.fragment.CustomFragmentActivity;
import com.baidu.baselibrary.fragment.FragmentBuilder;
import com.star.saganovel.R;
import com.star.saganovel.sou.ToSearchFragment;

/**
 * Search screen: hosts the search page (hot words and history), which opens the result page over
 * itself. Extras: SEARCH_KEY, the hint shown in the search box, and search_source, the screen the
 * search was opened from.
 */
public class SearchActivity extends CustomFragmentActivity {
    /**
     * The same keys name the intent extras and the fragment arguments, so the fragment reads the
     * values under these names.
     */
    public static final String EXTRA_SEARCH_KEY = "SEARCH_KEY";
    public static final String EXTRA_SOURCE = "search_source";

    public static void start(Activity activity, String hint, String source) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intent(activity, hint, source));
        // Applied just after startActivity, so the new screen slides in while the caller stays
        // still.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
    }

    /** Opens the search with an empty box, from the named screen. */
    public static void start(Activity activity, String source) {
        start(activity, "", source);
    }

    public static void startSearch(Context context, String source) {
        if (context == null) {
            return;
        }
        Intent intent = intent(context, "", source);
        // A Context that is not an Activity, such as the application context, has no task to join,
        // so Android requires FLAG_ACTIVITY_NEW_TASK. No slide animation is set on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String hint, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY, hint);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            Intent intent = getIntent();
            String hint = intent.getStringExtra(EXTRA_SEARCH_KEY);
            String source = intent.getStringExtra(EXTRA_SOURCE);
            // A missing hint becomes "", and a missing or empty source becomes "Discover":
            // startSearch(context, null) opens with source "Discover".
            args.putString(EXTRA_SEARCH_KEY, hint == null ? "" : hint);
            args.putString(EXTRA_SOURCE, TextUtils.isEmpty(source) ? "Discover" : source);
            ViewGroup container = findViewById(R.id.fl_container);
            getCustomFragmentManager().loadFragment(FragmentBuilder.create(ToSearchFragment.class, args), container);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    }
}
