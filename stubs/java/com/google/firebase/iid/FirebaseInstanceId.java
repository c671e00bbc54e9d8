// Stand-in for Firebase's instance id (push services are not rebuilt here): the token, which
// the stand-in makes once and keeps.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A random UUID per process, never null; Firebase's token can be null before registration.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
