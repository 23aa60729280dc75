/*
 * Computes, for an instant and a place, the sun's rise and set times for the nearest solar day and
 * whether the instant falls between them, using a low-precision solar position model. Results are
 * written to fields of one shared instance rather than returned, so callers read polarState,
 * sunrise and sunset after calling calculate.
 */
package app.core;

public class SunriseSunsetCalculator {

    public static SunriseSunsetCalculator instance;

    /**
     * 0 when utc lies between sunrise and sunset or the sun never sets, 1 when it lies outside
     * them or the sun never rises.
     */
    public int polarState;

    /**
     * Epoch milliseconds, or -1 when the sun neither rises nor sets that day; sunset uses the same
     * encoding.
     */
    public long sunrise;

    public long sunset;

    public static SunriseSunsetCalculator getInstance() {
        if (instance == null) {
            instance = new SunriseSunsetCalculator();
        }
        return instance;
    }

    /**
     * All times are offsets from the reference instant 946728000000: utc equal to it gives
     * daysSince2000 = 0, and results are converted back by adding it.
     */
    public void calculate(long utc, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float daysSince2000 = (utc - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362;
        double solarLng = center + anomaly + Math.sin(2.0F * meanAnomaly) * 0.00034906598739326
                + Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + 1.796593063 + 3.141592653589793;
        // Longitude as a fraction of a day, negative for east: 90 degrees east gives -0.25.
        double lngOffset = -longitude / 360.0;
        double days = daysSince2000 - 0.0009F;
        double cycle = Math.round(days - lngOffset) + 0.0009F;
        double solarTransit = cycle + lngOffset + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * solarLng) * -0.0069;
        double solarDec = Math.asin(Math.sin(solarLng) * Math.sin(0.4092797040939331));
        double latRad = 0.01745329238474369 * latitude;
        // The threshold sin(-0.1047) puts the sun about 6 degrees below the horizon, so rise and
        // set here are when it crosses that depth.
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(latRad) * Math.sin(solarDec))
                / (Math.cos(latRad) * Math.cos(solarDec));
        // sun never rises above the horizon threshold on this day
        if (cosHourAngle >= 1.0) {
            this.polarState = 1;
            this.sunrise = -1L;
            this.sunset = -1L;
            return;
        }
        // sun never sets below the horizon threshold on this day
        if (cosHourAngle <= -1.0) {
            this.polarState = 0;
            this.sunrise = -1L;
            this.sunset = -1L;
            return;
        }
        // Dividing by 2π turns the hour angle into a fraction of a day; 0.25 would mean six hours
        // either side of solar transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        this.sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // Example: sunrise at 06:00 and sunset at 18:00 with utc at noon gives 0; utc at 20:00
        // gives 1.
        if (this.sunrise < utc && this.sunset > utc) {
            this.polarState = 0;
        } else {
            this.polarState = 1;
        }
    }
}
