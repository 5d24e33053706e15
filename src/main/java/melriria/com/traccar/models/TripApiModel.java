/*
 * Mutable summary of one trip for a device: distance, duration and average and maximum speed. Each
 * field has a plain getter and setter, with no derived values or validation.
 */
package melriria.com.traccar.models;

public class TripApiModel {

    private int deviceId;

    private String deviceName;

    private double distance;

    /**
     * Duration is a whole number held as a long; no unit conversion happens here.
     */
    private long duration;

    /**
     * Average speed is stored rather than computed from distance and duration, so the three can
     * disagree if they are set separately.
     */
    private double averageSpeed;

    private double maxSpeed;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }
}
