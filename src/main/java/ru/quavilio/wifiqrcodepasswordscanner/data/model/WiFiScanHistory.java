/*
 * Pairs a scanned network with the time of its scan. Equality needs both the same timestamp and an
 * equal WiFiInformation, so rescanning the same network at another moment gives a distinct entry.
 */
package ru.quavilio.wifiqrcodepasswordscanner.data.model;

import java.io.Serializable;
import java.util.Objects;

public final class WiFiScanHistory implements Serializable {
    private final long timestamp;
    private final WiFiInformation wifiInfo;

    public WiFiScanHistory(long timestamp, WiFiInformation wifiInfo) {
        this.timestamp = timestamp;
        this.wifiInfo = wifiInfo;
    }

    public long timestamp() {
        return timestamp;
    }

    public WiFiInformation wifiInfo() {
        return wifiInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WiFiScanHistory)) {
            return false;
        }
        WiFiScanHistory other = (WiFiScanHistory) o;
        return timestamp == other.timestamp && Objects.equals(wifiInfo, other.wifiInfo);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes timestamp to Long, which stays consistent with the == check in
        // equals.
        return Objects.hash(timestamp, wifiInfo);
    }
}
