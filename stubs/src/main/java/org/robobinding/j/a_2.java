// Stand-in for RoboBinding's obfuscated name "j.a" (another build's obfuscation): binding attribute
// mappings, handing each one-way property mapping on to the served robobinding BindingAttributeMappings.
package org.robobinding.j;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;

public class a_2<ViewType> {
    private final BindingAttributeMappings<ViewType> mappings;

    public a_2(BindingAttributeMappings<ViewType> mappings) {
        this.mappings = mappings;
    }

    public void a(Class<? extends OneWayPropertyViewAttribute<ViewType, ?>> attribute, String attributeName) {
        mappings.mapOneWayProperty(attribute, attributeName);
    }
}
