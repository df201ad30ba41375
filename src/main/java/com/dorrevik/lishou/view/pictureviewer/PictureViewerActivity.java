/*
 * Full-screen image viewer that pages through the image paths passed in the intent's "IMAGES"
 * list, starting at "POSITION", and shows an "n/total" indicator. onCreate stores the list in a
 * static field. The nested static SamplePagerAdapter reads that field for its page count and for
 * each page, so the list must be stored before the adapter is attached. Each page is a zoomable
 * PhotoView loaded by Glide from a fixed base URL. Tapping a page or the close button ends the
 * activity.
 */
package com.dorrevik.lishou.view.pictureviewer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class PictureViewerActivity extends BaseAppCompatActivity {
    /**
     * Holds the list from the intent. If the extra is missing it stays null, and getCount and the
     * indicator text then throw.
     */
    private static ArrayList<String> sDrawables = null;


    @OnClick(R.id.picture_viewer_close)
    void pictureViewerCloseOnclick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the close button to pictureViewerCloseOnclick.
        ButterKnife.bind(this);
        HackyViewPager mViewPager = findViewById(R.id.picture_viewer_view_pager);

        //指示器
        final TextView textViewIndicator = findViewById(R.id.picture_viewer_indicator);
        sDrawables = getIntent().getStringArrayListExtra("IMAGES");
        mViewPager.setAdapter(new SamplePagerAdapter(this));
        mViewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
        // The indicator is one-based because the int sum happens before the string join: POSITION
        // 2 with 5 images gives 2 + 1 = 3, showing "3/5".
        textViewIndicator.setText(getIntent().getIntExtra("POSITION", 0) + 1 + "/" + sDrawables.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the indicator in step with swipes, using the same one-based form as the
            // initial text.
            @Override
            public void onPageSelected(int position) {
                //position 调整为1左右开始
                textViewIndicator.setText(position + 1 + "/" + sDrawables.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_viewer;
    }


    static class SamplePagerAdapter extends PagerAdapter {
        private AppCompatActivity mActivity = null;

        public SamplePagerAdapter(AppCompatActivity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            // The page count follows the static list, so it reflects whatever onCreate last
            // stored.
            return sDrawables.size();
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());

            // The full image comes from the base URL plus the path. A second request for the same
            // path with a small style query serves as the thumbnail, shown until the full image
            // arrives.
            Glide.with(photoView).load("http://images.example/" + sDrawables.get(position)).thumbnail(Glide.with(photoView).load("http://images.example/" + sDrawables.get(position) + "?x-oss-process=style/small")).into(photoView);

            // The page is added to the pager and returned as its own key, which isViewFromObject
            // compares and destroyItem removes.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(mActivity, true);
                }
            });
            return photoView;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
