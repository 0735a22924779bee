/*
 * Class with a single public method whose body does nothing.
 */
package com.star.saganovel.shucheng;

public class EmptyStub {

    public void doNothing() {
    }
}
