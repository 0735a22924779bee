/*
 * Shows the book rankings as a standalone screen. onCreate sets the layout and, on a fresh start
 * only, loads BooksRankFragment into fl_container through the base activity's fragment manager,
 * with a page title and isSubTab set to false. finish adds a slide-out exit.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.baselibrary.fragment.CustomFragmentActivity;
import com.baidu.baselibrary.fragment.FragmentBuilder;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.BooksRankFragment;

/**
 * The rankings on a screen of their own (a ranking module's "view all", the "rank" route). The
 * ranking lists check for this host to use their standalone colours.
 */
public class RankingActivity extends CustomFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Skipped when the activity is recreated from saved state, so the page is loaded once per
        // fresh start and not again on each recreation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("pageTitle", getString(R.string.pp_rankings));
            args.putBoolean("isSubTab", false);
            ViewGroup container = findViewById(R.id.fl_container);
            getCustomFragmentManager().loadFragment(FragmentBuilder.create(BooksRankFragment.class, args), container);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so it applies to this closing: the screen beneath gets
        // no enter animation, and this one slides out to the right, as SearchActivity's does.
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    }
}
