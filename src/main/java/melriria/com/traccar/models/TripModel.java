/*
 * Holds one device's trip summary row. The constructor sets every value and the class offers only
 * getters, so an instance does not change after creation.
 */
package melriria.com.traccar.models;

public class TripModel {

    private int deviceId;

    private String deviceName;

    private int count;

    private long running;

    private long stops;

    private double distance;

    private double averageSpeed;

    private double maxSpeed;

    /**
     * Argument order matters: running and stops are both long, and distance, averageSpeed and
     * maxSpeed are all double, so swapped arguments still compile.
     */
    public TripModel(int deviceId, String deviceName, int count, long running, long stops, double distance, double averageSpeed, double maxSpeed) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.count = count;
        this.running = running;
        this.stops = stops;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
        this.maxSpeed = maxSpeed;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getCount() {
        return count;
    }

    public long getRunning() {
        return running;
    }

    public long getStops() {
        return stops;
    }

    public double getDistance() {
        return distance;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }
}
