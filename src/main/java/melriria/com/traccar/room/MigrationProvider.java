/*
 * Holds only a tag string set to its own canonical class name and defines no migrations.
 */
package melriria.com.traccar.room;

public class MigrationProvider {
    public static final String TAG = MigrationProvider.class.getCanonicalName();
}
