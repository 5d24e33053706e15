/*
 * Abstract Room database whose only accessor supplies the notifications DAO.
 */
package melriria.com.traccar.room;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {
    public abstract NotificationsDao notificationsDao();
}
