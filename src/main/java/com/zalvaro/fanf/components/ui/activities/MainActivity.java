/*
 * Hosts FragmentTask straight in the window's content frame and adds it only on a fresh start.
 */
package com.zalvaro.fanf.components.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvaro.fanf.components.ui.fragments.FragmentTask;

/**
 * Launcher: shows FragmentTask, the grid of lessons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's own root, so this activity sets no layout of
            // its own.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentTask()).commit();
        }
    }
}
