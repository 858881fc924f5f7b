package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/** The confirming button of a DialogUtils dialog (handed on as a View click). */
interface DialogConfirmListener extends View.OnClickListener {
}
