/*
 * Opens the main screen after a login and checks its pager has four pages. Clicking each tab in
 * turn, ending with home, must leave page 0 selected. A single click on my center must then select
 * page 3.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import com.symenix.AppTestBase;
import com.symenix.MainActivity;
import com.symenix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S12: the main screen with its four tabs. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void s12_fourTabsSwitchPages() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertNotNull(pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The loop ends on the home tab, so the pager must be back on page 0 whatever the other
        // tabs selected.
        for (int tab : new int[]{R.id.tab_findDoctor, R.id.tab_myService, R.id.tab_myCenter, R.id.tab_home}) {
            click(main, tab);
        }
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.tab_myCenter);
        // My center is the last of the four pages, index 3.
        assertEquals(3, pager.getCurrentItem());
    }
}
