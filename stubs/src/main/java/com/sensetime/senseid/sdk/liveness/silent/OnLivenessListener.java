package com.sensetime.senseid.sdk.liveness.silent;

public class OnLivenessListener {
}
