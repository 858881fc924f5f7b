// Stand-in for nineoldandroids' obfuscated name "a.j": a type evaluator (the served library's
// TypeEvaluator): the value at a fraction between a start and an end value.
package com.nineoldandroids.a;

public interface j {
    Object a(float fraction, Object startValue, Object endValue);
}
