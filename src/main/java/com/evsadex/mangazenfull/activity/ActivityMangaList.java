/*
 * Fetches a manga list from an endpoint chosen by the "FROM" intent extra and shows it in a
 * three-column grid with a search bar. onCreate checks the network, starts MyTask with the URL and
 * wires up the search. MyTask downloads the JSON off the main thread, and onPostExecute turns each
 * "BENKKSTUDIO" entry into a ModelKomikList in mListItem before setDataLatest binds the list to an
 * AdapterKomikList. Search text is passed to that adapter's filter method rather than handled
 * here.
 */
package com.evsadex.mangazenfull.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterKomikList;
import com.evsadex.mangazenfull.model.ModelKomikList;
import com.evsadex.mangazenfull.utils.JsonUtils;
import com.evsadex.mangazenfull.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMangaList extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {

    /**
     * Fetched items, filled only by onPostExecute and handed to the adapter.
     */
    ArrayList<ModelKomikList> mListItem;
    AdapterKomikList adapterKomikList;
    RecyclerView recyclerView;

    private MaterialSearchBar searchBar;

    /**
     * from selects the endpoint; genre is read only in the GENRE case.
     */
    String from, genre;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_list);

        from = getIntent().getStringExtra("FROM");

        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 3 lays the items out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        mListItem = new ArrayList<>();

        // The network is checked once, before any branch. Without it no request runs and only a
        // toast is shown.
        if (JsonUtils.isNetworkAvailable(ActivityMangaList.this)) {
            // A FROM value matching no branch starts no request, so the grid never gets an
            // adapter.
            if(from.equals("BEST")) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/komik/api.php?manga_best_rate"
                );
            } else if(from.equals("LATEST")) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/komik/api.php?manga_latest"
                );
            } else if(from.equals("POPULAR")) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/komik/api.php?manga_popular"
                );
            } else if(from.equals("GENRE")) {
                genre = getIntent().getStringExtra("GENRE");
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/komik/api.php?manga_genre=" + genre
                );
            } else if(from.equals("DAFTAR_LIST")) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/komik/api.php?manga_list"
                );
            }
        } else {
            showToast(getString(R.string.network_msg));
        }

        // initSearch runs before any result arrives, because onPostExecute is posted to the main
        // thread after onCreate returns. The listener therefore has to cope with having no adapter
        // yet.
        initSearch();
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // For a null or empty body only the toast is shown, and no adapter is set.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Each entry needs all six keys. A missing key throws and stops the loop, but
                    // items already added are still shown by setDataLatest below.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ModelKomikList mangaList = new ModelKomikList();
                        mangaList.setMangaId(objJson.getString("mid"));
                        mangaList.setMangaName(objJson.getString("manga_name"));
                        mangaList.setMangaImage(objJson.getString("manga_image"));
                        mangaList.setMangaGenre(objJson.getString("gen_names"));
                        mangaList.setMangaView(objJson.getString("total_views"));
                        mangaList.setMangaRate(objJson.getString("rating"));

                        mListItem.add(mangaList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }
                setDataLatest();
            }
        }
    }

    public void setDataLatest() {
            // Creates a new adapter over mListItem each time it is called.
            adapterKomikList = new AdapterKomikList(ActivityMangaList.this, mListItem);
            recyclerView.setAdapter(adapterKomikList);
            recyclerView.setNestedScrollingEnabled(false);
    }

    public void showToast(String msg) {
        Toast.makeText(ActivityMangaList.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void initSearch() {
        searchBar = findViewById(R.id.searchView);
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Lowercases the query with the default locale before filtering. How matching is
                // done is left to AdapterKomikList.filter.
                String text = charSequence.toString().toLowerCase(Locale.getDefault());
                // Typing before the fetch completes is ignored, because adapterKomikList is still
                // null.
                if (adapterKomikList != null)
                    adapterKomikList.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {

    }

    @Override
    public void onButtonClicked(int buttonCode) {
        switch (buttonCode) {

            case MaterialSearchBar.BUTTON_SPEECH:

                break;

            case MaterialSearchBar.BUTTON_BACK:
                // The back button closes the search bar, and the speech button does nothing.
                searchBar.disableSearch();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes before the transition override so the slide-out animation applies.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }

}
