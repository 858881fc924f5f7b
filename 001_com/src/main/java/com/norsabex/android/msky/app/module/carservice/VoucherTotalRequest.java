package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of CarVoucherTotalListActivity for all of the user's vouchers (1090005): it carries no
 * fields, the session names the user.
 */
class VoucherTotalRequest implements C2sParamInf {

    VoucherTotalRequest(CarVoucherTotalListActivity activity) {
    }
}
