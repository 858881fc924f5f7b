/*
 * Event function that runs the model's jump() and returns null, ignoring any arguments; jump()
 * itself applies the click throttle and the class lookup.
 */
package com.norsabex.android.msky.service;

import org.robobinding.function.Function;

class CustomComponentPresentationModel$$PM$49 implements Function {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$49(CustomComponentPresentationModel$$PM outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object... args) {
        this.outer.presentationModel.jump();
        return null;
    }
}
