package xg.taxi.driver.module.home;

import android.support.v4.c.af;
import android.support.v4.c.an;
import android.support.v4.c.ay;

import com.qianxx.base.BaseFragment;

import app.taxi.driver.module.more.MoreFrg;
import app.taxi.driver.module.my.MyFrg;

public class HomePagerAdapter extends ay {

    private static final String[] TAB_TITLES = {"我", "网约出行", "更多"};

    public HomePagerAdapter(an fm) {
        super(fm);
    }

    @Override
    public af a(int position) {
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
    public int b() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence c(int position) {
        return TAB_TITLES[position];
    }

}
