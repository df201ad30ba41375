/*
 * Checks the about screen, reached from the mine tab, and a hidden path on it. With the app's
 * permissions denied, four taps on the logo request nothing, and the fifth requests camera,
 * external storage writing and phone state in that order.
 */
package com.dorrevik.lishou.mine;

import android.Manifest;
import android.view.View;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: about us, and its hidden path: five taps on the logo ask for the app's permissions. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void fiveTapsOnTheLogoAskForPermissions() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // Switches to the mine tab so that its about entry can be clicked.
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_about));
        AboutActivity about = next(AboutActivity.class);
        assertTrue(visibleTexts(about).containsAll(Arrays.asList("关于我们", "利售")));

        // as on a phone whose user has not allowed them yet
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppTestSupport.PERMISSIONS);
        // The view with the test_permission id is the logo that counts the taps.
        View logo = about.findViewById(R.id.test_permission);
        ShadowActivity shadow = shadowOf(about);
        for (int i = 0; i < 4; i++) {
            click(logo);
        }
        // A null here means no permission request has been made yet.
        assertNull(shadow.getLastRequestedPermission());
        click(logo);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The requested permissions must match in content and in order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
    }
}
