/*
 * Maps layout ids and layout tags to generated bindings for two layouts, the profile and rewards
 * fragments, for the Android data binding runtime. A layout id is first turned into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked before the matching
 * binding class is built, and getLayoutId does the reverse lookup from tag to layout id. Layouts
 * this module does not know are left to the mappers listed in collectDependencies.
 */
package com.star.saganovel.module;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.module.databinding.LayoutProfileFragmentBindingImpl;
import com.star.saganovel.module.databinding.LayoutRewardsFragmentBindingImpl;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTPROFILEFRAGMENT = 1;

  private static final int LAYOUT_LAYOUTREWARDSFRAGMENT = 2;

  /**
   * A missing key reads as 0, which is why both getDataBinder methods treat only positive codes as
   * layouts of this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_fragment, LAYOUT_LAYOUTPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rewards_fragment, LAYOUT_LAYOUTREWARDSFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.config.DataBinderMapperImpl());
    result.add(new com.jess.baselibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_rewards_fragment gives 2, while an unrelated layout gives 0 and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPROFILEFRAGMENT: {
          // The tag must match exactly; any other tag on a known layout throws instead of
          // returning null.
          if ("layout/layout_profile_fragment_0".equals(tag)) {
            return new LayoutProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREWARDSFRAGMENT: {
          if ("layout/layout_rewards_fragment_0".equals(tag)) {
            return new LayoutRewardsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rewards_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same "not found" value the layout id lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is built from several root views, so after the tag check this returns null
    // for every id.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/layout_profile_fragment_0", R.layout.layout_profile_fragment);
      sKeys.put("layout/layout_rewards_fragment_0", R.layout.layout_rewards_fragment);
    }
  }
}
