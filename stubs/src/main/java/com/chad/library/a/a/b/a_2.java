// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity under the short name that some callers use
// (com.chad.library.a.a.b.a_2, not served on Maven Central): it is the MultiItemEntity of the adapter stand-in.
package com.chad.library.a.a.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface a_2 extends MultiItemEntity {
}
