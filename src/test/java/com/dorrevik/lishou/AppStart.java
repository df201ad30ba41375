package com.dorrevik.lishou;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the program as a launcher does (README): the stand-in server, then the Application the manifest
 * names and MainActivity, following the screens it opens. Prints the screen on top and its texts and
 * writes a picture of it to target/screen.png. -Dlishou.login=true starts with a stored login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("[app] server at " + AppTestSupport.startServer().baseUrl());
        if (Boolean.getBoolean("lishou.login")) {
            AppTestSupport.storeLogin();
        }
        Activity top = AppTestSupport.launch(MainActivity.class);
        for (Activity next = AppTestSupport.next(); next != null; next = AppTestSupport.next()) {
            top = next;
        }
        System.out.println("[app] on screen: " + top.getClass().getName());
        for (String text : AppTestSupport.visibleTexts(top)) {
            System.out.println("[app]   " + text);
        }
        File picture = new File("target/screen.png");
        AppTestSupport.screenshot(top, picture);
        System.out.println("[app] picture: " + picture.getAbsolutePath());
    }

    @After
    public void stop() {
        AppTestSupport.stopServer();
    }
}
