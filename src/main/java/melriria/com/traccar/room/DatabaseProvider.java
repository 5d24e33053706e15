/*
 * Lazily creates one process-wide provider, which builds the Room database named "AppDatabase" and
 * exposes it. The clearing helpers hand their work to the shared executor pool, so callers return
 * at once, before the rows are gone.
 */
package melriria.com.traccar.room;

import android.content.Context;

import androidx.room.Room;

import melriria.com.traccar.utils.ExecutorUtils;

public class DatabaseProvider {
    public static final String TAG = DatabaseProvider.class.getCanonicalName();

    private static final Object INSTANCE_LOCK = new Object();

    private static DatabaseProvider instance;

    /**
     * The first caller's context builds the database, and the context passed on any later call is
     * ignored.
     */
    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new DatabaseProvider(context);
                }
            }
        }
        return instance;
    }

    private Database database;

    private DatabaseProvider(Context context) {
        // The application context keeps the long-lived database from holding an Activity. A
        // missing migration path drops and recreates the tables, losing the stored notifications.
        database = Room.databaseBuilder(context.getApplicationContext(),
                Database.class,
                "AppDatabase")
                .fallbackToDestructiveMigration()
                .build();
    }

    public Database getDatabase() {
        return database;
    }

    public void clearDatabase() {
        // clearAllTables refuses to run on the main thread, so it goes through the pool.
        runInBackground(() -> database.clearAllTables());
    }

    public void clearNotifications() {
        runInBackground(() -> database.notificationsDao().clearNotifications());
    }

    //
    // Utility
    //
    private static void runInBackground(Runnable r) {
        ExecutorUtils.getInstance().executeOnPool(r);
    }
}
