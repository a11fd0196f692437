/*
 * Shows one lesson as a series of step images read from the app's assets, which the user pages
 * through with two arrow buttons. The lesson name and step count arrive as intent extras. Each
 * move changes mStep, rebuilds the two-digit name in strStep and calls setNextStep, which loads
 * lesson/NN.png, updates the step counter and hides any arrow that would leave the range
 * 1..mStepsNumber. A banner ad loads in onCreate; an interstitial is shown on the first resume,
 * then reloaded silently for when the user leaves.
 */
package com.zalvaro.fanf.components.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalvaro.fanf.R;

import java.io.IOException;
import java.io.InputStream;

public class TaskActivity extends AppCompatActivity {
    private final String TAG = "Lesson";
    /**
     * Application context; it supplies the asset manager and is the context passed to
     * InterstitialAd.load.
     */
    private Context mContext;
    private Toolbar toolbar;

    /**
     * Total steps of the lesson from the steps_number extra, 1 when the extra is absent; it is the
     * upper bound for mStep and the denominator in the title.
     */
    private int mStepsNumber;
    /**
     * Current 1-based step, kept within 1..mStepsNumber by the arrow handlers and restored from
     * the Step key after recreation.
     */
    private int mStep = 1;

    private TextView tvToolbarTitle;
    private AppCompatTextView tvAllApps;

    private ImageView imvDraw;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private AssetManager assetManager;

    private String strLessonName;   // Lesson name, also the assets folder of its images
    private String strLesson;       // Two-digit key built from the current step
    private String strStep;         // Two-digit file name of the current step image

    private AdView mAdView;
    private AdRequest adRequest;

    private InterstitialAd mInterstitialAd;

    /**
     * Set once the first interstitial has been shown; it is saved and restored so that onResume
     * does not load and show another one after a rotation.
     */
    private boolean isInterShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);

        mContext = getApplicationContext();
        assetManager = mContext.getAssets();

        // The task extra names both the lesson shown and the assets folder its step images are
        // read from.
        strLessonName = getIntent().getStringExtra("task");
        // generateLessonPath pads mStep, which is still 1 here, so strLesson becomes 01; it only
        // feeds the log line below.
        strLesson = generateLessonPath(strLessonName);

        // Set support toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set support toolbar title
        getSupportActionBar().setTitle(strLessonName);
        tvToolbarTitle = findViewById(R.id.tv_title_toolbar);
        // The lesson name set here is replaced by the step counter as soon as setNextStep runs
        // through updateTitle.
        tvToolbarTitle.setText(strLessonName);

        tvAllApps = findViewById(R.id.tv_all_apps);
        tvAllApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeveloperPageOnPlayMarket();
            }
        });

        mStepsNumber = getIntent().getIntExtra("steps_number", 1);
        // Builds the file name of step 1, 01, before the first setNextStep call below reads
        // strStep.
        strStep = calcNextStepFileName(mStep);
        Log.d(TAG, "onCreate; steps_number: " + mStepsNumber + "; task: " + strLessonName + "; strTask: " + strLesson
                + "; mStep: " + mStep + "; strStep: " + strStep);
        Log.d(TAG, "onCreate; Show file: " + strLessonName + "/" + strStep + ".png");

        // Set up image on init
        imvDraw = findViewById(R.id.imv_icon);

        btnPrev = findViewById(R.id.btn_left);
        btnPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStep--;
                // The step never goes below 1; setNextStep already hides this button on step 1, so
                // the clamp only guards that boundary.
                if (mStep < 1) mStep = 1;
                strStep = calcNextStepFileName(mStep);
                setNextStep();
            }
        });

        btnNext = findViewById(R.id.btn_right);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStep++;

                // With 5 steps, moving from step 5 gives 6, which is >= 6, so the step is clamped
                // back to 5. Moving from step 3 gives 4, and the arrow gets its ordinary right
                // background.
                if (mStep >= mStepsNumber + 1) mStep = mStepsNumber;
                else updateOrdinaryStep();

                strStep = calcNextStepFileName(mStep);
                setNextStep();
            }
        });

        // Shows the first step image and sets the title and arrow visibility before any click.
        setNextStep();

        // Set the ads request configuration.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        // Create an ad request.
        adRequest = new AdRequest.Builder().build();

        // Find the AdView on your activity and load a request on it
        mAdView = findViewById(R.id.adView);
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
        // The banner listener only logs, so a failed load leaves the lesson screen working as
        // before.
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume; isInterShown: " + isInterShown);
        // The first resume loads an interstitial and shows it as soon as it arrives; later resumes
        // skip this once isInterShown is set.
        if (!isInterShown) loadInterstitial(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d(TAG, "onSupportNavigateUp; mStep = " + mStep);
        // The toolbar up arrow takes the same path as the back button, including the interstitial.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed; mStep = " + mStep);
        // Shows the ad that was preloaded after the first interstitial if it has finished loading,
        // then closes the activity either way.
        showInterstitial();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys Step and Interstitial are read back in onRestoreInstanceState.
        outState.putInt("Step", mStep);
        outState.putBoolean("Interstitial", isInterShown);
        Log.d(TAG, "onSaveInstanceState; mStep = " + mStep + "; isInterShown = " + isInterShown);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has shown step 1, so the image and arrows are redrawn for the
        // saved step. It also runs before onResume, which checks the restored flag.
        mStep = savedInstanceState.getInt("Step");
        isInterShown = savedInstanceState.getBoolean("Interstitial");
        Log.d(TAG, "onRestoreInstanceState; mStep = ; isInterShown = " + isInterShown);

        strStep = calcNextStepFileName(mStep);
        setNextStep();
    }

    /**
     * Resets the next arrow to the plain right drawable; it is called only when a forward step
     * stays inside the lesson.
     */
    private void updateOrdinaryStep() {
        btnNext.setBackgroundResource(R.drawable.right);
    }

    private void updateTitle() {
        Log.d(TAG, "updateTitle; " + mStep + "/" + mStepsNumber);
        // Replaces the toolbar text with a counter such as 3/12.
        tvToolbarTitle.setText(mStep + "/" + mStepsNumber);
    }

    private String generateLessonPath(String task) {
        String key;
        if (mStep<10) key = "0" + mStep;
        else key = Integer.toString(mStep);
        return key;
    }

    private String calcNextStepFileName(int step) {
        String key;
        // Pads single-digit steps with a leading zero: 7 gives 07, 12 stays 12, and three-digit
        // steps come out unpadded.
        if (step<10) key = "0" + step;
        else key = step + "";
        return key;
    }

    private void setNextStep() {
        InputStream stream = null;
        try {
            // The asset path has the form <lesson>/NN.png, for example <lesson>/03.png for step 3.
            stream = assetManager.open(strLessonName + "/" + strStep + ".png");
        } catch (IOException e) {
            // A missing asset only logs a warning. The stream stays null, decodeStream then
            // returns null, and the image view is cleared.
            Log.w(TAG, e.getMessage());
        }

        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.w(TAG, e.getMessage());
            }
        }

        imvDraw.setImageBitmap(bitmap);

        updateTitle();

        // Each arrow that would leave the range is hidden; a one-step lesson hides both.
        if (mStep == 1) btnPrev.setVisibility(View.INVISIBLE);
        else btnPrev.setVisibility(View.VISIBLE);

        if (mStep == mStepsNumber) btnNext.setVisibility(View.INVISIBLE);
        else btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Loads an interstitial into mInterstitialAd. With show true it displays the ad on arrival,
     * sets isInterShown and starts a second load with show false, which only stores the next ad
     * for showInterstitial.
     */
    private void loadInterstitial(final boolean show) {
        InterstitialAd.load(
                mContext,
                getString(R.string.ad_mob_interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        if (show) {
                            mInterstitialAd.show(TaskActivity.this);
                            isInterShown = true;
                            loadInterstitial(false);
                        }
                        Log.i(TAG, "onInterstitialAdLoaded; show: " + show);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the reference makes showInterstitial skip the ad when the user
                        // leaves.
                        mInterstitialAd = null;
                    }
                });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void openDeveloperPageOnPlayMarket() {
        // Opens the developer page URL from resources in whatever app handles ACTION_VIEW for it.
        String url = getString(R.string.play_market_dev_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

}
