/*
 * Shows one fixed layout; MyIntro opens it instead of MainActivity when LuxMeter.isSensorAvailable
 * returns false.
 */
package de.norletro.app.luxmeter.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoSensorActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2131492893);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
