// Stand-in for AndroidX AppCompat (androidx.appcompat): AppCompatActivity.
package androidx.appcompat.app;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/** A FragmentActivity that can take a Toolbar as its action bar. */
public class AppCompatActivity extends FragmentActivity {

    private Toolbar supportToolbar;

    public AppCompatActivity() {
        super();
    }

    /**
     * Only copies the title, whereas AppCompat makes the toolbar a full action bar.
     */
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        supportToolbar = toolbar;
        if (toolbar != null) toolbar.setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (supportToolbar != null) supportToolbar.setTitle(title);
    }
}
