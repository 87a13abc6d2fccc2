/*
 * Checks the launcher's routing and the back behaviour shared by the screens. One test clicks
 * every child of the launcher's button group in order and records each started activity with its
 * FROM extra. The other presses back on six started screens and expects each one to finish with
 * the slide_in_left and out_right transition.
 */
package com.evsadex.mangazenfull.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evsadex.mangazenfull.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavigationTest extends ScreenTest {

    @Test
    public void buttonsOpenEveryList() {
        ActivityMain launcher = start(ActivityMain.class);
        ViewGroup buttons = launcher.findViewById(R.id.buttons);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            // String concatenation turns a missing FROM into the text null, which is why
            // ActivityEpisode's expected entry ends in null.
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("FROM"));
        }
        assertEquals(Arrays.asList(".activity.ActivityMangaList BEST", ".activity.ActivityMangaList LATEST",
                ".activity.ActivityMangaList POPULAR", ".activity.ActivityMangaList DAFTAR_LIST",
                ".activity.ActivityLatest HOME", ".activity.ActivityLatest ACTION", ".activity.ActivityLatest MOVIE",
                ".activity.ActivityLatest BEST", ".activity.ActivityLatest DAFTAR_LIST",
                ".activity.ActivityLatest ONGOING", ".activity.ActivityEpisode null"), opened);
    }

    @Test
    public void backSlidesEveryScreenOut() {
        // An empty IMAGE_ARRAY is enough for the slideshow to start, since only its back handling
        // is under test here.
        Intent slides = new Intent(RuntimeEnvironment.getApplication(), ActivitySlideImage.class)
                .putExtra("IMAGE_ARRAY", new String[0]);
        Activity[] screens = {start(ActivityMangaList.class, "FROM", "LATEST"),
                start(ActivityKomikDetail.class, "CAT_ID", "1"), start(ActivityChapterList.class, "CAT_ID", "1"),
                start(slides, ActivitySlideImage.class), start(ActivityLatest.class, "FROM", "HOME"),
                start(ActivityEpisode.class)};
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            // Both pending transition ids must match, so a screen that finishes without overriding
            // its transition fails here.
            assertEquals(R.anim.slide_in_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.out_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
        }
    }
}
