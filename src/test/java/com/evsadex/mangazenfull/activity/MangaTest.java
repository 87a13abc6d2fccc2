/*
 * Drives the manga screens through ScreenTest's helpers against the local content API that the
 * proxy settings reach: list grids, search, detail, favourites, chapter list and slideshow. Each
 * test starts an activity, waits with await until its background load has reached the main looper,
 * then checks views, started intents or database rows. Expected orders follow the server's
 * sorting, such as POPULAR ranked by total_views descending. Screens hand off by intent: a test
 * takes the next started intent from one screen's shadow and starts the next activity with it.
 */
package com.evsadex.mangazenfull.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.database.KomikDatabaseHelper;
import com.evsadex.mangazenfull.database.KomikHistoryDatabaseHelper;
import com.evsadex.mangazenfull.model.ModelKomikFav;
import com.evsadex.mangazenfull.model.ModelKomikList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MangaTest extends ScreenTest {

    /**
     * Returns only once the grid has an adapter, so callers read the loaded list and item count
     * instead of racing the background request.
     */
    static ActivityMangaList mangaList(String... extras) throws InterruptedException {
        ActivityMangaList screen = start(ActivityMangaList.class, extras);
        await(() -> screen.recyclerView.getAdapter() != null);
        return screen;
    }

    static List<String> names(ActivityMangaList screen) {
        List<String> names = new ArrayList<>();
        for (ModelKomikList manga : screen.mListItem) {
            names.add(manga.getMangaName());
        }
        return names;
    }

    static ActivityKomikDetail detail() throws InterruptedException {
        ActivityKomikDetail screen = start(ActivityKomikDetail.class, "CAT_ID", "1");
        // The progress bar going GONE marks the end of the detail load; CAT_ID 1 is the manga that
        // later asserts expect to be Blue Harbor.
        await(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void gridShowsEachSourceInItsOrder() throws InterruptedException {
        ActivityMangaList popular = mangaList("FROM", "POPULAR");
        assertEquals(3, ((GridLayoutManager) popular.recyclerView.getLayoutManager()).getSpanCount());
        // POPULAR is served sorted by total_views descending, so this order is the views ranking;
        // GENRE with Action keeps only rows whose comma-separated gen_names include Action,
        // ignoring case.
        assertEquals(List.of("Night Bakery", "Paper Moon", "Blue Harbor", "Iron Garden"), names(popular));
        assertEquals(4, popular.recyclerView.getAdapter().getItemCount());
        assertEquals(List.of("Blue Harbor", "Iron Garden"), names(mangaList("FROM", "GENRE", "GENRE", "Action")));
    }

    @Test
    public void gridToastsWithoutNetworkOrData() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // withoutApi points the proxy at a port that was opened and then closed, so every request
        // fails and the grid falls back to the no-data toast.
        withoutApi(() -> {
            start(ActivityMangaList.class, "FROM", "LATEST");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

            ActivityInitialize reader = start(ActivityInitialize.class, "CHAP_ID", "11");
            // The reader adds a second toast for its failed image request and, as asserted next,
            // opens no slideshow.
            await(() -> ShadowToast.shownToastCount() == 2);
            assertNull(shadowOf(reader).getNextStartedActivity());
        });
        // Outside withoutApi, a null active network makes the screen toast network_msg during
        // start itself, which is why no await comes before the assert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(ActivityMangaList.class, "FROM", "LATEST");
        assertEquals(context.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersIgnoringCaseAndBackClosesIt() throws InterruptedException {
        ActivityMangaList screen = mangaList("FROM", "DAFTAR_LIST");
        // HARB matches only Blue Harbor, so the filter ignores case; the empty search next
        // restores all four items.
        search(screen, "HARB");
        assertEquals(List.of("Blue Harbor"), names(screen));
        search(screen, "");
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());

        search(screen, "moon");
        ((ViewGroup) screen.findViewById(R.id.searchView)).getChildAt(0).performClick();
        assertEquals(4, names(screen).size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cellOpensItsManga() throws InterruptedException {
        ActivityMangaList screen = mangaList("FROM", "LATEST");
        // click lays the list out first so that the holder at position 1 exists; under LATEST's
        // mid-descending order that cell carries id 3.
        click(screen.recyclerView, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityKomikDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("CAT_ID"));
    }

    @Test
    public void detailShowsMangaAndChaptersAndRecordsHistory() throws InterruptedException {
        ActivityKomikDetail screen = detail();
        assertEquals("Blue Harbor", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Blue Harbor", screen.txtTitle.getText().toString());
        assertEquals("Genre : Action, Adventure", screen.txtGenre.getText().toString());
        assertEquals("1200", screen.textTotalViews.getText().toString());
        assertEquals("A harbour town under siege.", screen.txtDescription.getText().toString());
        assertEquals(View.VISIBLE, screen.lyt_detail.getVisibility());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // Opening the detail alone writes a history row, so the first recent entry is this manga.
        assertEquals("Blue Harbor", new KomikHistoryDatabaseHelper(screen).getFavouriteRecent().get(0).getName());
    }

    @Test
    public void favouriteIsStoredOnlyOnYes() throws InterruptedException {
        ActivityKomikDetail screen = detail();
        KomikDatabaseHelper favourites = new KomikDatabaseHelper(screen);
        answerFavourite(screen, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(favourites.getFavouriteRecent().isEmpty());
        answerFavourite(screen, DialogInterface.BUTTON_POSITIVE);
        // Answering yes twice still leaves one row, so favouriting the same manga again doesn't
        // add a duplicate.
        answerFavourite(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, favourites.getFavouriteRecent().size());
        assertEquals("Blue Harbor", favourites.getFavouriteRecent().get(0).getName());
        TextView snackbar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.favourite_added), snackbar.getText().toString());
    }

    static void answerFavourite(ActivityKomikDetail screen, int button) {
        screen.buttonFavourite.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the click handlers and any posted work, such as the snackbar, before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void favouritesKeepOneRowPerMangaNewestFirst() {
        KomikDatabaseHelper favourites = new KomikDatabaseHelper(RuntimeEnvironment.getApplication());
        String[][] rows = {{"1", "A", "2026.01.02.10:00:00"}, {"2", "B", "2026.01.03.09:00:00"},
                {"1", "A again", "2026.01.01.08:00:00"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("id", Integer.parseInt(row[0]));
            values.put("name", row[1]);
            values.put("tanggal", row[2]);
            // Rows are keyed by id, so the third add replaces the first and id 1 ends with the
            // name "A again". The list then comes back newest first by tanggal, which puts B ahead
            // of it.
            favourites.addFavouriteRecent("recentkomik", values, null, Integer.parseInt(row[0]));
        }
        List<String> names = new ArrayList<>();
        for (ModelKomikFav favourite : favourites.getFavouriteRecent()) {
            names.add(favourite.getName());
        }
        assertEquals(List.of("B", "A again"), names);
    }

    @Test
    public void chapterListOpensAChapterAsSlideshow() throws InterruptedException {
        ActivityKomikDetail screen = detail();
        screen.buttonChapter.performClick();
        ActivityChapterList chapters = start(shadowOf(screen).getNextStartedActivity(), ActivityChapterList.class);
        await(() -> chapters.recyclerView.getAdapter() != null);
        assertEquals(2, chapters.recyclerView.getAdapter().getItemCount());

        click(chapters.recyclerView, 0);
        ActivityInitialize reader = start(shadowOf(chapters).getNextStartedActivity(), ActivityInitialize.class);
        // ActivityInitialize fetches chapter 11's images, starts the slideshow and finishes, so
        // once it is finishing the slideshow intent is there to read.
        await(reader::isFinishing);
        Intent slides = shadowOf(reader).getNextStartedActivity();
        assertArrayEquals(new String[]{"http://img.example/page/11-1.jpg", "http://img.example/page/11-2.jpg",
                "http://img.example/page/11-3.jpg"}, slides.getStringArrayExtra("IMAGE_ARRAY"));
        assertEquals(0, slides.getIntExtra("POSITION_ID", -1));
    }

    @Test
    public void slideshowStartsAtPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySlideImage.class)
                .putExtra("IMAGE_ARRAY", new String[]{"http://img.example/a.jpg", "http://img.example/b.jpg"})
                .putExtra("POSITION_ID", 1);
        // With POSITION_ID 1 and two images, the pager should open on the second page.
        ViewPager pager = start(intent, ActivitySlideImage.class).viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
