/*
 * Loads the image list for one chapter, whose id arrives as the CHAP_ID extra. MyTask fetches the
 * JSON in the background and parses each entry under "BENKKSTUDIO" into a ModelImage. It then
 * copies each large-image URL into a String array and opens ActivitySlideImage with that array. If
 * the response is null or empty, only a toast is shown and this screen stays open.
 */
package com.evsadex.mangazenfull.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.model.ModelImage;
import com.evsadex.mangazenfull.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInitialize extends AppCompatActivity {
    ArrayList<ModelImage> itemImage;
    ArrayList<String> allListImage;
    String allArrayImage[];
    ModelImage modelImage;
    String chapId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialize);
        itemImage = new ArrayList<>();
        allListImage = new ArrayList<String>();
        // Starts as a zero-length array because the list is still empty; toArray below replaces it
        // with a correctly sized array once there are URLs.
        allArrayImage = new String[allListImage.size()];

        Intent intent = getIntent();
        chapId = intent.getStringExtra("CHAP_ID");
        // If the CHAP_ID extra is absent, string concatenation puts the text "null" into the
        // query.
        new MyTask().execute("http://panel.api-host.example/mangazenx/mangazenx-10242020/komik/api.php?image_list=" + chapId);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private class MyTask extends AsyncTask<String, Void, String> {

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
            // An empty result never reaches the navigation code below, so the user stays on this
            // layout.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ModelImage objItem = new ModelImage();
                        objItem.setImgId(objJson.getString("id"));
                        objItem.setChapId(objJson.getString("chap_id"));
                        objItem.setImgBig(objJson.getString("image"));

                        itemImage.add(objItem);
                    }
                } catch (JSONException e) {
                    // A parse error shows a toast. Images parsed before the failure are still
                    // passed on, and none gives an empty array.
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }

                for (int i = 0; i < itemImage.size(); i++) {
                    modelImage = itemImage.get(i);
                    allListImage.add(modelImage.getImgBig());
                    // toArray allocates a new array whenever the given one is too small, so each
                    // pass returns a larger array. With 3 images the lengths go 1, 2, 3, and the
                    // last one holds every URL.
                    allArrayImage = allListImage.toArray(allArrayImage);
                }

                Intent intent = new Intent(ActivityInitialize.this, ActivitySlideImage.class);
                intent.putExtra("IMAGE_ARRAY", allArrayImage);
                // The slideshow always opens on the first image.
                intent.putExtra("POSITION_ID", 0);
                startActivity(intent);
                // Finishing here keeps this loading screen out of the back stack.
                finish();
            }
        }
    }
}
