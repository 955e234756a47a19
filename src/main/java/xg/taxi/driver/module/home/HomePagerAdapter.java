/*
 * Supplies the three home screen pages to a ViewPager: a MyFrg at position 0, a HomeFragment at 1
 * and a MoreFrg at 2. Each page's title is read from TAB_TITLES at the same index.
 */
package xg.taxi.driver.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qianxx.base.BaseFragment;

import app.taxi.driver.module.more.MoreFrg;
import app.taxi.driver.module.my.MyFrg;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets getCount, so the title at each index must belong to the page getItem builds
     * for that index.
     */
    private static final String[] TAB_TITLES = {"我", "网约出行", "更多"};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment child = null;
        switch (position) {
            case 0:
                child = new MyFrg();
                break;
            case 1:
                child = new HomeFragment();
                break;
            case 2:
                child = new MoreFrg();
                break;
            default:
                new Error("错误");
        }
        return child;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

}
