package com.analytics.tracking;

public class ShareEvent2 {
}
