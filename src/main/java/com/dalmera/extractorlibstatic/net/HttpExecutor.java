/*
 * Declares the single operation that turns an HttpRequest into an HttpResponse.
 */
package com.dalmera.extractorlibstatic.net;

public interface HttpExecutor {
    HttpResponse request(HttpRequest httpRequest);
}
