/*
 * Lets the menu adapter ask its host to request location permission.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

public interface PermissionCallback {
    void requestLocationPermission();
}
