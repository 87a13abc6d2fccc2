/*
 * Shows a one-column list of titles whose source feed is chosen by the "FROM" intent extra, and
 * filters that list live as the user types in a search bar. onCreate picks a request path, and
 * MyTask fetches the JSON off the main thread, parses each entry into mListItem, then copies every
 * field into parallel String arrays. setDataLatest binds mListItem to one of two adapters. On each
 * keystroke the search watcher clears mListItem and rebuilds it from the arrays, so the arrays
 * must be filled before filtering can show anything. An interstitial ad is loaded up front and
 * shown on every second restart when enabled.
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

import com.benkkstudio.bsmob.BSMob;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterLatest;
import com.evsadex.mangazenfull.adapter.AdapterListAnime;
import com.evsadex.mangazenfull.model.ModelLatest;
import com.evsadex.mangazenfull.utils.Constant;
import com.evsadex.mangazenfull.utils.JsonUtils;
import com.evsadex.mangazenfull.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

public class ActivityLatest extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {

    /**
     * Interstitial ad wrapper, built and loaded once in onCreate and shown from onRestart.
     */
    BSMob bsMob;
    /**
     * Counts restarts of this activity; onRestart shows the ad when it reaches 2 and resets it.
     */
    int INTER_COUNT = 0;

    RecyclerView recyclerView;
    AdapterLatest adapterLatest;
    public AdapterListAnime adapterListAnime;
    /**
     * The list every adapter is bound to; filled by MyTask, then cleared and refilled by each
     * search keystroke.
     */
    ArrayList<ModelLatest> mListItem;
    ModelLatest modelLatest;

    private MaterialSearchBar searchBar;
    private List<String> lastSearches;
    /**
     * Length of the current search text, compared with each title's length before the substring
     * test.
     */
    int textlength = 0;

    /**
     * Parallel lists filled in the same order as mListItem, so index i in each one describes the
     * same entry.
     */
    ArrayList<String> setCategoryName;
    ArrayList<String> setAnimeStatus;
    ArrayList<String> setCategoryId;
    ArrayList<String> setCategoryImageUrl;
    ArrayList<String> setGenreList;
    ArrayList<String> setTotalViews;
    ArrayList<String> setDescription;
    ArrayList<String> setRating;

    /**
     * Array snapshots of the lists above; the search watcher reads only these, so the full set
     * survives after mListItem is cleared.
     */
    String[] stringCategoryName;
    String[] stringAnimeStatus;
    String[] stringCategoryId;
    String[] stringCategoryImageUrl;
    String[] stringGenreList;
    String[] stringTotalViews;
    String[] stringDescription;
    String[] stringRating;

    /**
     * Both come from intent extras; from selects the feed and adapter, genre is appended to the
     * genre query.
     */
    String from, genre;


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so view inflation passes through ViewPump interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        searchBar = findViewById(R.id.searchView);

        // Only registers listeners; the watcher reads mListItem and the arrays only when text
        // changes, after onCreate has assigned them.
        initSearch();

        // Repeat requests are turned on, so another ad can be requested after one is shown.
        bsMob = new BSMob.AdmobInterstitial(this)
                .setAdRequest(AbenkGDPR.getAdRequest(this))
                .setIntersttitialId(Constant.inter_id)
                .repeatRequest(true)
                .build();
        bsMob.load();

        setCategoryName = new ArrayList<>();
        setAnimeStatus = new ArrayList<>();
        setCategoryId = new ArrayList<>();
        setCategoryImageUrl = new ArrayList<>();
        setGenreList = new ArrayList<>();
        setTotalViews = new ArrayList<>();
        setDescription = new ArrayList<>();
        setRating = new ArrayList<>();

        // Every list is still empty here, so each array starts with length 0 and serves as the
        // first toArray target.
        stringCategoryName = new String[setCategoryName.size()];
        stringAnimeStatus = new String[setAnimeStatus.size()];
        stringCategoryId = new String[setCategoryId.size()];
        stringCategoryImageUrl = new String[setCategoryImageUrl.size()];
        stringGenreList = new String[setGenreList.size()];
        stringTotalViews = new String[setTotalViews.size()];
        stringDescription = new String[setDescription.size()];
        stringRating = new String[setRating.size()];

        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        mListItem = new ArrayList<>();

        from = getIntent().getStringExtra("FROM");
        genre = getIntent().getStringExtra("GENRE");

        // Each recognised FROM value maps to one request path; any other value starts no request
        // and leaves the list empty.
        if(from.equals("GENRE")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?cat_list_genre=" + genre
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("HOME")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?cat_list"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("ACTION")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?action"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("MOVIE")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?movie"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("BEST")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?best_rated"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("DAFTAR_LIST")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?anime_list"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if(from.equals("ONGOING")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(
                        "http://api.example/mangazenx/mangazenx-10242020/api.php?cat_list_ongoing"
                );
            } else {
                showToast(getString(R.string.network_msg));
            }
        }
    }

    /**
     * Runs one HTTP fetch on a background thread and does all parsing and view updates in
     * onPostExecute on the main thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL is used; the raw response text, or null/empty on failure, is
            // handed to onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty body shows the no-data toast and leaves the adapter unset.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Entries are read from a single top-level array; a missing key or field
                    // throws JSONException.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ModelLatest objItem = new ModelLatest();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setAnimeStatus(objJson.getString("anime_status"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));
                        objItem.setGenreList(objJson.getString("gen_names"));
                        objItem.setTotalViews(objJson.getString("total_views"));
                        objItem.setDescription(objJson.getString("category_description"));
                        objItem.setRating(objJson.getString("rating"));

                        // Each entry is appended, so items from one response keep the server's
                        // order.
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the exception stay in mListItem and are still copied
                    // and shown below.
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }
                // Copies every parsed item into the parallel lists so the search watcher can
                // rebuild entries after mListItem is cleared.
                for (int i = 0; i < mListItem.size(); i++) {
                    modelLatest = mListItem.get(i);
                    setCategoryName.add(modelLatest.getCategoryName());
                    // toArray returns a new, larger array when the given one is too small, so
                    // after the last pass each array holds every value; for 3 items the name array
                    // goes from length 0 to 3.
                    stringCategoryName = setCategoryName.toArray(stringCategoryName);

                    setAnimeStatus.add(modelLatest.getAnimeStatus());
                    stringAnimeStatus = setAnimeStatus.toArray(stringAnimeStatus);

                    setCategoryId.add(modelLatest.getCategoryId());
                    stringCategoryId = setCategoryId.toArray(stringCategoryId);

                    setCategoryImageUrl.add(modelLatest.getCategoryImageUrl());
                    stringCategoryImageUrl = setCategoryImageUrl.toArray(stringCategoryImageUrl);

                    setGenreList.add(modelLatest.getGenreList());
                    stringGenreList = setGenreList.toArray(stringGenreList);

                    setTotalViews.add(modelLatest.getTotalViews());
                    stringTotalViews = setTotalViews.toArray(stringTotalViews);

                    setDescription.add(modelLatest.getDescription());
                    stringDescription = setDescription.toArray(stringDescription);

                    setRating.add(modelLatest.getRating());
                    stringRating = setRating.toArray(stringRating);
                }
                // Binds the adapter only after the arrays are filled, so searching works as soon
                // as the list appears.
                setDataLatest();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With the flag on, restarts 1 and 2 give counts 1 and 2; the ad shows on the second and
        // the count returns to 0.
        INTER_COUNT++;
        if (INTER_COUNT == 2) {
            if (Constant.ENABLE_RESUME) {
                INTER_COUNT = 0;
                bsMob.show();
            }
        }
    }

    /**
     * Makes a new adapter over mListItem on every call, both after loading and after each
     * keystroke; DAFTAR_LIST gets the list-style adapter, every other source the latest-style one.
     */
    public void setDataLatest() {
        if(from.equals("DAFTAR_LIST")) {
            adapterListAnime = new AdapterListAnime(ActivityLatest.this, mListItem);
            recyclerView.setAdapter(adapterListAnime);
            // Nested scrolling is disabled so the list does not run its own nested scroll with a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            adapterLatest = new AdapterLatest(ActivityLatest.this, mListItem);
            recyclerView.setAdapter(adapterLatest);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(ActivityLatest.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then swaps in the slide animations for the exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }

    /**
     * Connects the search bar to this activity and rebuilds the visible list on every text change.
     */
    public void initSearch() {
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("LOG_TAG", getClass().getSimpleName() + " text changed " + searchBar.getText());

                // Read from the bar itself rather than the callback argument.
                textlength = searchBar.getText().length();

                // The list is rebuilt from scratch each time, so deleting characters brings
                // earlier matches back.
                mListItem.clear();

                // Walks the full snapshot, never the filtered list, so each query matches against
                // all loaded titles.
                for (int i = 0; i < stringCategoryName.length; i++) {

                    // A title shorter than the query cannot contain it, so it is skipped before
                    // the substring test.
                    if (textlength <= stringCategoryName[i].length()) {

                        // Case-insensitive substring match: query "one" keeps "One Piece" because
                        // "one piece" contains "one", and drops "Naruto".
                        if (stringCategoryName[i].toLowerCase().contains(
                                searchBar.getText().toLowerCase())
                        ) {

                            // Builds a fresh model from index i of each array, which depends on
                            // all arrays being the same length and order.
                            ModelLatest anime = new ModelLatest();
                            anime.setCategoryName(stringCategoryName[i]);
                            anime.setDescription(stringDescription[i]);
                            anime.setAnimeStatus(stringAnimeStatus[i]);
                            anime.setCategoryId(stringCategoryId[i]);
                            anime.setCategoryImageUrl(stringCategoryImageUrl[i]);
                            anime.setGenreList(stringGenreList[i]);
                            anime.setTotalViews(stringTotalViews[i]);
                            anime.setRating(stringRating[i]);
                            mListItem.add(anime);
                        }
                    }
                }
                // Rebinds with a new adapter so the filtered mListItem is displayed.
                setDataLatest();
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

    /**
     * Only the back button acts here; the speech case does nothing.
     */
    @Override
    public void onButtonClicked(int buttonCode) {
        switch (buttonCode) {

            case MaterialSearchBar.BUTTON_SPEECH:

                break;

            case MaterialSearchBar.BUTTON_BACK:
                // Closes the search bar when its back arrow is pressed.
                searchBar.disableSearch();
                break;
        }
    }

}
