package com.app.logging;

public class Logger {
}
