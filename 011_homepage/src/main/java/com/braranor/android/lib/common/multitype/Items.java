package com.braranor.android.lib.common.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The item list of a MultiTypeAdapter: items of any registered class, in display order.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(Collection<?> collection) {
        super(collection);
    }
}
