/*
 * Forwards pager scroll progress and page selection to the guide activity's indicator, so its
 * highlight follows the finger and settles on the chosen page; scroll-state changes are ignored.
 */
package xg.taxi.driver.module.guide;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener{
    final GuideAty activity;

    GuidePageListener(GuideAty activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.mGuideIndicator.setOffset(position,positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.mGuideIndicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
