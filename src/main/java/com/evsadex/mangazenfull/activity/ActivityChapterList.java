/*
 * Fetches the chapter list of one manga and shows it as a three-column grid. onCreate checks
 * connectivity and then starts MyTask, which downloads the JSON on a background thread. Back on
 * the UI thread, MyTask parses each entry of the BENKKSTUDIO array into arrayOfChapter and hands
 * that list to AdapterKomikDetail. When there is no network, or the reply is null or empty, only a
 * toast is shown and the grid never gets an adapter.
 */
package com.evsadex.mangazenfull.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterKomikDetail;
import com.evsadex.mangazenfull.model.ModelKomikDetail;
import com.evsadex.mangazenfull.utils.JsonUtils;
import com.evsadex.mangazenfull.utils.RecyclerViewDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the chapters of the manga in the "CAT_ID" extra; a chapter opens for reading.
 */
public class ActivityChapterList extends AppCompatActivity {

    /**
     * Filled only by MyTask.onPostExecute; the adapter set afterwards holds this same list.
     */
    ArrayList<ModelKomikDetail> arrayOfChapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerViewDecoration(this, R.dimen.item_offset));
        arrayOfChapter = new ArrayList<>();

        // When offline, no request is made, so the grid stays empty behind the toast.
        if (JsonUtils.isNetworkAvailable(this)) {
            // The manga id from the CAT_ID extra becomes the related_chapter query value.
            new MyTask().execute("http://panel.api-host.example/mangazenx/mangazenx-10242020/komik/api.php?related_chapter="
                    + getIntent().getStringExtra("CAT_ID"));
        } else {
            showToast(getString(R.string.network_msg));
        }
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // JsonUtils.getJSONString returns null when the request fails, so null and empty both
            // mean there is nothing to show.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));
            } else {
                try {
                    // A missing array key, or an entry lacking any of the four fields, throws
                    // JSONException; entries parsed before that entry stay in the list.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("BENKKSTUDIO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ModelKomikDetail objItem = new ModelKomikDetail();
                        objItem.setMangId(objJson.getString("mang_id"));
                        objItem.setChapterId(objJson.getString("id"));
                        objItem.setChapterName(objJson.getString("chapter_name"));
                        objItem.setChapterImage(objJson.getString("chapter_image"));
                        arrayOfChapter.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }
                // This also runs after a parse failure, so chapters parsed before the error still
                // show under the toast.
                recyclerView.setAdapter(new AdapterKomikDetail(ActivityChapterList.this, arrayOfChapter));
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays the slide animation in place of the default closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }
}
