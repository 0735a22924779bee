/*
 * Runtime annotation marked inherited, so a subclass page gets its parent's ids unless it declares
 * its own. The default is no ids.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view ids whose clicks BaseActivity hands to the page itself.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClickBindIds {
    int[] value() default {};
}
