/*
 * Stand-in for Google Play services' GoogleApiClient (a device service that can't be had here):
 * the app only declares a field of this type.
 */
package com.google.android.gms.common.api;

/**
 * Empty here; the real class declares connect and disconnect.
 */
public abstract class GoogleApiClient {
}
