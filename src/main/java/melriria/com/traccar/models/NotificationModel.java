/*
 * Mutable holder for the values one notification needs: its id, a PendingIntent to fire, message
 * text, a file name and download progress. Each field starts at null, 0 or false until it is set.
 */
package melriria.com.traccar.models;

import android.app.PendingIntent;

public class NotificationModel {

    private static NotificationModel notificationModel;
    private int notificationID;
    private int downloadProgress;
    private PendingIntent notificationIntent;
    private String contentMessage;
    private boolean isDownloadProgress;
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Overloaded with the boolean setDownloadProgress below. This int version stores the progress
     * value; the boolean one stores the flag read by isDownloadProgress.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public PendingIntent getNotificationIntent() {
        return notificationIntent;
    }

    public void setNotificationIntent(PendingIntent notificationIntent) {
        this.notificationIntent = notificationIntent;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public boolean isDownloadProgress() {
        return isDownloadProgress;
    }

    /**
     * Sets whether the notification shows download progress, not the progress amount.
     */
    public void setDownloadProgress(boolean downloadProgress) {
        isDownloadProgress = downloadProgress;
    }
}
