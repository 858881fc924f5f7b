// Stand-in for RoboBinding's obfuscated name "b.a": a custom view binding, i.e. the served robobinding
// CustomViewBinding, with the hook its generated "$$VB" class calls after its own mappings.
package org.robobinding.b;

import org.robobinding.customviewbinding.CustomViewBinding;

public abstract class a<ViewType> extends CustomViewBinding<ViewType> {
    /** Extra mappings of the custom binding; none unless a subclass adds them. */
    public void mapBindingAttributes(org.robobinding.e.a<ViewType> mapper) {
    }
}
