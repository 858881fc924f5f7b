// Stand-in for the SIM eID SDK (not served): which SIM channel to use.
package org.simeid.sdk.defines;

public enum SIMeIDChannelSelectPolicy {
    CH_AUTO, CH_OMA, CH_UICC
}
