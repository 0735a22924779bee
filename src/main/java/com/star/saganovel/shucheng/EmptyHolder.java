/*
 * Declares a public class with no fields or methods.
 */
package com.star.saganovel.shucheng;

public class EmptyHolder {
}
