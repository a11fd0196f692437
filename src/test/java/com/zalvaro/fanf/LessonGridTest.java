/*
 * Robolectric tests of the launcher's lesson grid: each test builds MainActivity through setup(),
 * which runs it up to resumed, and then reads the tasks_rv RecyclerView that FragmentTask shows.
 * They check the two lessons and their order, the banner load logged under the FragmentTask tag,
 * the column count in each orientation, that rebuilding the fragment's view does not duplicate
 * lessons, and that a tap starts TaskActivity with the lesson's extras.
 */
package com.zalvaro.fanf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.fanf.components.ui.activities.MainActivity;
import com.zalvaro.fanf.components.ui.activities.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LessonGridTest {
    /**
     * This is a field initializer, and JUnit makes a new test instance for each method, so every
     * test gets its own activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();

    private RecyclerView grid() {
        return controller.get().findViewById(R.id.tasks_rv);
    }

    private int columns() {
        return ((GridLayoutManager) grid().getLayoutManager()).getSpanCount();
    }

    @Test
    public void startShowsEveryLessonByNameAndABanner() {
        assertEquals(2, grid().getChildCount());
        assertEquals("Cat", ((TextView) grid().getChildAt(0)).getText().toString());
        assertEquals("House", ((TextView) grid().getChildAt(1)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FragmentTask").stream()
                .anyMatch(log -> log.msg.equals("onAdLoaded")));
    }

    @Test
    public void gridHasTwoColumnsInPortraitAndThreeInLandscape() {
        assertEquals(2, columns());
        // setQualifiers only changes the configuration; recreate() is what rebuilds the activity
        // and fragment under the landscape resources.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        assertEquals(3, columns());
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void rebuiltGridViewListsEachLessonOnce() {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment fragment = fm.getFragments().get(0);
        // commitNow runs each transaction at once; detach tears down the fragment's view but keeps
        // the fragment, and attach builds the view again, so lessons added on each view creation
        // would show as a count above two.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void tapOnLessonOpensItInTaskActivity() {
        grid().getChildAt(1).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("House", intent.getStringExtra("task"));
        // getIntExtra falls back to 0, so reading 4 proves the extra was set.
        assertEquals(4, intent.getIntExtra("steps_number", 0));
    }
}
