/*
 * Shows a one-column list of episodes fetched as JSON and lets the user filter it by category name
 * from a search bar. onCreate sets up the search bar and list, then starts a background task that
 * downloads the episode list. On the main thread the task parses each entry into a ModelEpisode in
 * mListItem and copies its fields into parallel string arrays. The text watcher rebuilds mListItem
 * from those arrays on each change and swaps in a fresh adapter, so the arrays hold the full set
 * while mListItem holds only what is shown. Typing before loading finishes finds empty arrays and
 * shows nothing.
 */
package com.evsadex.mangazenfull.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterEpisodeList;
import com.evsadex.mangazenfull.model.ModelEpisode;
import com.evsadex.mangazenfull.utils.JsonUtils;
import com.evsadex.mangazenfull.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEpisode extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {

    /**
     * Rows currently shown; replaced with the filtered subset on every search text change.
     */
    ArrayList<ModelEpisode> mListItem;
    RecyclerView recyclerView;
    AdapterEpisodeList adapterEpisodeList;
    ModelEpisode modelEpisode;

    /**
     * Growing lists of each loaded episode field, filled in the same order so index i of every
     * list belongs to one episode.
     */
    ArrayList<String> setCat_id;
    ArrayList<String> setVideo_title; 
    ArrayList<String> setVideo_url; 
    ArrayList<String> setCategory_image;
    ArrayList<String> setCategory_name;
    ArrayList<String> setAnime_status;
    ArrayList<String> setCategory_description;
    /**
     * Array copies of the lists above, read by the search filter; they start empty, so a search
     * before loading matches nothing.
     */
    String[] stringCat_id;
    String[] stringVideo_title; 
    String[] stringVideo_url; 
    String[] stringCategory_image;
    String[] stringCategory_name;
    String[] stringAnime_status;
    String[] stringCategory_description;
    /**
     * Length of the current search text, used to skip names shorter than the query.
     */
    int textlength = 0;
    private MaterialSearchBar searchBar;
    private List<String> lastSearches;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this activity's layout inflation goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);
        searchBar = findViewById(R.id.searchView);
        // The watcher is registered before the arrays exist, but it only reads them on later text
        // changes, after onCreate has assigned them.
        initSearch();

        setCat_id = new ArrayList<String>();
        setVideo_title = new ArrayList<String>(); 
        setVideo_url = new ArrayList<String>(); 
        setCategory_image = new ArrayList<String>();
        setCategory_name = new ArrayList<String>();
        setAnime_status = new ArrayList<String>();
        setCategory_description = new ArrayList<String>();
        // A zero-length array makes each later toArray call allocate a fresh array sized exactly
        // to its list.
        stringCat_id = new String[setCat_id.size()];
        stringVideo_title = new String[setVideo_title.size()]; 
        stringVideo_url = new String[setVideo_url.size()]; 
        stringCategory_image = new String[setCategory_image.size()];
        stringCategory_name = new String[setCategory_name.size()];
        stringAnime_status = new String[setAnime_status.size()];
        stringCategory_description = new String[setCategory_description.size()];

        recyclerView = findViewById(R.id.recyclerView);
        // A grid with one column behaves as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        mListItem = new ArrayList<>();

        // Without a network only a message is shown and the list stays empty.
        if (JsonUtils.isNetworkAvailable(ActivityEpisode.this)) {
            new MyTask().execute("http://panel.example/api/api.php?episode_list");
        } else {
            showToast(getString(R.string.network_msg));
        }
    }

    /**
     * Fetches the JSON text off the main thread; onPostExecute runs on the main thread, so it may
     * touch views and the shared lists.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL passed to execute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty response is treated as no data, and nothing is parsed or shown.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The episodes sit in an array under one top-level key; getString throws if
                    // any of the listed fields is missing from an entry.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ModelEpisode objItem = new ModelEpisode();
                        objItem.setCat_id(objJson.getString("cat_id"));
                        objItem.setCategory_image(objJson.getString("category_image"));
                        objItem.setVideo_title(objJson.getString("video_title"));
                        objItem.setVideo_url(objJson.getString("video_url"));
                        objItem.setCategory_name(objJson.getString("category_name"));
                        objItem.setAnime_status(objJson.getString("anime_status"));
                        objItem.setCategory_description(objJson.getString("category_description"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    // Entries parsed before the exception stay in mListItem and are still copied
                    // and shown below.
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }

                // Keep parallel arrays of all loaded episodes so the search can filter them
                int i = 0;
                while (i < mListItem.size()) {
                    modelEpisode = mListItem.get(i);
                    setCat_id.add(modelEpisode.getCat_id());
                    // The passed array is one element short each time, so toArray returns a new
                    // array of the list's size; after the third add, for example, it grows from 2
                    // to 3 elements.
                    stringCat_id = setCat_id.toArray(stringCat_id);
                    setVideo_title.add(modelEpisode.getVideo_title());
                    stringVideo_title = setVideo_title.toArray(stringVideo_title);
                    setVideo_url.add(modelEpisode.getVideo_url());
                    stringVideo_url = setVideo_url.toArray(stringVideo_url);
                    setCategory_image.add(modelEpisode.getCategory_image());
                    stringCategory_image = setCategory_image.toArray(stringCategory_image);
                    setCategory_name.add(modelEpisode.getCategory_name());
                    stringCategory_name = setCategory_name.toArray(stringCategory_name);
                    setAnime_status.add(modelEpisode.getAnime_status());
                    stringAnime_status = setAnime_status.toArray(stringAnime_status);
                    setCategory_description.add(modelEpisode.getCategory_description());
                    stringCategory_description = setCategory_description.toArray(stringCategory_description);
                    i++;
                }

                setDataLatest();
            }

        }
    }

    public void setDataLatest() {

        // A new adapter is built on each call, both after loading and after every search change,
        // over whatever mListItem currently holds.
        adapterEpisodeList = new AdapterEpisodeList(ActivityEpisode.this, mListItem);
        recyclerView.setAdapter(adapterEpisodeList);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish so the slide animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.out_right);
    }

    public void initSearch() {

        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("LOG_TAG", getClass().getSimpleName() + " text changed " + searchBar.getText());
                textlength = searchBar.getText().length();
                // Clearing first means the adapter shows only matches, while the full set survives
                // in the string arrays.
                mListItem.clear();

                for (int i = 0; i < stringCategory_name.length; i++) {

                    // A name shorter than the query cannot contain it, so it is skipped; an empty
                    // query has length 0, so every name passes and the full list returns.
                    if (textlength <= stringCategory_name[i].length()) {
                        // Case-insensitive substring match: the query "na" keeps "Naruto" because
                        // "naruto" contains "na".
                        if (stringCategory_name[i].toLowerCase().contains(searchBar.getText().toLowerCase())) {
                            // Each match is rebuilt as a new ModelEpisode from the same index in
                            // every array.
                            ModelEpisode episode = new ModelEpisode();
                            episode.setCat_id(stringCat_id[i]);
                            episode.setVideo_title(stringVideo_title[i]);
                            episode.setVideo_url(stringVideo_url[i]);
                            episode.setCategory_image(stringCategory_image[i]);
                            episode.setCategory_name(stringCategory_name[i]);
                            episode.setAnime_status(stringAnime_status[i]);
                            episode.setCategory_description(stringCategory_description[i]);
                            mListItem.add(episode);
                        }
                    }
                }
                setDataLatest();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {


    }

    /**
     * Nothing happens on confirm; results are already filtered as each character changes.
     */
    @Override
    public void onSearchConfirmed(CharSequence text) {


    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Only the back button acts, closing the search; the navigation and speech buttons are
        // ignored.
        switch (buttonCode) {
            case MaterialSearchBar.BUTTON_NAVIGATION:
                break;
            case MaterialSearchBar.BUTTON_SPEECH:
                break;
            case MaterialSearchBar.BUTTON_BACK:
                searchBar.disableSearch();
                break;
        }
    }

}
