// Stand-in for RoboBinding's obfuscated name "d.b" (another build's obfuscation): a property's getter
// and setter pair, i.e. the served robobinding AbstractGetSet.
package org.robobinding.d;

import org.robobinding.property.AbstractGetSet;

public abstract class b_2<T> extends AbstractGetSet<T> {
    public b_2(x propertyDescriptor) {
        super(propertyDescriptor);
    }
}
