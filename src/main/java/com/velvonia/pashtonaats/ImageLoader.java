/*
 * DisplayImage checks a URL cache that every ImageLoader shares, and a hit sets the bitmap at
 * once. On a miss it queues a download on a shared pool of three threads. The pool thread opens
 * the URL, decodes the stream, caches the result and posts setImageBitmap to the main looper of
 * the Context given to the constructor.
 */
package com.velvonia.pashtonaats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URL off the main thread, keeps them in memory and sets them on the
 * main thread; a failed load leaves the view as it was.
 */
public class ImageLoader {
    /**
     * Synchronized because pool threads put into it while the main thread reads it in
     * DisplayImage; being static, a bitmap loaded by one screen is reused by every later loader.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * At most three downloads run at once; further submissions wait in the pool's queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler;

    public ImageLoader(Context context) {
        // The view may only be touched on the UI thread, so the bitmap is handed to this
        // main-looper handler.
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for data it cannot decode; then nothing is cached
                    // and the view keeps what it had.
                    if (bitmap != null) {
                        memoryCache.put(url, bitmap);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    // URL and network failures end here; MalformedURLException is also an
                    // IOException.
                    Log.w("ImageLoader", "Can't load " + url, e);
                }
            }
        });
    }
}
