/*
 * Pages through 36 full-size pictures in a ViewPager, with a horizontal thumbnail strip and
 * next/previous buttons as other ways to move. Thumbnail taps and button clicks both end in
 * viewPager.setCurrentItem. The page listener then syncs currentPosition, the static
 * ThumbnailAdapter.selectedPosition and the strip's scroll, and plays that page's sound.
 */
package com.jalvotia.entertainment.kids_body.gallery_online;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.R;
import com.squareup.picasso.Picasso;

public class ActivityGallery extends BaseActivityM {

    public RecyclerView thumbnailList;
    public ViewPager viewPager;
    public RelativeLayout layoutPager;
    /**
     * Index of the shown page; btnClick wraps it into 0 to 35 to match the 36 pages of
     * ImagePagerAdapter.
     */
    public int currentPosition = 0;
    public thumbnail.ThumbnailAdapter thumbnailAdapter;

    private void setCurrentPage(View v, int position) {
        currentPosition = position;
        viewPager.setCurrentItem(currentPosition);
    }

    @SuppressLint("NonConstantResourceId")
    public void btnClick(View view) {
        // Bound to the next and previous buttons; any other view leaves the index unchanged and
        // simply re-selects the current page.
        switch (view.getId()) {
            case R.id.lin_btn_next:
                currentPosition++;
                break;
            case R.id.lin_btn_previous:
                currentPosition--;
                break;
        }
        // Wraps around at both ends: previous on page 0 gives -1, which becomes 35, and next on
        // page 35 gives 36, which becomes 0.
        if (currentPosition < 0)
            currentPosition = 35;
        if (currentPosition > 35)
            currentPosition = 0;
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onBackPressed() {
        releaseMediaPlayer();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_gallery);
        layoutPager = findViewById(R.id.lin_viewpager);
        viewPager = findViewById(R.id.viewpager);
        thumbnailList = findViewById(R.id.rcl_gallery);
        // fullPictures must be loaded before the thumbnail adapter and the pager read it; the
        // pager calls fullPictures.get(position) for positions up to 35.
        loadFullPictures();
        thumbnailAdapter = new thumbnail.ThumbnailAdapter(this, fullPictures);
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);

        // A tap on a thumbnail moves the pager to that index, and the page listener does the rest
        // of the syncing.
        thumbnailList.addOnItemTouchListener(new RecyclerTouchListener(getBaseContext(), (v, position) -> setCurrentPage(v, position)));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                currentPosition = position;
                thumbnail.ThumbnailAdapter.selectedPosition = position;
                // Setting the adapter again rebinds the strip so it reflects the new
                // selectedPosition.
                thumbnailList.setAdapter(thumbnailAdapter);
                // The strip starts two thumbnails before the lit one. The guard keeps the value
                // non-negative: page 5 passes 3, and pages 0 and 1 pass nothing.
                if (position >= 2)
                    thumbnailList.scrollToPosition(position - 2);
                releaseMediaPlayer();
                // Sound names are one-based: page 0 plays fa1 and page 35 plays fa36; the previous
                // sound is released first so the two don't overlap.
                playSound("fa" + (position + 1), false);
            } // This method will be invoked when a new page becomes selected.
        });
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    public class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return 36;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching because the pager controls insertion: the view is added
            // below and returned as the page key that isViewFromObject compares by identity and
            // destroyItem removes.
            View view = LayoutInflater.from(ActivityGallery.this).inflate(R.layout.gallery_slide, container, false);
            TouchImageView imageView = view.findViewById(R.id.img_animals_viewpager);


            Picasso.get()
                    .load(fullPictures.get(position))
                    .fit()
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                }
            });
            container.addView(view);

            return view;
        }


        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
