package org.osgi.framework;

public class BundleListener {
}
