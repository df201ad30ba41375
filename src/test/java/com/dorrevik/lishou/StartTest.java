package com.dorrevik.lishou;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dorrevik.lishou.home.HomeFragment;
import com.dorrevik.lishou.login.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The start: a fresh install shows the guide; a stored login shows the home tab and the brand drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void freshInstallOpensGuide() {
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        AppTestSupport.next(GuideActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedLoginOpensHomeWithServerBrandsInDrawer() {
        AppTestSupport.storeLogin();
        MainActivity main = AppTestSupport.launch(MainActivity.class);

        boolean homeShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            homeShown |= fragment instanceof HomeFragment && fragment.isVisible();
        }
        assertTrue(homeShown);

        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        View panel = main.findViewById(R.id.ll_main_drawer);
        drawer.openDrawer(panel, false);
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("兰雅") && texts.contains("澳洲鲜境"));
    }
}
