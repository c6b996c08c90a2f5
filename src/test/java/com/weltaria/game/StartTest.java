/*
 * Checks that starting the app as a launcher would lands in the game: the launcher activity is
 * looked up from the app's launch intent and built through resume, then it must be the Cocos2dx
 * context, with the welcome view shown and UserApp.curApp returning the running application.
 */
package com.weltaria.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltaria.common.UserApp;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheGameOnItsWelcomeScreen() throws Exception {
        UserApp app = (UserApp) RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which fails the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertSame(app, UserApp.curApp());
        View welcome = activity.findViewById(R.id.welcome);
        assertTrue(welcome.isShown());
        assertSame(activity, Cocos2dxActivity.getContext());
    }
}
