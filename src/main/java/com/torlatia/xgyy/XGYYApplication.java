/*
 * Keeps a static reference to the running Application for getInstance and turns on XXPermissions'
 * scoped-storage mode at startup.
 */
package com.torlatia.xgyy;

import android.app.Application;

import com.hjq.permissions.XXPermissions;

public class XGYYApplication extends Application {
	private static XGYYApplication xgyyApplication;
	@Override
	public void onCreate() {
		super.onCreate();
		xgyyApplication = this;
		XXPermissions.setScopedStorage(true);

	}

	public static XGYYApplication getInstance() {
		return xgyyApplication;
	}
}
