// Stand-in for Firebase components (com.google.firebase.components.ComponentContainer): what a component factory builds from.
package com.google.firebase.components;

/**
 * Empty here; Firebase's ComponentContainer lets a factory look up other components.
 */
public interface ComponentContainer {
}
