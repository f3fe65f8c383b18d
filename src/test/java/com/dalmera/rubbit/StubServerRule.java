package com.dalmera.rubbit;

import org.junit.rules.ExternalResource;

import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.StubServer;

/**
 * Starts the stand-in server before the app's Application is made, and points the app at it
 * through the rubbit.route property. Files come from -Dstubs.files, else stubs/data.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        Path root = Paths.get(System.getProperty("stubs.files", "stubs/data")).toAbsolutePath();
        server = new StubServer(root);
        System.setProperty("rubbit.route", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("rubbit.route");
        server.close();
    }

    public StubServer server() {
        return server;
    }
}
