package de.norletro.app.luxmeter.base;

import android.os.Environment;

/**
 * A single point of access for app config purpose
 */

public class AppConfig {


    /**
     * Resolved once, when the class is first loaded; later changes to external storage are not
     * picked up.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    // flag to show the debugger
    public static final boolean CONF_IS_DEBUG_MODE = false;

    // tag for debugger
    public static final String DEBUG = "Debugger";

    // Name of the application package
    public static final String CONF_APP_PNAME = "de.norletro.app.luxmeter";

    public static final int PREFS_PRECISION = 1;

    /**
     * Request code for external storage write permission
     */
     public static final int REQUEST_CODE_WRITE_EXTERNAL = 101;


}
