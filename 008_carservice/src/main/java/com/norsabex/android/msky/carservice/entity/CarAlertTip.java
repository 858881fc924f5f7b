package com.norsabex.android.msky.carservice.entity;

import java.io.Serializable;

public class CarAlertTip implements Serializable {
}
