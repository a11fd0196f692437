/*
 * Lists the lessons described in assets/tasks.json in a grid and starts TaskActivity for the one
 * tapped. onCreateView picks the column count from the orientation, parses the JSON into
 * mTasksArray and hands that same list to TasksAdapter, so adapter positions index mTasksArray
 * directly in onItemClick. It also initializes the Mobile Ads SDK and loads a banner ad whose
 * listener only logs.
 */
package com.zalvaro.fanf.components.ui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalvaro.fanf.R;
import com.zalvaro.fanf.adapters.TasksAdapter;
import com.zalvaro.fanf.components.ui.activities.TaskActivity;
import com.zalvaro.fanf.interfaces.TaskClickListener;
import com.zalvaro.fanf.model.TaskModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of lessons read from assets/tasks.json. Tapping one opens TaskActivity with that lesson's
 * name and step count.
 */
public class FragmentTask extends Fragment implements TaskClickListener {

    private final String TAG = "FragmentTask";
    private RecyclerView rvTasks;

    private TasksAdapter mAdapter;
    /**
     * Shared with the adapter and filled by readTasksFromAssets before the adapter is created.
     */
    private ArrayList<TaskModel> mTasksArray = new ArrayList<>();

    private AdView mAdView;
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int numPortraitColumns = 2;
        int numLandscapeColumns = 3;
        int numColumns = 0;

        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, gets the portrait count of 2
        // columns.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numColumns = numLandscapeColumns;
        } else {
            numColumns = numPortraitColumns;
        }

        // Must run before the adapter is built from mTasksArray; the file is read and parsed on
        // the main thread each time the view is created.
        readTasksFromAssets();

        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);

        rvTasks = rootView.findViewById(R.id.tasks_rv);
        rvTasks.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), numColumns);
        gridLayoutManager.setSpanCount(numColumns);
        rvTasks.setLayoutManager(gridLayoutManager);

        mAdapter = new TasksAdapter(getContext(), mTasksArray);
        mAdapter.setClickListener(this);
        rvTasks.setAdapter(mAdapter);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "MobileAds.initialize");
            }
        });

        // Set the ads request configuration.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        // Create an ad request.
        adRequest = new AdRequest.Builder().build();

        // Find the AdView on your activity and load a request on it
        mAdView = rootView.findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG, "onAdFailedToLoad, " + adError.toString());
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i(TAG, "onAdClosed");
            }
        });
        mAdView.loadAd(adRequest);


        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter built on mTasksArray, so it indexes the same list;
        // the lesson name and step count become the extras that TaskActivity reads.
        startTaskActivity(mTasksArray.get(position).getTaskName(), mTasksArray.get(position).getSteps());
    }

    private void readTasksFromAssets() {
        // Clearing first keeps entries from doubling when onCreateView runs again for this
        // fragment.
        mTasksArray.clear();
        try {
            InputStream is = getContext().getAssets().open("tasks.json");

            // The byte count from available() is used as the full file size, and the whole file is
            // taken in a single read.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject baseJsonResponse = new JSONObject(json);
            // The expected shape is an object with a lessons array whose items carry id, lesson_en
            // and steps; only the English name is read.
            JSONArray arrayTasks = baseJsonResponse.getJSONArray("lessons");

            Log.d(TAG, "lessons: " + arrayTasks.length());

            for (int i = 0; i < arrayTasks.length(); i ++) {
                JSONObject taskObject = arrayTasks.getJSONObject(i);
                int id = taskObject.getInt("id");
                String taskName = taskObject.getString("lesson_en");
                int steps = taskObject.getInt("steps");

                // Entries are added one at a time, so a malformed item stops the loop and keeps
                // the lessons parsed before it.
                mTasksArray.add(new TaskModel(id, taskName, steps));
                Log.d(TAG, "lesson en: " + taskName + "; steps: " + steps);
            }

        } catch (IOException | JSONException ex) {
            // On a missing file or bad JSON the error is only printed, and the grid shows whatever
            // was added, possibly nothing.
            ex.printStackTrace();
        }
    }

    private void startTaskActivity(String task, int steps) {
        Intent startIntent = new Intent();
        startIntent.setClass(getContext(), TaskActivity.class);
        // The extra keys must match the steps_number and task names read in TaskActivity.onCreate;
        // the task name is also the assets folder of the step images.
        startIntent.putExtra("steps_number", steps);
        startIntent.putExtra("task", task);
        startActivity(startIntent);
    }
}
