package com.dalmera.rubbit;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.StubServer;

/**
 * Starts the stand-in server before the app's Application is made, and points the JVM's HTTP
 * clients at it (proxy settings and trust store). Files come from -Dstubs.files, else stubs/data.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        Path root = Paths.get(System.getProperty("stubs.files", "stubs/data")).toAbsolutePath();
        server = new StubServer(root, new File("target/stub-tls"));
        server.install();
    }

    @Override
    protected void after() {
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        server.close();
    }

    public StubServer server() {
        return server;
    }
}
