package com.debug.log;

public class DebugLog {
}
