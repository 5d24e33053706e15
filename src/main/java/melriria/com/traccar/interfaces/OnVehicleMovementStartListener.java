/*
 * Callback invoked with a token, the last movement timestamp and a dealer-version flag.
 */
package melriria.com.traccar.interfaces;

public interface OnVehicleMovementStartListener {

    public void onVehicleMovementEnding(String token, long lastMovementTimeStamp, boolean isDealerVersion);
}
