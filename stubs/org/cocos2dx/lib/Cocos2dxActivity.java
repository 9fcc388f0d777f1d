/*
 * Stand-in for the cocos2d-x engine's activity, a host that no registry here serves. Its content
 * is one plain view standing for the engine's GL view; no engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private View mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain View, where the real activity creates a Cocos2dxGLSurfaceView.
        mGLSurfaceView = new View(this);
        setContentView(mGLSurfaceView);
    }

    // Called from the script's thread, so the view is changed on the UI thread.
    public void setKeepScreenOn(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                mGLSurfaceView.setKeepScreenOn(value);
            }
        });
    }
}
