/*
 * Builds a page reflectively and gives it its own copy of the arguments, turning any reflective
 * failure into an IllegalArgumentException.
 */
package com.baidu.baselibrary.fragment;

import android.os.Bundle;

/**
 * Makes a page of the given class with a copy of the given arguments.
 */
public final class FragmentBuilder {

    private FragmentBuilder() {
    }

    /**
     * The class needs a public no-argument constructor.
     */
    public static <T extends CustomFragment> T create(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.getDeclaredConstructor().newInstance();
            if (args != null) {
                // The copy keeps later changes to the caller's bundle out of the page. With null
                // args no arguments are set, and getArgs then returns an empty bundle.
                fragment.setArguments(new Bundle(args));
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }
}
