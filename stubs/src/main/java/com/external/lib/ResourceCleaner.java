package com.external.lib;

public class ResourceCleaner {
}
