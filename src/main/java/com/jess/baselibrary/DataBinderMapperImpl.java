/*
 * Resolves data-binding classes for five layouts of this library. getDataBinder turns a layout
 * resource id into a local index from 1 to 5 through layoutIds, checks the root view's tag against
 * that layout's expected "layout/<name>_0" string, and builds the matching binding. getLayoutId
 * goes the other way, from tag to resource id, through the LayoutIdLookup table.
 * collectDependencies returns the base adapters mapper as this mapper's one dependency, and
 * convertBrIdToString names binding variable ids.
 */
package com.jess.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.databinding.ActivityWebviewContainerBindingImpl;
import com.jess.baselibrary.databinding.CommonListLayout2BindingImpl;
import com.jess.baselibrary.databinding.CommonListLayoutBindingImpl;
import com.jess.baselibrary.databinding.FragmentCommonAlertBindingImpl;
import com.jess.baselibrary.databinding.LayoutBaseContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each resource id to a local index from 1 to 5. SparseIntArray.get returns 0 for an
     * absent key, and getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    private static class LayoutIdLookup {
        /**
         * This table is filled only when getLayoutId first touches LayoutIdLookup, because Java
         * initializes a nested class on first use rather than with the outer class.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(5);

        static {
            layoutIdsByTag.put("layout/activity_webview_container_0", Integer.valueOf(R.layout.activity_webview_container));
            layoutIdsByTag.put("layout/common_list_layout_0", Integer.valueOf(R.layout.common_list_layout));
            layoutIdsByTag.put("layout/common_list_layout2_0", Integer.valueOf(R.layout.common_list_layout2));
            layoutIdsByTag.put("layout/fragment_common_alert_0", Integer.valueOf(R.layout.fragment_common_alert));
            layoutIdsByTag.put("layout/layout_base_content_0", Integer.valueOf(R.layout.layout_base_content));
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        layoutIds.put(R.layout.activity_webview_container, 1);
        layoutIds.put(R.layout.common_list_layout, 2);
        layoutIds.put(R.layout.common_list_layout2, 3);
        layoutIds.put(R.layout.fragment_common_alert, 4);
        layoutIds.put(R.layout.layout_base_content, 5);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a resource id from another module is absent, get gives 0, the branch is
        // skipped, and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag identifies which layout variant was inflated, so a view without one cannot
            // be matched and is rejected outright.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact tag string. A tag belonging to a different layout
            // still fails and reports the tag that was received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_webview_container_0".equals(tag)) {
                        return new ActivityWebviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview_container is invalid. Received: " + tag);
                case 2:
                    if ("layout/common_list_layout_0".equals(tag)) {
                        return new CommonListLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_list_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/common_list_layout2_0".equals(tag)) {
                        return new CommonListLayout2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_list_layout2 is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_common_alert_0".equals(tag)) {
                        return new FragmentCommonAlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_common_alert is invalid. Received: " + tag);
                case 5:
                    if ("layout/layout_base_content_0".equals(tag)) {
                        return new LayoutBaseContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_base_content is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId is not one of the five registered layouts.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Returns 0 for a null tag or an unknown tag, the same "not found" value that layoutIds
        // uses.
        if (tag != null && (tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag)) != null) {
            return tmpVal.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int localizedLayoutId;
        // This array version never builds a binding. It returns null for a null or empty array,
        // for an unregistered layout, or when the first view has a tag, and it throws only when
        // the first view of a registered layout has no tag.
        if (views == null || views.length == 0 || (localizedLayoutId = layoutIds.get(layoutId)) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for any id other than 0, which is the only id registered, as
        // "_all".
        return BrIdLookup.namesById.get(localId);
    }

    private static class BrIdLookup {
        static final SparseArray<String> namesById = new SparseArray<>(1);

        static {
            namesById.put(0, "_all");
        }
    }
}
