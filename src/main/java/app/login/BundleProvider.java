/*
 * Supplies the Bundle from which EmailLoginHandler reads its email and code.
 */
package app.login;

import android.os.Bundle;

/**
 * 可以提供bundle的类必须实现此接口
 */
public interface BundleProvider
{
    Bundle getBundle();
}
