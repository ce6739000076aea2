/*
 * Lets tests drive pages built around ecWebView. The page address goes in through the ec_url
 * extra, and the shadow of that WebView reports the URL it last loaded. Background work is awaited
 * by polling while the main looper runs, and a local HTTP server stands in for remote hosts.
 */
package com.fenvero.aianzhuang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** What the tests share: opening a page, waiting for background work, a server on 127.0.0.1. */
public final class Hosts {
    public static <T extends Activity> T open(Class<T> activity, String url) {
        Intent intent = new Intent().putExtra("ec_url", url);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.ecWebView)).getLastLoadedUrl();
    }

    /**
     * Polls up to 500 times, 10 ms apart, so it waits about five seconds at most. Idling the main
     * looper each round lets results posted back to the main thread run. The final assert fails
     * the test if time runs out.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static String serve(Function<URI, byte[]> answer) throws IOException {
        // Port 0 picks a free port. The server is never stopped, and every path gets status 200
        // with the bytes the test computes from the request URI.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange.getRequestURI());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
