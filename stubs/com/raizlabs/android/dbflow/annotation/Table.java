// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): @Table.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class as a table of the given database; FlowManager reads it to find the database
 * of a model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";
}
