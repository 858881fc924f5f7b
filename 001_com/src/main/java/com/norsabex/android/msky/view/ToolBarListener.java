package com.norsabex.android.msky.view;

import com.braranor.android.lib.common.view.ToolBardetail;

/** Hears the older flight detail screens' tool bar: a tapped item reports its drawable id. */
public interface ToolBarListener extends ToolBardetail.OnItemClickListener {
}
