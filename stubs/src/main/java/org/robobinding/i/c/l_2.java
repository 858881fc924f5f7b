// Stand-in for RoboBinding's obfuscated name "i.c.l" (another build's obfuscation): a one-way property
// view attribute, i.e. the served robobinding OneWayPropertyViewAttribute.
package org.robobinding.i.c;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public interface l_2<ViewType, PropertyType> extends OneWayPropertyViewAttribute<ViewType, PropertyType> {
}
