package com.dalmera.rubbit;

import com.dalmera.extractorlibstatic.Communicator;
import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * RubbitApplication makes the library's communicator; until it compiles, tests of the site tasks
 * install this one: plain GETs (through the stand-in server's proxy), nothing else.
 */
public final class PlainHttpCommunicator {
    private PlainHttpCommunicator() {
    }

    public static void install() {
        ExtractorLibInitiator.init((Communicator) Proxy.newProxyInstance(Communicator.class.getClassLoader(),
                new Class<?>[]{Communicator.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("request") && !method.getName().equals("makeApiCall")) {
                        return method.getReturnType() == boolean.class ? false : null;
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(((HttpRequest) args[0]).getUrl()).openConnection();
                    HttpResponse response = new HttpResponse(c.getResponseCode());
                    if (c.getResponseCode() < 400) {
                        response.setStringContent(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    }
                    return response;
                }));
    }
}
