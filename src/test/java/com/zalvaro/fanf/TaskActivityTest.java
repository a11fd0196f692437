/*
 * Robolectric tests of TaskActivity, the lesson viewer. open builds it from an intent with the
 * lesson name in "task" and, optionally, the step count in "steps_number", then runs it up to
 * resumed. The checks read the toolbar's "current/total" title, the visibility of the arrow
 * buttons, the shown bitmap, the Lesson-tag log lines that the ad callbacks write, and the intents
 * the activity starts. Together they cover the step limits, recreation, the store link, closing,
 * the order of ad loads and a lesson with no data.
 */
package com.zalvaro.fanf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaro.fanf.components.ui.activities.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private static ActivityController<TaskActivity> open(String task, Integer steps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)
                .putExtra("task", task);
        // A null steps leaves the extra out, so the activity's default for a missing count can be
        // tested.
        if (steps != null) intent.putExtra("steps_number", steps);
        return Robolectric.buildActivity(TaskActivity.class, intent).setup();
    }

    private static String title(TaskActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_toolbar)).getText().toString();
    }

    private static Bitmap image(TaskActivity activity) {
        // Both casts assume imv_icon is an ImageView holding a BitmapDrawable; the last test needs
        // that drawable to be present but with a null bitmap.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imv_icon)).getDrawable()).getBitmap();
    }

    private static long logged(String msg) {
        // Counts log lines whose message matches exactly; ShadowLog keeps them for the whole test,
        // so a count covers every callback since setup.
        return ShadowLog.getLogsForTag("Lesson").stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void arrowsStepThroughTheLessonWithinItsSteps() {
        TaskActivity activity = open("House", 4).get();
        View prev = activity.findViewById(R.id.btn_left);
        View next = activity.findViewById(R.id.btn_right);
        assertEquals("1/4", title(activity));
        assertEquals(View.INVISIBLE, prev.getVisibility());
        // The pixel at (32, 32) tells the step images apart, so each step's bitmap must be at
        // least 33 by 33 pixels.
        int first = image(activity).getPixel(32, 32);

        // A click on the hidden previous arrow at step 1 must leave the step as it is, and so must
        // next at 4/4 below.
        prev.performClick();
        assertEquals("1/4", title(activity));
        next.performClick();
        assertEquals("2/4", title(activity));
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertTrue(image(activity).getPixel(32, 32) != first);

        next.performClick();
        next.performClick();
        assertEquals("4/4", title(activity));
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("4/4", title(activity));
        prev.performClick();
        assertEquals("3/4", title(activity));
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void recreatedLessonKeepsItsStepAndShowsNoSecondInterstitial() {
        ActivityController<TaskActivity> controller = open("House", 4);
        controller.get().findViewById(R.id.btn_right).performClick();
        // recreate() saves and restores instance state; 2/4 shows that the step survives, and a
        // count of one shows that the rebuilt activity shows no second interstitial.
        controller.recreate();
        assertEquals("2/4", title(controller.get()));
        assertEquals(1, logged("onInterstitialAdLoaded; show: true"));
    }

    @Test
    public void allAppsOpensTheDevelopersStorePage() {
        TaskActivity activity = open("Cat", 3).get();
        activity.findViewById(R.id.tv_all_apps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.play_market_dev_url), intent.getDataString());
    }

    @Test
    public void backAndUpCloseTheLesson() {
        TaskActivity back = open("Cat", 3).get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        TaskActivity up = open("Cat", 3).get();
        // clickMenuItem with android.R.id.home stands for the toolbar's up arrow.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void firstResumeLoadsBannerShowsInterstitialAndPreloadsAnother() {
        open("Cat", 3);
        assertEquals(1, logged("onAdLoaded"));
        // The show flag in the message tells the interstitial shown at once from the one preloaded
        // for later.
        assertEquals(1, logged("onInterstitialAdLoaded; show: true"));
        assertEquals(1, logged("onInterstitialAdLoaded; show: false"));
    }

    @Test
    public void lessonWithoutImagesOrStepCountOpensOnOneStep() {
        TaskActivity activity = open("Missing", null).get();
        assertEquals("1/1", title(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_left).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_right).getVisibility());
        assertNull(image(activity));
    }
}
