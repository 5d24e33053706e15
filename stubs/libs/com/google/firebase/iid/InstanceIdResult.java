// Stand-in for Firebase instance id (Google's push service, needs Google Play services): the instance id and push token of this app instance.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
