package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance, which no registry here serves: it measures nothing and hands
 * back the connection that it is given.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
