// Stand-in for Glide 4: the request managers nested below one (those of child fragments).
package com.bumptech.glide.manager;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.Set;

public interface RequestManagerTreeNode {
    @NonNull
    Set<RequestManager> getDescendants();
}
