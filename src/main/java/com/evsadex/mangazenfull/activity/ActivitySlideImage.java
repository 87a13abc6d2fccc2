/*
 * Pages through a set of image URLs, one full page per image, starting on the chosen one. onCreate
 * reads the URL array from the intent and backs a ViewPager with an inline PagerAdapter. That
 * adapter builds a fresh ImageView for each page and has Glide load into it. onCreate then jumps
 * to the requested position.
 */
package com.evsadex.mangazenfull.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evsadex.mangazenfull.R;

/**
 * Shows the images of the "IMAGE_ARRAY" extra one page each, starting at "POSITION_ID".
 */
public class ActivitySlideImage extends AppCompatActivity {

    String[] allArrayImage;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);

        // Must be read before setAdapter, since getCount uses it as soon as the pager has an
        // adapter.
        allArrayImage = getIntent().getStringArrayExtra("IMAGE_ARRAY");
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return allArrayImage.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivitySlideImage.this);
                Glide.with(ActivitySlideImage.this).load(allArrayImage[position]).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView of instantiateItem when the pager drops a page, so off-screen
                // pages do not pile up in the container.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position exists. Without POSITION_ID, the first image
        // shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION_ID", 0));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }
}
