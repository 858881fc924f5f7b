// Stand-in for RoboBinding's obfuscated name "e.a": binding attribute mappings, handing each one-way
// property mapping on to the served robobinding BindingAttributeMappings.
package org.robobinding.e;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;

public class a<ViewType> {
    private final BindingAttributeMappings<ViewType> mappings;

    public a(BindingAttributeMappings<ViewType> mappings) {
        this.mappings = mappings;
    }

    /** Maps a one-way property attribute class to its layout attribute name. */
    public void a(Class<? extends OneWayPropertyViewAttribute<ViewType, ?>> attribute, String attributeName) {
        mappings.mapOneWayProperty(attribute, attributeName);
    }
}
