// Stand-in for Firebase messaging (Google's push service, needs Google Play services): a Service whose onMessageReceived/onNewToken the app overrides; a test delivers a message by calling onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the real service returns a binder.
        return null;
    }
}
