/*
 * Immutable site type record with an id, an active flag and a name.
 */
package melriria.com.traccar.models

data class SiteTypeDTO(
    val id: Int,
    val isActive: Boolean,
    val name: String
)
