/*
 * Lists the operations on stored notifications that Room's generated implementation provides. The
 * LiveData methods deliver results asynchronously and emit again whenever the notifications table
 * changes. The List, void and int methods run on the caller's thread, which must not be the main
 * one.
 */
package melriria.com.traccar.room;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface NotificationsDao {
    LiveData<List<Notification>> getNotifications();

    List<Notification> getNotificationsAfterMillis(long millis);

    LiveData<Notification> getNotificationForId(int id);

    LiveData<Integer> getNewNotificationsCount();

    void removeNotificationsBeforeMillis(long millis);

    void clearNotifications();

    void addNotification(Notification notification);

    /**
     * The int results report how many rows were updated or deleted, 0 when no row had the record's
     * id.
     */
    int updateNotification(Notification notification);

    int deleteNotification(Notification notification);
}
