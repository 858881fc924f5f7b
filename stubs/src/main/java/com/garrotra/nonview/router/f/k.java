/*
 * Stand-in for the route library's route result callback (obfuscated name com.garrotra.nonview.router.f.k),
 * which is not served. RouteBundleExtras only keeps it, hands it back and writes it into a Parcel when the
 * caller's implementation is Parcelable or Serializable, so the type has no members.
 */
package com.garrotra.nonview.router.f;

public interface k {
}
