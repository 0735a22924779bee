/*
 * Wraps each Firebase component from a registrar so that its factory runs inside a Tracer section
 * named after the component; a component with a null name is passed through unchanged.
 */
package app.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * All Trace implementation for firebase.
 */
public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

    private static Object runTraced(String str, Component component, ComponentContainer input) {
        // The finally block ends the section even when the factory throws, keeping begin and end
        // calls paired.
        try {
            Tracer.beginSection(str);
            return component.getFactory().create(input);
        } finally {
            Tracer.endSection();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> listRet = new ArrayList<>();

        for (Component component : registrar.getComponents()) {
            Component<?> wrapped = component;
            String str = component.getName();
            if (str != null) {
                // The lambda captures the original component, so the wrapped factory still
                // delegates creation to the original factory.
                wrapped = component.withFactory((input) -> runTraced(str, component, input));
            }
            listRet.add(wrapped);
        }
        return listRet;
    }
}
