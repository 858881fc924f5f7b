// Stand-in for RoboBinding's obfuscated name "c.a" (another build's obfuscation): a function bound to
// a presentation model method, i.e. the served robobinding Function.
package org.robobinding.c;

import org.robobinding.function.Function;

public interface a_2 extends Function {
}
