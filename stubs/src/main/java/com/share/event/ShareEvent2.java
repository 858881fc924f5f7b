package com.share.event;

public class ShareEvent2 {
}
