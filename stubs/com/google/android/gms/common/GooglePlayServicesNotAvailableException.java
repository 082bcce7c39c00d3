// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesNotAvailableException):
// the checked exception MapsInitializer declares (the stand-in never throws it). Written for this
// project from how the app calls it.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
