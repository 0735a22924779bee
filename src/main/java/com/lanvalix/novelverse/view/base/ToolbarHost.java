/*
 * One-method contract that lets fragments reach the hosting screen's toolbar without knowing the
 * screen's class.
 */
package com.lanvalix.novelverse.view.base;

import androidx.appcompat.widget.Toolbar;

/**
 * An activity that owns the shared toolbar, so a hosted fragment can set its title or hide it.
 */
public interface ToolbarHost {

    Toolbar getToolbar();
}
