package com.tools.logging;

public class ObjectLogger {
}
