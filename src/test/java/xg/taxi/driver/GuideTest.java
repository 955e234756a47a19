/*
 * Checks the guide screen: three pages with three indicator dots, the dot following a jump to the
 * last page, and the start button opening HomeAty, finishing the guide and saving a non-empty
 * first-open value.
 */
package xg.taxi.driver;

import android.support.v4.view.ViewPager;

import com.qianxx.base.utils.SpUtils;
import com.qianxx.base.widget.Indicator;

import org.junit.Test;

import xg.taxi.driver.module.guide.GuideAty;
import xg.taxi.driver.module.home.HomeAty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTest {

    @Test
    public void swipeToLastPageAndStartOpensHome() {
        GuideAty guide = start(GuideAty.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpage);
        Indicator dots = (Indicator) guide.findViewById(R.id.guide_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getCount());
        pager.setCurrentItem(2, false);
        // The looper is idled so work posted by the page change runs before the dot position is
        // read.
        shadowOf(guide.getMainLooper()).idle();
        assertEquals(2, dots.getCurrent());
        guide.findViewById(R.id.guide_start).performClick();
        next(guide, HomeAty.class);
        assertTrue(guide.isFinishing());
        assertNotEquals("", SpUtils.getInstance().getString("first-open"));
    }
}
