/* Stand-in for the Baidu location SDK (com.baidu.location), which is not served: called members only, pure Java. */
package com.baidu.location;

/**
 * The position the stand-in reports, from the setting "stub.location" (system property, or environment variable
 * STUB_LOCATION): "latitude,longitude[,address]". Without the setting there is no fix.
 */
public final class StandInPosition {
    public final double latitude;
    public final double longitude;
    public final String address;

    private StandInPosition(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public static StandInPosition read() {
        String value = System.getProperty("stub.location", System.getenv("STUB_LOCATION"));
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 3);
        try {
            return new StandInPosition(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : "");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isAt(double lat, double lng) {
        return Math.abs(lat - latitude) < 1e-6 && Math.abs(lng - longitude) < 1e-6;
    }
}
