// Stand-in for Firebase instance id (Google's push service, needs Google Play services): one instance id and push token per process (random at start; a test can set the token with setToken), handed out as a completed Task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String ID = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private static volatile String token = ID + ":" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike the real getInstance, which throws without one.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token getInstanceId() hands out from now on. */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String currentToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return ID;
            }

            @Override
            public String getToken() {
                return currentToken;
            }
        });
    }
}
