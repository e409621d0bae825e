/*
 * Immutable value for one scanned network, holding its SSID, password and security type. equals
 * and hashCode both use all three fields with null-safe comparison. Two scans of the same payload
 * are therefore equal and hash alike, and WiFiScanHistory's own equality builds on this.
 */
package ru.quavilio.wifiqrcodepasswordscanner.data.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A scanned network. security is the QR payload's type: "WPA", "WEP" or "nopass".
 */
public final class WiFiInformation implements Serializable {
    private final String ssid;
    private final String password;
    private final String security;

    public WiFiInformation(String ssid, String password, String security) {
        this.ssid = ssid;
        this.password = password;
        this.security = security;
    }

    public String ssid() {
        return ssid;
    }

    public String password() {
        return password;
    }

    public String security() {
        return security;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WiFiInformation)) {
            return false;
        }
        WiFiInformation other = (WiFiInformation) o;
        // Any field may be null, and Objects.equals treats two nulls as equal.
        return Objects.equals(ssid, other.ssid) && Objects.equals(password, other.password)
            && Objects.equals(security, other.security);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssid, password, security);
    }
}
