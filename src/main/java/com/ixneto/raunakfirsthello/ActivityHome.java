/*
 * Home screen that keeps SoundService running for as long as it exists, starting it in onCreate
 * and stopping it in onDestroy. Both buttons open ActivityAskUserDetails through its getIntent:
 * false for a visitor's enquiry, true for admin setup.
 */
package com.ixneto.raunakfirsthello;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneto.raunakfirsthello.info.ActivityAskUserDetails;
import com.ixneto.raunakfirsthello.service.SoundService;

/**
 * Launcher: plays the background sound while open and leads to the visitor's enquiry or the
 * admin setup.
 */
public class ActivityHome extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come first, because ActivityBase sets up storage and network there before the
		// layout loads and the service starts.
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_home);
		setRootActivity(true);
		startService(new Intent(this, SoundService.class));

		findViewById(R.id.btnEnquire).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(ActivityAskUserDetails.getIntent(ActivityHome.this, false));
			}
		});
		findViewById(R.id.btnAdminSetup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(ActivityAskUserDetails.getIntent(ActivityHome.this, true));
			}
		});
	}

	@Override
	protected void onDestroy() {
		stopService(new Intent(this, SoundService.class));
		super.onDestroy();
	}
}
