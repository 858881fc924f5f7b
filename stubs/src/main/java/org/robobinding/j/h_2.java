// Stand-in for RoboBinding's obfuscated name "j.h" (another build's obfuscation): a view binding, i.e.
// the served robobinding ViewBinding, whose mappings are handed to the obfuscated form.
package org.robobinding.j;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public interface h_2<ViewType> extends ViewBinding<ViewType> {
    void mapBindingAttributes(a_2<ViewType> mapper);

    @Override
    default void mapBindingAttributes(BindingAttributeMappings<ViewType> mappings) {
        mapBindingAttributes(new a_2<ViewType>(mappings));
    }
}
