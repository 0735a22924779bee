package com.baidu.baselibrary.fragment;

import androidx.appcompat.app.AppCompatActivity;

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
}
