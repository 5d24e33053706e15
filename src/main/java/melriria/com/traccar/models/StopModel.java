/*
 * One stop on a device's route, with its coordinates, address, start and end times and a duration
 * in milliseconds. Each time setter also stores the converted millisecond timestamp, so the string
 * and the number stay paired. The date, time and duration getters format these values for display.
 */
package melriria.com.traccar.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import melriria.com.traccar.utils.VehicleAnimationUtils;

public class StopModel implements Cloneable {

    private int stopNo;

    private long positionId;

    private double latitude;

    private double longitude;

    private String startTimeTraccar;

    private String endTimeTraccar;

    /**
     * Both timestamps are set only through the matching string setters, so each reflects the last
     * string given.
     */
    private long startTimestampTraccar;

    private long endTimestampTraccar;

    private String address;

    private long duration;

    public StopModel() {

    }

    public int getStopNo() {
        return stopNo;
    }

    public void setStopNo(int stopNo) {
        this.stopNo = stopNo;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStartTimeTraccar(String startTimeTraccar) {
        this.startTimeTraccar = startTimeTraccar;
        this.startTimestampTraccar = VehicleAnimationUtils.convertTraccarStringToTraccarMillis(startTimeTraccar);
    }

    public void setEndTimeTraccar(String endTimeTraccar) {
        this.endTimeTraccar = endTimeTraccar;
        this.endTimestampTraccar = VehicleAnimationUtils.convertTraccarStringToTraccarMillis(endTimeTraccar);
    }

    public long getStartTimestampTraccar() {
        return startTimestampTraccar;
    }

    public long getEndTimestampTraccar() {
        return endTimestampTraccar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Splits the millisecond duration into whole hours and the remaining minutes, dropping
     * seconds. For example, 5,430,000 ms is 1 h 30 min 30 s and becomes "01:30".
     */
    public String getDurationString() {
        long h = TimeUnit.MILLISECONDS.toHours(duration);
        long m = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(h));
        // Values from 0 to 9 get a leading zero; hours are not capped, so 100 hours prints as
        // "100:00".
        return (h > 9 ? h : "0" + h) + ":" + (m > 9 ? m : "0" + m);
    }

    /**
     * Both formatted getters read only the start time; the boolean passed selects the time form or
     * the date form.
     */
    public String getTimeString() {
        return VehicleAnimationUtils.convertTraccarStringToLocalString(startTimeTraccar, false);
    }

    public String getDateString() {
        return VehicleAnimationUtils.convertTraccarStringToLocalString(startTimeTraccar, true);
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public String getLatLngString() {
        // String.valueOf renders each double before formatting, so the locale does not change the
        // decimal separator; 12.5 and 77.25 give "(12.5, 77.25)".
        return String.format(Locale.getDefault(), "(%s, %s)", String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
