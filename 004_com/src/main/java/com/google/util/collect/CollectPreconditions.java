/*
 * Guards for the collection helpers: a nonnegative check that returns its input, and an
 * iterator-removal check delegating to Preconditions.checkState.
 */
package com.google.util.collect;

import com.google.util.text.Preconditions;

final class CollectPreconditions {

    static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    static void checkRemove(boolean canRemove) {
        Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()");
    }

}
