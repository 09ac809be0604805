/*
 * Stores the application context in a static field when the process's Application is created, so
 * static code can reach it through getContext().
 */
package com.draratec.mfwzmgp;

import android.app.Application;
import android.content.Context;

/**
 * The game's Application; it keeps the application context for code that has no other.
 */
public class MainApplication extends Application {
    public static final String YAYATag = "YAYASDK";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        // Null if called before onCreate has run.
        return context;
    }
}
