/*
 * Shows one comic's details; the comic is chosen by the CAT_ID extra. onCreate places a banner ad
 * and binds the views. If the network is up, it starts MyTask, which loads the comic's metadata
 * into static fields. On success, MyTask sets the toolbar title and calls setEpisodeList, which
 * fills the views and starts ChapterTask for the chapter grid; it then calls setHistory to record
 * a history row. The static fields and database helpers are shared with the static setFavourite
 * and setHistory, so those methods always use the comic loaded most recently.
 */
package com.evsadex.mangazenfull.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.adapter.AdapterKomikDetail;
import com.evsadex.mangazenfull.database.KomikDatabaseHelper;
import com.evsadex.mangazenfull.database.KomikHistoryDatabaseHelper;
import com.evsadex.mangazenfull.model.ModelKomikDetail;
import com.evsadex.mangazenfull.model.ModelKomikFav;
import com.evsadex.mangazenfull.model.ModelKomikHistory;
import com.evsadex.mangazenfull.utils.Constant;
import com.evsadex.mangazenfull.utils.ImageViewCircleTransform;
import com.evsadex.mangazenfull.utils.JsonUtils;
import com.evsadex.mangazenfull.utils.RecyclerViewDecoration;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class ActivityKomikDetail extends AppCompatActivity {


    ImageView ImageHeader, ImageProfile;
    TextView TextDescription, textStatus;
    TextView txtTitle, txtDescription, textTotalViews;
    TextView txtGenre, txtCategory;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    CoordinatorLayout lyt_detail;
    ImageView buttonFavourite;
    TextView buttonChapter;
    AdapterKomikDetail adapterKomikDetail;

    /**
     * Filled by ChapterTask and handed as-is to the adapter in setChapterList.
     */
    public ArrayList<ModelKomikDetail> arrayOfChapter;
    /**
     * Both lists are read once from their helpers in onCreate.
     */
    public ArrayList<ModelKomikFav> modelKomikFavs;
    public ArrayList<ModelKomikHistory> modelKomikHistory;
    public static TextView textContinue;

    /**
     * Written only by MyTask, then read by setEpisodeList, setFavourite and setHistory. Because
     * they are static, they keep the previous comic's values until a new load overwrites them.
     */
    public static String mangaName, mangaDesc, mangaImage, mangaGenre, mangaRate, mangaView;
    /**
     * Parsed with getInt from "mid"; it is the id stored in both the favourite row and the history
     * row.
     */
    public static int mangaId;

    /**
     * Used for the metadata and chapter requests, and passed on unchanged to ActivityChapterList.
     */
    public String CAT_ID;

    /**
     * Assigned in onCreate; setFavourite and setHistory dereference these helpers, so they need
     * onCreate to have run first.
     */
    public static KomikDatabaseHelper komikDatabaseHelper;
    public static KomikHistoryDatabaseHelper komikHistoryDatabaseHelper;
    AbenkAdmob abenkAdmob;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_komik_detail);

        lyt_detail = findViewById(R.id.lyt_detail);
        progressBar = findViewById(R.id.progressBar);
        abenkAdmob = new AbenkAdmob(this, null);

        // GET SQLITE DATABASE

        CAT_ID = getIntent().getStringExtra("CAT_ID");
        arrayOfChapter = new ArrayList<>();
        komikDatabaseHelper = new KomikDatabaseHelper(this);
        modelKomikFavs = komikDatabaseHelper.getFavouriteRecent();

        komikHistoryDatabaseHelper = new KomikHistoryDatabaseHelper(this);
        modelKomikHistory = komikHistoryDatabaseHelper.getFavouriteRecent();

        LinearLayout ll_ads;
        ll_ads = findViewById(R.id.ll_ads);

        // When true, an AdMob banner with Constant.banner_id is shown; when false, the
        // startAppBanner alternative is used. Both go into the same container.
        if (Constant.admobOrStartapp) {
            abenkAdmob.showBannerAd(Constant.banner_id, ll_ads);
        }
        else {
            abenkAdmob.startAppBanner(ll_ads);
        }

        // initView has to come before MyTask, because onPostExecute and setEpisodeList use the
        // views it looks up.
        initView();
        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute("http://panel.api-host.example/mangazenx/mangazenx-10242020/komik/api.php?mang_id=" + CAT_ID);
        } else {
            // Without a network, nothing is requested and only the toast appears.
            showToast(getString(R.string.network_msg));
        }

    }

    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        // Chapters are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        RecyclerViewDecoration offset = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(offset);

        ImageHeader = findViewById(R.id.ImageHeader);
        ImageProfile = findViewById(R.id.ImageProfile);

        txtTitle = findViewById(R.id.TextTitle);
        txtGenre = findViewById(R.id.TextGenre);
        txtCategory = findViewById(R.id.TextCategory);
        txtDescription = findViewById(R.id.TextDescription);
        textTotalViews = findViewById(R.id.textTotalViews);
        textStatus = findViewById(R.id.TextStatus);

        buttonFavourite = findViewById(R.id.buttonFavourite);
        // The favourite button asks for confirmation first. Only "Yes" saves a row built from the
        // current static fields and shows a snackbar.
        buttonFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityKomikDetail.this);
                builder.setMessage(getString(R.string.favourite_button));
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFavourite();
                        dialog.dismiss();
                        Snackbar.make(findViewById(R.id.drawer_layout), getString(R.string.favourite_added),
                                Snackbar.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Tidak, Terimakasih", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        buttonChapter = findViewById(R.id.buttonChapter);
        // Opens the full chapter list for the same comic with a right-to-left slide.
        buttonChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ActivityKomikDetail.this, ActivityChapterList.class);
                myIntent.putExtra("CAT_ID", CAT_ID);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.out_left);
            }
        });
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The details stay hidden behind the progress bar until ChapterTask reveals them. Any
            // earlier failure leaves them hidden.
            lyt_detail.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);

                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    // Each entry overwrites the same fields, so with several entries only the last
                    // one's values remain. With an empty array, no field changes, and the code
                    // below still runs with whatever the statics held before.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        mangaId = objJson.getInt("mid");
                        mangaName = objJson.getString("manga_name");
                        mangaImage = objJson.getString("manga_image");
                        mangaGenre = objJson.getString("gen_names");
                        mangaView = objJson.getString("total_views");
                        mangaRate = objJson.getString("rating");
                        mangaDesc = objJson.getString("manga_description");
                    }
                } catch (JSONException e) {
                    // A parse error shows a toast and stops here, so the toolbar, views and
                    // history below never use the half-assigned fields.
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                    return;
                }
                // The title is set before setSupportActionBar installs the toolbar.
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setTitle(mangaName);
                setSupportActionBar(toolbar);
                // setHistory runs right after the metadata loads, whether or not the chapter
                // request later succeeds.
                setEpisodeList();
                setHistory();
            }
        }
    }

    public void setEpisodeList() {
        // The header and the profile image both get the same URL with a circular transform.
        // thumbnail(0.1f) shows a 10%-size preview while the full image loads.
        Glide.with(ActivityKomikDetail.this)
                .load(mangaImage)
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(ActivityKomikDetail.this))
                .into(ImageHeader);
        Glide.with(ActivityKomikDetail.this)
                .load(mangaImage)
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(ActivityKomikDetail.this))
                .into(ImageProfile);

        txtTitle.setText(mangaName);
        txtGenre.setText("Genre : " + mangaGenre);
        textTotalViews.setText(mangaView);
        txtDescription.setText(mangaDesc);


            // The chapter request starts only after the metadata request has succeeded.
            new ChapterTask().execute("http://panel.api-host.example/mangazenx/mangazenx-10242020/komik/api.php?related_chapter=" + CAT_ID);
    }

    private class ChapterTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The visibility changes are only in the else branch, so an empty chapter response
            // leaves the spinner showing and the details hidden.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ModelKomikDetail objItem = new ModelKomikDetail();
                        objItem.setMangId(objJson.getString("mang_id"));
                        objItem.setChapterId(objJson.getString("id"));
                        objItem.setChapterName(objJson.getString("chapter_name"));
                        objItem.setChapterImage(objJson.getString("chapter_image"));
                        // Rows are appended to arrayOfChapter, which is never cleared here.
                        arrayOfChapter.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }
                // After a parse error, any rows parsed before it are still shown, and the layout
                // is revealed.
                setChapterList();
                lyt_detail.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setChapterList() {
        // A new adapter is made over the same list on each call.
        adapterKomikDetail = new AdapterKomikDetail(ActivityKomikDetail.this, arrayOfChapter);
        recyclerView.setAdapter(adapterKomikDetail);
        // Turns off nested scrolling for the grid.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setFavourite() {
        // The fields run from largest unit to smallest with fixed widths, so these strings sort as
        // text in time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss");
        String date = dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values;
        values = new ContentValues();

        // Keys such as "deskription" and "tanggal" must match the column names the helper's table
        // uses.
        values.put("id", mangaId);
        values.put("name", mangaName);
        values.put("image", mangaImage);
        values.put("genre", mangaGenre);
        values.put("deskription", mangaDesc);
        values.put("tanggal", date);

        // Passes the table name "recentkomik" and mangaId as the row's key; what happens to an id
        // that is already stored depends on the helper.
        komikDatabaseHelper.addFavouriteRecent("recentkomik", values, null, mangaId);
    }

    /**
     * Builds the same values as setFavourite but writes them to "historykomik" through the history
     * helper. It is called automatically after every successful metadata load.
     */
    public static void setHistory() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss");
        String date = dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values;
        values = new ContentValues();

        values.put("id", mangaId);
        values.put("name", mangaName);
        values.put("image", mangaImage);
        values.put("genre", mangaGenre);
        values.put("deskription", mangaDesc);
        values.put("tanggal", date);

        komikHistoryDatabaseHelper.addFavouriteRecent("historykomik", values, null, mangaId);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide animation mirrors the one played when the chapter list opens.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }
}
