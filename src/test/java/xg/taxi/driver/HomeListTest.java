package xg.taxi.driver;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.home.HomeFragment;

public class HomeListTest extends AppTest {

    @Test
    public void explore() {
        HomeAty.isListening = false;
        loginAs("13800000001");
        HomeAty home = start(HomeAty.class);
        settle();
        for (int i = 0; i < 20; i++) { settle(); }
        View root = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) root = f.getView();
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.recyclerView);
        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("ROW " + texts(rv.getChildAt(i)));
    }
}
