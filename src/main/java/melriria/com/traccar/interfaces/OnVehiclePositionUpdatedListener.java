/*
 * Callback with two signals: position updated, and new positions started.
 */
package melriria.com.traccar.interfaces;

public interface OnVehiclePositionUpdatedListener {

    public void onVehiclePositionUpdated();

    public void onVehicleNewPositionsStarted();
}
