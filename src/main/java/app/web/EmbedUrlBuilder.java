package app.web;

import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A URL read or built in steps: parse a link and read its host and query values, or start from
 * a base address, add the app's default values and others, then build, or send it as a GET whose
 * answer is not read.
 */
public class EmbedUrlBuilder {
    private static OkHttpClient client;

    private final HttpUrl url;
    private final HttpUrl.Builder builder;

    private EmbedUrlBuilder(HttpUrl url) {
        this.url = url;
        this.builder = url.newBuilder();
    }

    /**
     * Null when the text is not an http or https address.
     */
    public static EmbedUrlBuilder parse(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? null : new EmbedUrlBuilder(parsed);
    }

    /**
     * Throws IllegalArgumentException when the text is not an http or https address.
     */
    public static EmbedUrlBuilder of(String url) {
        return new EmbedUrlBuilder(HttpUrl.get(url));
    }

    public String getHost() {
        return url.host();
    }

    /**
     * The first value of the query parameter, or null.
     */
    public String getParam(String name) {
        return url.queryParameter(name);
    }

    /**
     * Adds the values every request to the app's server carries: the device's language and
     * country and the Android SDK level.
     */
    public EmbedUrlBuilder withDefaults() {
        Locale locale = Locale.getDefault();
        builder.setQueryParameter("lang", locale.getLanguage());
        builder.setQueryParameter("country", locale.getCountry());
        builder.setQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return this;
    }

    public EmbedUrlBuilder withParams() {
        return withDefaults();
    }

    /**
     * A null value is left out.
     */
    public EmbedUrlBuilder param(String name, String value) {
        if (value != null) {
            builder.addQueryParameter(name, value);
        }
        return this;
    }

    public EmbedUrlBuilder addParam(String name, String value) {
        return param(name, value);
    }

    public HttpUrl build() {
        return builder.build();
    }

    /**
     * Sends a GET to the built address in the background; the answer and any failure are dropped.
     */
    public void send() {
        synchronized (EmbedUrlBuilder.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        client.newCall(new Request.Builder().url(build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
