/*
 * Robolectric tests of the anime screens, built on ScreenTest's start, await, search and
 * withoutApi helpers. Each test starts an activity with a FROM source and waits until the load has
 * set an adapter. It then checks the parsed list, the adapter chosen, the narrowing done by
 * search, or the interstitial counter. The expected names and orders are those the screens receive
 * for each source.
 */
package com.evsadex.mangazenfull.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.benkkstudio.bsmob.BSMob;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterEpisodeList;
import com.evsadex.mangazenfull.adapter.AdapterListAnime;
import com.evsadex.mangazenfull.model.ModelEpisode;
import com.evsadex.mangazenfull.model.ModelLatest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AnimeTest extends ScreenTest {

    static ActivityLatest animeList(String from) throws InterruptedException {
        ActivityLatest screen = start(ActivityLatest.class, "FROM", from);
        // Returns only once the screen has an adapter, so callers can read mListItem straight
        // after.
        await(() -> screen.recyclerView.getAdapter() != null);
        return screen;
    }

    static List<String> names(ActivityLatest screen) {
        List<String> names = new ArrayList<>();
        // Reads mListItem directly, so the names reflect the screen's current list, including any
        // search narrowing.
        for (ModelLatest anime : screen.mListItem) {
            names.add(anime.getCategoryName());
        }
        return names;
    }

    @Test
    public void listShowsEachSourceThroughItsAdapter() throws Throwable {
        ActivityLatest daftar = animeList("DAFTAR_LIST");
        assertTrue(daftar.recyclerView.getAdapter() instanceof AdapterListAnime);
        // DAFTAR_LIST arrives sorted by name, while HOME below gives the same four in another
        // order, so each order check pins that source's own list.
        assertEquals(List.of("Kitchen Heroes", "Last Samurai Girl", "Quiet Forest", "Star Runner"), names(daftar));

        ActivityLatest home = animeList("HOME");
        // HOME lays out a single column and uses the screen's adapterLatest field as its adapter.
        assertEquals(1, ((GridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(home.adapterLatest, home.recyclerView.getAdapter());
        assertEquals(List.of("Last Samurai Girl", "Kitchen Heroes", "Quiet Forest", "Star Runner"), names(home));

        // With the API unreachable, the ONGOING load ends in the no_data_found toast.
        withoutApi(() -> {
            start(ActivityLatest.class, "FROM", "ONGOING");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data_found),
                    ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void searchNarrowsIgnoringCaseAndEmptyRestores() throws InterruptedException {
        ActivityLatest screen = animeList("ACTION");
        // An upper-case query still matches Star Runner, so the search ignores case; the adapter
        // count matches the narrowed list.
        search(screen, "RUNNER");
        assertEquals(List.of("Star Runner"), names(screen));
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        search(screen, "");
        // An empty query restores ACTION's full list in its original order.
        assertEquals(List.of("Star Runner", "Last Samurai Girl"), names(screen));
    }

    @Test
    public void interstitialShowsOnEverySecondRestart() {
        ActivityController<ActivityLatest> controller =
                Robolectric.buildActivity(ActivityLatest.class, new Intent().putExtra("FROM", "HOME")).setup();
        int[] shown = {0};
        // Replacing bsMob with a counting stub makes each interstitial show observable without
        // real ads.
        controller.get().bsMob = new BSMob() {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        // The first stop-and-restart cycle shows nothing.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, shown[0]);
        // The second cycle shows the interstitial once and resets INTER_COUNT to zero.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shown[0]);
        assertEquals(0, controller.get().INTER_COUNT);
    }

    @Test
    public void episodesListAndSearchByAnimeName() throws InterruptedException {
        ActivityEpisode screen = start(ActivityEpisode.class);
        await(() -> screen.recyclerView.getAdapter() != null);
        assertTrue(screen.recyclerView.getAdapter() instanceof AdapterEpisodeList);
        // Three episodes before the search; kitchen leaves one, whose title and video URL are then
        // checked.
        assertEquals(3, screen.mListItem.size());
        search(screen, "kitchen");
        assertEquals(1, screen.mListItem.size());
        ModelEpisode episode = screen.mListItem.get(0);
        assertEquals("Kitchen Heroes Episode 1", episode.getVideo_title());
        assertEquals("http://video.example/3/1.mp4", episode.getVideo_url());
    }
}
