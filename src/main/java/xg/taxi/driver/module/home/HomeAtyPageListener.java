/*
 * Moves HomeAty's indicator line along with the ViewPager drag; page selection and scroll-state
 * changes are ignored.
 */
package xg.taxi.driver.module.home;

import android.support.v4.view.ViewPager;

class HomeAtyPageListener implements ViewPager.OnPageChangeListener {
    final HomeAty activity;

    HomeAtyPageListener(HomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0.5 at position 0 puts the line halfway between pages 0 and 1.
        activity.mMyIndicatorLine.setOffset(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
