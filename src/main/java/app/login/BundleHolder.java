/*
 * Mutable BundleProvider: getBundle returns whatever Bundle was last passed to setBundle, or null
 * before any set.
 */
package app.login;

import android.os.Bundle;

/**
 * bundle管理类
 * 存储或处理bundle相关数据
 */
public class BundleHolder implements BundleProvider
{
    private Bundle bundle;

    @Override
    public Bundle getBundle()
    {
        return bundle;
    }

    public void setBundle(Bundle bundle)
    {
        this.bundle = bundle;
    }
}
