package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

/**
 * Takes an SSID and a Wi‑Fi password; the values are not stored.
 */
public class CredentialPair {
    /**
     * Constructs a credential pair for a given network.
     *
     * @param ssid     The network name.
     * @param password The network’s password.
     */
    public CredentialPair(String ssid, String password){
    }
}
