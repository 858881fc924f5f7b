/*
 * Event function that ignores its arguments, calls applyNewTitleDescription() to copy newTitle and
 * newDescription into title and description, and returns null.
 */
package com.norsabex.android.msky.service;

import org.robobinding.function.Function;

class CustomComponentPresentationModel$$PM$51 implements Function {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$51(CustomComponentPresentationModel$$PM outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object... args) {
        this.outer.presentationModel.applyNewTitleDescription();
        return null;
    }
}
