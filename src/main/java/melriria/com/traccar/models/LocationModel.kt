/*
 * Declares a class with no properties or behaviour.
 */
package melriria.com.traccar.models

class LocationModel
