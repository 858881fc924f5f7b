// Stand-in for RoboBinding's obfuscated name "e.h": a view binding (generated "$$VB" classes implement
// it). It is the served robobinding ViewBinding, whose mappings are handed to the obfuscated form.
package org.robobinding.e;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public interface h<ViewType> extends ViewBinding<ViewType> {
    void mapBindingAttributes(a<ViewType> mapper);

    @Override
    default void mapBindingAttributes(BindingAttributeMappings<ViewType> mappings) {
        mapBindingAttributes(new a<ViewType>(mappings));
    }
}
