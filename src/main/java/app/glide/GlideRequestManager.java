/*
 * Static entry points that hand out Glide's request manager for a Context, Activity or
 * FragmentActivity, cast to GlideRequestManager2 so that chains start with the typed builders.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideRequestManager {
  @NonNull
  public static GlideRequestManager2 with(@NonNull Context context) {
    // The cast holds only if Glide is set up to create GlideRequestManager2 instances.
    return (GlideRequestManager2) Glide.with(context);
  }

  @NonNull
  public static GlideRequestManager2 with(@NonNull Activity activity) {
    return (GlideRequestManager2) Glide.with(activity);
  }

  @NonNull
  public static GlideRequestManager2 with(@NonNull FragmentActivity activity) {
    return (GlideRequestManager2) Glide.with(activity);
  }
}
