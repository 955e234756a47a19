package xg.taxi.driver.module.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.c.ay;

import java.util.List;

public class MessagePagerAdapter extends ay {

    private List<Fragment> pages;

    public MessagePagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment a(int position) {
        return pages.get(position);
    }

    @Override
    public int b() {
        return pages.size();
    }
}
