package org.simeid.sdk.defines;

public class SIMeIDChannelSelectPolicy {
}
