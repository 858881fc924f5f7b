// Stand-in for RoboBinding's obfuscated name "d.x" (another build's obfuscation): a property
// descriptor, i.e. the served robobinding PropertyDescriptor.
package org.robobinding.d;

import org.robobinding.property.PropertyDescriptor;

public class x extends PropertyDescriptor {
    public x(Class<?> beanClass, Class<?> propertyType, String propertyName, boolean readable, boolean writable) {
        super(beanClass, propertyType, propertyName, readable, writable);
    }
}
