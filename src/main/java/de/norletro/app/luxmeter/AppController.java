package de.norletro.app.luxmeter;

import com.google.firebase.FirebaseApp;

/**
 * AppController.java
 * Anwendungsklasse, die beim Start eine Referenz auf die eigene Instanz hält
 */

@SuppressWarnings("unused")
public class AppController extends androidx.multidex.MultiDexApplication {

    // Deklaration der Konstanten des Tags
    public static final String TAG = AppController.class.getSimpleName();

    // Deklaration der Klassenvariablen
    private static AppController instance;

    /**
     * Aufruf von onCreate der Superklasse und Speichern der eigenen Instanz
     */

    @Override
    public void onCreate() {

        super.onCreate();
        // The instance is stored only after the superclass has finished its own setup, and it
        // stays in the static field for the whole process.
        instance = this;
        FirebaseApp.initializeApp(this);
    }

}
