/*
 * Application subclass that ties the ActiveAndroid database library to the process lifecycle.
 */
package app.main;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

/** activeandroid app*/
public class ActiveAndroidApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate so that database models are ready before any activity starts.
		ActiveAndroid.initialize(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only in emulated processes, so dispose may never run on a
		// device.
		ActiveAndroid.dispose();
	}

}
