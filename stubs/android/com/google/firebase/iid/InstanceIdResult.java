// Stands in for Firebase's InstanceIdResult (no push server here): id and token made on the phone.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
