package com.applog.core;

public class AppLog {
}
