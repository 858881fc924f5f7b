// Stand-in for RoboBinding's obfuscated name "d.a" (another build's obfuscation): a custom view
// binding, i.e. the served robobinding CustomViewBinding, with the hook its "$$VB" class calls.
package org.robobinding.d;

import org.robobinding.customviewbinding.CustomViewBinding;

public abstract class a_2<ViewType> extends CustomViewBinding<ViewType> {
    /** Extra mappings of the custom binding; none unless a subclass adds them. */
    public void mapBindingAttributes(org.robobinding.j.a_2<ViewType> mapper) {
    }
}
