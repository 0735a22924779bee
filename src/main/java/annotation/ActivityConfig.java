/*
 * Runtime class annotation read by reflection. By default a page gets top padding and a
 * transparent bar and is not full screen.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Window settings that BaseActivity reads from the page class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityConfig {
    boolean needPaddingTop() default true;

    boolean transparencyBar() default true;

    boolean isFullScreen() default false;
}
