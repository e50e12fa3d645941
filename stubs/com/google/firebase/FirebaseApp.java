package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase's FirebaseApp (SDK not served): the default app, holding the application
 * context. The application creates it at start with {@link #initializeApp(Context)}, and
 * {@link #getInstance()} fails before that, as in the SDK.
 */
public class FirebaseApp {
    private static final String TAG = "FirebaseApp";
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Creates the default app, or returns it when it already exists for this application. A
     * different application object can only come from a test host that starts a new application
     * in the same process; it gets a new default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            Context applicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
                defaultApp = new FirebaseApp(applicationContext);
                Log.i(TAG, "FirebaseApp initialization successful");
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
