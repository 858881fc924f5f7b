// Stand-in for nineoldandroids' obfuscated name "a.a": the base of animators (the served library's
// Animator). Its nested listener type "a.a.a" cannot be written in Java source (a member type may not
// share its enclosing class's name), so it is not here.
package com.nineoldandroids.a;

public abstract class a {
    /** Starts the animation. */
    public abstract void a();

    /** Cancels the animation. */
    public abstract void b();
}
