package com.dorrevik.lishou;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A test of the app against a stand-in server of its own, started before each test from the seed. The
 * screen is a tall phone's, so the lists show all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class ServedAppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.newEventBus();
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        AppTestSupport.stopServer();
    }
}
