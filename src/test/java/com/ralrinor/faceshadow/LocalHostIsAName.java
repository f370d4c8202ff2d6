package com.ralrinor.faceshadow;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * InetAddresses as on a device: only an address written in digits is numeric. Robolectric's
 * resolver also turns host names such as "localhost" into addresses here, which makes the OSS SDK
 * take the backend stand-in's host for an IP address and send no Host header.
 */
@Implements(InetAddresses.class)
public class LocalHostIsAName {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":") && address.matches("[0-9a-fA-F:.]+");
    }
}
