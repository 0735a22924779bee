/*
 * Resolves by reflection the type arguments bound on an object's nearest parameterized superclass.
 * parameterizedSuperclass does that walk, and both the count and the class lookups start from it.
 * newLastTypeArgument combines the two to build an instance of the last argument through its
 * no-argument constructor. Nothing is cached, so every call repeats the walk.
 */
package com.baidu.baselibrary.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments that a subclass gives its generic superclass, walking up until a
 * parameterized superclass is found; e.g. for {@code Page extends BaseActivity<PageBinding,
 * PagePresenter>}, index 1 gives PagePresenter.class.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * Starts at the runtime class and stops at the first superclass that carries type arguments,
     * so a non-generic subclass in between is skipped. Returns null when the chain reaches Object
     * without finding one.
     */
    private static ParameterizedType parameterizedSuperclass(Object obj) {
        Class<?> clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (ParameterizedType) type;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    public static int getTypeArgumentCount(Object obj) {
        ParameterizedType type = parameterizedSuperclass(obj);
        return type == null ? 0 : type.getActualTypeArguments().length;
    }

    /**
     * The class of the type argument at index, or null when there is none or it is not a
     * concrete class (a type variable, for instance).
     */
    public static Class<?> getTypeArgumentClass(Object obj, int index) {
        ParameterizedType type = parameterizedSuperclass(obj);
        if (type == null) {
            return null;
        }
        Type[] args = type.getActualTypeArguments();
        // An out-of-range index, negative ones included, gives null rather than an exception.
        if (index < 0 || index >= args.length) {
            return null;
        }
        Type arg = args[index];
        if (arg instanceof Class) {
            return (Class<?>) arg;
        }
        // A parameterized argument such as List<String> yields its raw class, List.class.
        if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
            return (Class<?>) ((ParameterizedType) arg).getRawType();
        }
        return null;
    }

    /**
     * A new instance of the last type argument when it is a concrete subclass of base (a page's
     * presenter), else null.
     */
    public static <T> T newLastTypeArgument(Object obj, Class<T> base) {
        int count = getTypeArgumentCount(obj);
        // With no type arguments the count is 0 and index 0 is asked for, which the range check
        // turns into null.
        Class<?> clazz = getTypeArgumentClass(obj, count > 0 ? count - 1 : 0);
        // Interfaces and abstract classes are refused here because Modifier.isAbstract is true for
        // both and neither can be instantiated.
        if (clazz == null || !base.isAssignableFrom(clazz) || Modifier.isAbstract(clazz.getModifiers())) {
            return null;
        }
        try {
            // Needs a no-argument constructor; a missing, inaccessible or throwing one ends in the
            // catch below and gives null.
            return base.cast(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Class<?> getGenericClass(Object obj, int index) {
        return getTypeArgumentClass(obj, index);
    }
}
