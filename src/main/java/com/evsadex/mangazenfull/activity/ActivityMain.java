/*
 * Builds the launcher screen from the LISTS table. onCreate adds one button per row to the buttons
 * layout, in table order. A tap starts that row's activity with the row's source string as the
 * FROM extra, so adding a row to LISTS is enough to add a button.
 */
package com.evsadex.mangazenfull.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evsadex.mangazenfull.R;

/**
 * Launcher: one button for each list the app shows.
 */
public class ActivityMain extends AppCompatActivity {

    /** Button label, screen, and the "FROM" source it is opened with. */
    static final Object[][] LISTS = {
            {"Manga: best rated", ActivityMangaList.class, "BEST"},
            {"Manga: latest", ActivityMangaList.class, "LATEST"},
            {"Manga: popular", ActivityMangaList.class, "POPULAR"},
            {"Manga: A-Z", ActivityMangaList.class, "DAFTAR_LIST"},
            {"Anime: home", ActivityLatest.class, "HOME"},
            {"Anime: action", ActivityLatest.class, "ACTION"},
            {"Anime: movies", ActivityLatest.class, "MOVIE"},
            {"Anime: best rated", ActivityLatest.class, "BEST"},
            {"Anime: A-Z", ActivityLatest.class, "DAFTAR_LIST"},
            {"Anime: ongoing", ActivityLatest.class, "ONGOING"},
            {"Episodes", ActivityEpisode.class, null},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout buttons = findViewById(R.id.buttons);
        // Each row must hold a String, a Class and a String or null; the casts below fail for
        // other types.
        for (Object[] list : LISTS) {
            Button button = new Button(this);
            button.setText((String) list[0]);
            // The lambda captures this row. For the Episodes row, list[2] is null, so FROM is put
            // with a null value.
            button.setOnClickListener(v -> startActivity(
                    new Intent(this, (Class<?>) list[1]).putExtra("FROM", (String) list[2])));
            buttons.addView(button);
        }
    }
}
