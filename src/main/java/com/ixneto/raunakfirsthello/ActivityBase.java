package com.ixneto.raunakfirsthello;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.ixneto.raunakfirsthello.network.NetworkUtils;
import com.ixneto.raunakfirsthello.storage.StorageManager;

/**
 * Base of the app's activities; sets up storage and network before any page uses them.
 */
public class ActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StorageManager.getInstance().setUpStorage(getApplicationContext());
		NetworkUtils.setUpNetworkPart(getApplicationContext());
	}

	public void setMyContentView(int layoutId) {
		setContentView(layoutId);
	}

	/**
	 * A root activity shows no Up arrow in the action bar.
	 */
	public void setRootActivity(boolean isRootActivity) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(!isRootActivity);
		}
	}
}
