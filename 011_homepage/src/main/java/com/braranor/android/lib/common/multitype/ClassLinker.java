package com.braranor.android.lib.common.multitype;

/**
 * Picks, for an item whose class is registered with several binders, the binder class that shows
 * it.
 */
public interface ClassLinker<T> {

    Class<? extends ItemViewBinder<T, ?>> index(int position, T t);
}
