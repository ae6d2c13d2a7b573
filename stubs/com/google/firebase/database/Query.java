/*
 * Replacement for the Firebase Realtime Database client: reads the JSON file named by the system
 * property firebase.database, walks the path, orders the children like orderByChild (missing
 * first, then numbers, then strings, ties by key) and posts the result to the main thread
 * until the listener is removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    private final String[] path;
    private final String orderBy;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Query(String[] path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(path, child);
    }

    /**
     * Reads the file once and posts a single callback, whereas Firebase keeps the listener and
     * calls onDataChange again on every change until it is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable result;
        try {
            String file = System.getProperty("firebase.database", "stubs/database.json");
            Object node = toValue(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(ordered(node));
            result = new Runnable() {
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (final IOException | JSONException e) {
            result = new Runnable() {
                public void run() {
                    listener.onCancelled(new DatabaseError(e));
                }
            };
        }
        handler.postAtTime(result, listener, SystemClock.uptimeMillis());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Only drops a callback not yet run, since nothing further is ever sent; Firebase stops
        // the ongoing updates.
        handler.removeCallbacksAndMessages(listener);
    }

    /** Objects become maps in key order, whole numbers Long. */
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<String, Object>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof Number && ((Number) json).doubleValue() == ((Number) json).longValue()) {
            return ((Number) json).longValue();
        }
        return json;
    }

    private Object ordered(Object node) {
        if (orderBy == null || !(node instanceof Map)) {
            return node;
        }
        final Map<?, ?> children = (Map<?, ?>) node;
        Map<Object, Object> sorted = new TreeMap<Object, Object>(new Comparator<Object>() {
            public int compare(Object a, Object b) {
                Object x = child(children.get(a)), y = child(children.get(b));
                int order = rank(x) - rank(y);
                if (order == 0 && x != null) {
                    order = x instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                            : x.toString().compareTo(y.toString());
                }
                return order != 0 ? order : a.toString().compareTo(b.toString());
            }
        });
        sorted.putAll(children);
        return sorted;
    }

    private Object child(Object value) {
        return value instanceof Map ? ((Map<?, ?>) value).get(orderBy) : null;
    }

    /**
     * Booleans and nested objects share the string rank here and compare by their text; Firebase
     * puts false and true before numbers and objects after strings.
     */
    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Number ? 1 : 2;
    }
}
