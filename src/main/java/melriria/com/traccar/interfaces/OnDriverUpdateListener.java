/*
 * Callback that requests a driver update with a new name and number.
 */
package melriria.com.traccar.interfaces;

import melriria.com.traccar.models.DriverModel;

public interface OnDriverUpdateListener {

    public void onDriverUpdateRequested(DriverModel driverModel, String driverName, String driverNumber);
}
