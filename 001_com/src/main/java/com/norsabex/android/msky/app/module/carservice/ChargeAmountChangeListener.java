package com.norsabex.android.msky.app.module.carservice;

/**
 * A preset amount chosen in CarServiceBalanceActivity's list: it becomes the amount to charge, with
 * the total credited after the preset's bonus.
 */
class ChargeAmountChangeListener implements CarServiceBalanceActivity.AmountChangeListener {
    private final CarServiceBalanceActivity activity;

    ChargeAmountChangeListener(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAmountChanged(int chargeValue, int total) {
        activity.chargeAmount = chargeValue;
        activity.updateChargeTotal(chargeValue, total);
    }
}
