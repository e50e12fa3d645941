package de.norletro.app.sharedlibrary.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	private Activity activity;
	
	/**
	 * Off by default, so logDebug prints nothing until this is set to true. The static debug
	 * method always logs.
	 */
	boolean debugEnabled = false;
	String debugTag = "Debugging";
	
	public Utils(Activity activity) {
		// get activity
		this.activity = activity;
		
		// get shared preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
	}

	// log to console log
	public static void debug(String tag, String txt) {
		Log.d(tag, txt);
	}
	
	// log to console log
	public void logDebug(String string) {
		if (debugEnabled == true) {
			Log.d(debugTag, string);
		}
	}
	
	// vibrate function
	public void vibrate(Context context, int duration) {
		// Duration is in milliseconds.
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(duration);
	}
	
	// show a toast
	public void showToast(String txt) {
		Toast toast = Toast.makeText(activity, txt, Toast.LENGTH_LONG);
		toast.show();
	}
	
	// check if the device is connected to the internet
	public boolean isOnline() {
	    // Runs one ping and waits for it to exit, blocking the calling thread. Only exit code 0
	    // returns true; an exec failure or an interruption returns false. The ping is ended and its
	    // streams closed in every case.
	    Runtime runtime = Runtime.getRuntime();
	    Process ipProcess = null;
	    try {
	        ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
	        int     exitValue = ipProcess.waitFor();
	        return (exitValue == 0);
	    }
	    catch (IOException | InterruptedException e)          { e.printStackTrace(); }
	    finally                                               { if (ipProcess != null) ipProcess.destroy(); }

	    return false;
	}
	
	// save double to preferences
	public SharedPreferences.Editor putDouble(SharedPreferences.Editor edit, String key, double value) {
	    // Stores the double's raw 64-bit pattern as a long, so the full precision survives. Read
	    // it back only with getDouble; getLong or getFloat on this key gives a different value.
	    return edit.putLong(key, Double.doubleToRawLongBits(value));
	 }

	// get double from preferences
	public double getDouble(final SharedPreferences prefs, final String key, final double defaultValue) {
	    // The default goes through the same bit conversion, so a missing key returns defaultValue
	    // unchanged.
	    return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
	}
	
	// round value with decimal points
	public static double round(double value, int places) {
	    // Negative places are rejected; zero rounds to a whole number.
	    if (places < 0) {
	    	throw new IllegalArgumentException();
	    }

	    // BigDecimal(double) takes the exact binary value, so round(2.675, 2) gives 2.67, not
	    // 2.68.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
	
	// format double with 1 decimal point
	public static String format(double value) {
	    // Separators are forced to '.' and ',' whatever the locale. The pattern has no grouping,
	    // so 1234.56 becomes "1234.6". DecimalFormat rounds half-even, so 0.25 becomes "0.2".
	    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
	    otherSymbols.setDecimalSeparator('.');
	    otherSymbols.setGroupingSeparator(',');
	    DecimalFormat formatter = new DecimalFormat("#0.0",otherSymbols);
	    return formatter.format(value);
	}
	
	// set boolean setting
	public void setBoolean(String key, boolean bool) {
		// apply() updates the in-memory values at once and writes to disk in the background.
		editor = this.preferences.edit();
		editor.putBoolean(key, bool);
		editor.apply();
	}
	
	// set string setting
	public void setString(String key, String string) {
		editor = this.preferences.edit();
		editor.putString(key, string);
		editor.apply();
	}
	
	// set int setting
	public void setInt(String key, Integer number) {
		editor = this.preferences.edit();
		editor.putInt(key, number);
		editor.apply();
	}
	
	// open link
	public void openUrl(String link) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		activity.startActivity(i);
	}
	
	// check that a text has at least minLength characters
	public static boolean hasMinLength(String text, int minLength) {
		return text != null && text.length() >= minLength;
	}

	// open link from any context
	public static void openUrl(Context context, String link) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	// open the store listing of a package, or its web listing when no store app handles it
	public static void openStoreListing(Context context, String packageName) {
		try {
			openUrl(context, "market://details?id=" + packageName);
		} catch (ActivityNotFoundException e) {
			openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	// set locale
	public void setLocale(String key_language) {		
		Configuration config = activity.getBaseContext().getResources().getConfiguration();
				
		// An empty string or "-1" means no override. Nothing changes when the stored language
		// already matches the current one.
		String lang = preferences.getString(key_language, config.locale.getLanguage());
		if (!lang.equals("") && !config.locale.getLanguage().equals(lang) && !lang.equals("-1")) {
			Locale locale = new Locale(lang);
			// This also changes the JVM default locale, which format() and other locale-aware code
			// pick up.
			Locale.setDefault(locale);
			config.locale = locale;
			activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
	// return locale
	public Locale showLocale(){
		Configuration config = activity.getResources().getConfiguration();
		return config.locale;
	}
	
	// check if the app has network connection
	public boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;

	    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
	        // Only networks of type WIFI or MOBILE count; other connected types return false.
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;
	}
	
	// generate intent to send a mail
	public Intent emailIntent (String to, String subject, String txt) {
		// The mailto scheme limits handlers to mail apps.
		Intent i = new Intent(android.content.Intent.ACTION_SENDTO,Uri.fromParts("mailto",to, null));

		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, txt);

		return i;
	}
	
	// check if there is a activity that can handle the action of the given intent
	public boolean startActivity(Intent aIntent){
	    // Returns false when no app handles the intent, whereas openUrl lets
	    // ActivityNotFoundException propagate.
	    try
	    {
	        activity.startActivity(aIntent);
	        return true;
	    }
	    catch (ActivityNotFoundException ex)
	    {
	        return false;
	    }
	}
}
