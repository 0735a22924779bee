package com.baidu.baselibrary.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Activity that shows CustomFragment pages.
 */
public class CustomFragmentActivity extends AppCompatActivity {
    private CustomFragmentManager customFragmentManager;

    public CustomFragmentManager getCustomFragmentManager() {
        if (customFragmentManager == null) {
            customFragmentManager = new CustomFragmentManager(getSupportFragmentManager());
        }
        return customFragmentManager;
    }

    /**
     * Window features must be asked for before the content view is set.
     */
    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    /**
     * The page on top gets the back press first; when it does not handle it, the back stack is
     * popped or the activity closes.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof CustomFragment && fragment.isVisible()) {
                if (((CustomFragment) fragment).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }
}
