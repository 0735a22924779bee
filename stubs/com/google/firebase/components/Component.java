// Stand-in for Firebase components (com.google.firebase.components.Component): a named factory.
package com.google.firebase.components;

public final class Component<T> {
    private final String name;
    private final ComponentFactory<T> factory;

    private Component(String name, ComponentFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        // The interface is ignored here, unlike Firebase, where the builder records it as a type
        // the component provides.
        return new Builder<>();
    }

    public String getName() {
        return name;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, factory);
    }

    public static final class Builder<T> {
        private String name;
        private ComponentFactory<T> factory;

        private Builder() {
        }

        public Builder<T> name(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(name, factory);
        }
    }
}
