/*
 * Per-device summary: distance, average and maximum speed, spent fuel, start and end odometer, and
 * engine hours, plus a name filter. The numbers are stored as primitives but exposed through boxed
 * Double and Long accessors.
 */
package melriria.com.traccar.models;

public class SummaryModel {

    private String deviceName;

    private int deviceId;

    private double distance;

    private double averageSpeed;

    private double maxSpeed;

    private double spentFuel;

    private double startOdometer;

    private double endOdometer;

    private long engineHours;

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

    /**
     * Autoboxes the stored double, so this getter never returns null.
     */
    public Double getDistance() {
        return distance;
    }

    /**
     * Unboxes the argument; passing null throws NullPointerException because the field is a
     * primitive double.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Double getSpentFuel() {
        return spentFuel;
    }

    public void setSpentFuel(Double spentFuel) {
        this.spentFuel = spentFuel;
    }

    public Double getStartOdometer() {
        return startOdometer;
    }

    public void setStartOdometer(Double startOdometer) {
        this.startOdometer = startOdometer;
    }

    public Double getEndOdometer() {
        return endOdometer;
    }

    public void setEndOdometer(Double endOdometer) {
        this.endOdometer = endOdometer;
    }

    /**
     * engineHours is a long. The getter boxes it and the setter unboxes its argument, so null
     * cannot be stored.
     */
    public Long getEngineHours() {
        return engineHours;
    }

    public void setEngineHours(Long engineHours) {
        this.engineHours = engineHours;
    }

    /**
     * Case-insensitive substring match on deviceName: "tru" matches "Truck 7", and an empty query
     * matches every name. Both deviceName and query must be non-null. Lowercasing uses the default
     * locale.
     */
    public boolean contains(String query) {
        return deviceName.toLowerCase().contains(query.toLowerCase());
    }

    @Override
    public String toString() {
        return "SummaryModel{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceId=" + deviceId +
                ", distance=" + distance +
                ", averageSpeed=" + averageSpeed +
                ", maxSpeed=" + maxSpeed +
                ", spentFuel=" + spentFuel +
                ", startOdometer=" + startOdometer +
                ", endOdometer=" + endOdometer +
                ", engineHours=" + engineHours +
                '}';
    }


}
