/*
 * Activity that, on creation, runs the base setup and then shows the activity_oborona layout.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.os.Bundle;

public class oborona extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oborona);
    }
}
