/*
 * Shows a three-page swipeable image introduction and leaves it for LoginActivity when the skip
 * label is tapped. onCreate binds the views, attaches an ImageAdapter to the pager and registers a
 * page listener. That listener moves the selected background among three indicator labels to match
 * the current page. The skip handler records ISNOTFIRSTOPEN as true in shared preferences, closes
 * every activity and opens the login screen. Pressing back also closes every activity.
 */
package com.dorrevik.lishou.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

public class GuideActivity extends BaseAppCompatActivity {


    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_guide_in_one)
    TextView tvGuideInOne;
    @BindView(R.id.tv_guide_in_two)
    TextView tvGuideInTwo;
    @BindView(R.id.tv_guide_in_three)
    TextView tvGuideInThree;
    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;

    /**
     * Steps run in this order: the flag is stored, then all activities (this one included) are
     * finished, then LoginActivity is started, so the login screen ends up as the only open
     * activity.
     */
    @OnClick(R.id.tv_jump_over)
    void tvJumpOverOnclick() {
        SPUtils.getInstance().put("ISNOTFIRSTOPEN",true);
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(new Intent().setClass(GuideActivity.this, LoginActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any page change, because onPageSelected writes straight to
        // the three bound indicator labels.
        ButterKnife.bind(this);
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new ImageAdapter(this));
        pager.setCurrentItem(0);   //设置当前显示标签页为第一页
        // The listener is added after setCurrentItem(0), so the first page's indicator look comes
        // from the layout rather than from this code. Only onPageSelected acts: it gives exactly
        // one label the selected shape and the other two the unselected shape. For example,
        // swiping to page 1 marks tvGuideInTwo and clears the others. The empty default is never
        // reached, because the adapter reports only positions 0 to 2.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvGuideInOne.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_selected));
                        tvGuideInTwo.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        tvGuideInThree.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        break;
                    case 1:
                        tvGuideInOne.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        tvGuideInTwo.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_selected));
                        tvGuideInThree.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        break;
                    case 2:
                        tvGuideInOne.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        tvGuideInTwo.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_unselected));
                        tvGuideInThree.setBackground(ContextCompat.getDrawable(GuideActivity.this,R.drawable.shape_guide_selected));
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Supplies one page per entry in GalImages, so the page count, and with it the positions the
     * indicator switch must handle, follows that array's length.
     */
    public static class ImageAdapter extends PagerAdapter {

        Context context;
        /**
         * Image resources in page order; index i is shown on page i.
         */
        private int[] GalImages = new int[]{
                R.mipmap.guideone,
                R.mipmap.guidetwo,
                R.mipmap.guidethree
        };

        LayoutInflater mLayoutInflater;

        ImageAdapter(Context context) {
            this.context = context;
            // The inflater is looked up once here and reused by every instantiateItem call.
            mLayoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return GalImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below;
            // the same view is then returned as the key used by isViewFromObject and destroyItem.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            // Locate the ImageView in pager_item.xml
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_guide);
            // Capture position and set to the ImageView
            imageView.setImageResource(GalImages[position]);
            // Add pager_item.xml to ViewPager
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove pager_item.xml from ViewPager
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * After the default back handling, every remaining activity is finished too, so backing out of
     * the guide leaves none open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishAllActivities(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
