package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

/**
 * Takes a host's IP address and its MAC address; the values are not stored.
 */
public class CredentialPair {
    /**
     * Constructs a pair for a given host.
     *
     * @param host The host's IP address.
     * @param mac  The host's MAC address.
     */
    public CredentialPair(String host, String mac){
    }
}
