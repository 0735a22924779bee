/*
 * Plugs into the AppModule setup by adding a ChannelComponent to the application hook list and
 * registering no activity lifecycle callbacks.
 */
package com.star.saganovel.module;

import android.app.Application;
import android.content.Context;

import java.util.List;

import hook.ApplicationHook;
import u.AppModule;

import z8.ChannelComponent;

public class ChannelConfigModule implements AppModule {
    @Override
    public void registerApplicationHooks(Context context, List<ApplicationHook> installs) {
        installs.add(new ChannelComponent());
    }

    @Override
    public void registerActivityCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> callbacks) {
    }
}
