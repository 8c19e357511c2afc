// Stands in for Firebase instance id: no push server here, so the token and id are made on the phone
// (random UUIDs kept in the app's SharedPreferences, so they stay the same).
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = stored("id");
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /**
     * Never null here; Firebase's getToken gives null until a token has been fetched.
     */
    public String getToken() {
        return stored("token");
    }

    private static synchronized String stored(String key) {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_stand_in", 0);
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }
}
