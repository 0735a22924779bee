// Stand-in for AndroidX Fragment (androidx.fragment): FragmentActivity.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An activity that hosts fragments: its FragmentManager follows the activity's own lifecycle. */
public class FragmentActivity extends ComponentActivity {

    private final FragmentManager fragments = new FragmentManager();
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    private int nextResultIndex;
    private boolean created;

    public FragmentActivity() {
        super();
        fragments.attachHost(this, null);
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundle state = savedInstanceState.getBundle(FragmentManager.SAVED_STATE_KEY);
            if (state != null) fragments.restoreAllState(state);
        }
        fragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        if (!created) {
            created = true;
            fragments.dispatchActivityCreated();
        }
        fragments.execPendingActions();
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.execPendingActions();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    protected void onResumeFragments() {
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = fragments.saveAllState();
        if (state != null) outState.putBundle(FragmentManager.SAVED_STATE_KEY, state);
        fragments.noteStateSaved();
    }

    @Override
    public void onBackPressed() {
        if (fragments.popBackStackImmediate()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragments.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragments.dispatchLowMemory();
    }

    // ---- results for fragments: the request code carries the fragment's slot in its upper 16 bits ----

    void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1, options);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        int index = allocResultIndex(fragment);
        startActivityForResult(intent, ((index + 1) << 16) + (requestCode & 0xffff), options);
    }

    void requestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        int index = allocResultIndex(fragment);
        requestPermissions(permissions, ((index + 1) << 16) + (requestCode & 0xffff));
    }

    private int allocResultIndex(Fragment fragment) {
        int index = nextResultIndex;
        nextResultIndex = (nextResultIndex + 1) % 0xfffe;
        resultFragments.put(index, fragment);
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            Fragment f = resultFragments.get(index);
            resultFragments.remove(index);
            if (f != null) f.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            Fragment f = resultFragments.get(index);
            resultFragments.remove(index);
            if (f != null) f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
