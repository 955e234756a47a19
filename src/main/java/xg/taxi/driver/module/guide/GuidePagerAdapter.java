/*
 * Serves the guide activity's prebuilt page views to the pager, adding and removing the same view
 * objects rather than inflating new ones.
 */
package xg.taxi.driver.module.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final GuideAty activity;

    GuidePagerAdapter(GuideAty activity){
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.guidePages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.guidePages.get(position));
        return activity.guidePages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is looked up again by position instead of using the object argument.
        container.removeView(activity.guidePages.get(position));
    }
}
