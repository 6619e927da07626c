/*
 * Sets up the shared singletons when the process starts: the context holder first, then login
 * state, then Bluetooth, which gets the application, then the known devices.
 */
package com.cydatro.audio;

import android.app.Application;

import com.cydatro.audio.manager.BluetoothManager;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.manager.LoginManager;
import com.selviro.lib.util.ContextUtil;

/**
 * Sets up what the app's singletons need before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the managers' init calls, so the context it holds is already set when they
        // run.
        ContextUtil.init(this);
        LoginManager.getInstance().init();
        BluetoothManager.getInstance().init(this);
        DeviceManager.getInstance().init();
    }
}
