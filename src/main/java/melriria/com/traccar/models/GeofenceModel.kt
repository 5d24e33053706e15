package melriria.com.traccar.models

/**
 * Mutable pairing of a geofence name with a vehicle number.
 */
data class GeofenceModel(var geofenceName: String, var vehicleNumber: String)
