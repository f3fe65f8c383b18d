/*
 * Relays its own launch intent to ActivityMain and finishes at once; when the "animate" extra is
 * true it plays a fixed pair of animations, otherwise none.
 */
package com.dalmera.rubbit.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;

public class ActivityDummyDark extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // The incoming intent is reused, so its action, data and extras reach ActivityMain
        // unchanged.
        intent.setComponent(
                new ComponentName(
                        getApplicationContext(),
                        com.dalmera.rubbit.activities.ActivityMain.class));

        startActivity(intent);

        finish();

        if (intent.getBooleanExtra("animate", false)) {
            overridePendingTransition(R.anim.a4, R.anim.a6);
        } else {
            overridePendingTransition(0, 0);
        }
    }
}
