// Stand-in for RoboBinding's obfuscated name "viewattribute.property.k" (the served robobinding 0.8.14
// does the work): a one-way property view attribute, i.e. the served OneWayPropertyViewAttribute.
package org.robobinding.viewattribute.property;

public interface k<ViewType, PropertyType> extends OneWayPropertyViewAttribute<ViewType, PropertyType> {
}
