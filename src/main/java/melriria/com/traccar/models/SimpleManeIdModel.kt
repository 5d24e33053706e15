/*
 * Mutable pair of a name and an integer id, with data-class equality and copy.
 */
package melriria.com.traccar.models

data class SimpleManeIdModel(var name: String, var id: Int)
