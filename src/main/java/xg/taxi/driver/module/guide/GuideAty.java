/*
 * Shows a three-page swipeable introduction. onCreate inflates each page into a list, hands the
 * list to a pager adapter and sizes the indicator from it. The page listener then keeps the
 * indicator in step with swipes, and the last page's start button leaves for the home screen.
 */
package xg.taxi.driver.module.guide;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qianxx.base.BaseAty;
import com.qianxx.base.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.R;

public class GuideAty extends BaseAty {

    @Bind(R.id.guide_viewpage) ViewPager mGuideViewpage;
    @Bind(R.id.guide_indicator) Indicator mGuideIndicator;

    /**
     * The adapter reads guidePages on every call, so the list has to be filled before setAdapter
     * runs in onCreate.
     */
    PagerAdapter guidePagerAdapter = new GuidePagerAdapter(this);
    List<View> guidePages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_guide);
        ButterKnife.bind(this);
        guidePages = new ArrayList<View>();
        guidePages.add(createPage(R.layout.lay_guide_1,R.drawable.driver_guide1));
        guidePages.add(createPage(R.layout.lay_guide_2, R.drawable.driver_guide2));
        guidePages.add(createPage(R.layout.lay_guide_new, R.drawable.driver_guide3));
        mGuideViewpage.setAdapter(guidePagerAdapter);
        mGuideIndicator.setCount(guidePages.size());
        mGuideViewpage.addOnPageChangeListener(new GuidePageListener(this));
    }

    private View createPage(@LayoutRes int layout,@DrawableRes int imgId){
        // Passing the pager as parent with attach set to false applies its layout params while
        // leaving the adapter to add the page.
        View pageView = getLayoutInflater().inflate(layout, mGuideViewpage, false);
        ImageView guidePhoto = (ImageView) pageView.findViewById(R.id.img_guide);
        // Only the final page layout carries the start button, so only it gets the click listener.
        if(layout == R.layout.lay_guide_new){
            pageView.findViewById(R.id.guide_start).setOnClickListener(new GuideStartClickListener(this));
        }
        com.bumptech.glide.Glide.with(this).load(Integer.valueOf(imgId)).into(guidePhoto);
        return pageView;
    }
}
