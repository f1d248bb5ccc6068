/*
 * Holds a point and a radius, and formats them as a geocode-style string.
 */
package unnamed;

public class GeoRadius {
    public double latitude;
    public double longitude;
    public int radius;
    public DistanceUnit unit;

    @Override
    public String toString() {
        // Example: 37.5, -122.0, 10 and KILOMETERS give "37.5,-122.0,10km". If unit is null, this
        // throws.
        return latitude + "," + longitude + "," + radius + unit.symbol;
    }

    public enum DistanceUnit {
        MILES("mi"),
        KILOMETERS("km");

        public final String symbol;

        DistanceUnit(final String symbol) {
            this.symbol = symbol;
        }
    }
}
