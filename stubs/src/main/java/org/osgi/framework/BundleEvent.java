package org.osgi.framework;

public class BundleEvent {
}
