/*
 * Builds server addresses and runs form posts. The base address is read anew on each call from the
 * default shared preferences and needs MyApplication to have stored its context first. post
 * encodes the fields and sends them on a pooled thread, reading the whole body. It then moves to
 * the main looper to judge the answer: absent or unparsable text reports the network error, a code
 * of 0 reports success with the raw text, and any other code reports the server's msg.
 */
package com.seldafen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.R;
import com.seldafen.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hospital server: its address (the "server_url" preference, else the server_url string),
 * its pages, and form posts to it.
 */
public class SystemFunction {
    /**
     * Cached pool: a post that finds no idle thread gets a new one, so posts made together run in
     * parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called post.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        /** The whole answer, whose "code" is 0. */
        void onSuccess(String response);

        /** The server's "msg", or the network error. */
        void onFailure(String msg);
    }

    public static String getServerUrl() {
        Context context = MyApplication.getContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
    }

    public static String getInpatientDetailUrl(boolean onlyShowCards) {
        return getServerUrl() + (onlyShowCards ? "h5/inpatientDetail/cards" : "h5/inpatientDetail");
    }

    public static String getInpatientQuestionnaireUrl() {
        return getServerUrl() + "h5/inpatientQuestionnaire";
    }

    /**
     * Posts the fields (null ones left out) to the server path in the background and answers on
     * the main thread.
     */
    public static void post(final String path, final Map<String, String> fields, final Callback callback) {
        // The address is fixed when post is called, so a later preference change does not move a
        // post already queued.
        final String url = getServerUrl() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        if (field.getValue() != null) {
                            // "&" goes before every field after the first, and only values are
                            // encoded; e.g. {dealSrc="A B", cardId=null} gives the body
                            // "dealSrc=A+B".
                            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    response = bytes.toString("UTF-8");
                } catch (Exception e) {
                    // Any failure, including an error status that makes getInputStream throw, is
                    // only logged; response stays null and the main thread then reports the
                    // network error.
                    Logger.e("post " + url + ": " + e);
                }
                // A final copy lets the inner Runnable capture the answer.
                final String answer = response;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or unparsable answer leaves json null.
                        JSONObject json = JSonUtils.parseObjectWithoutException(answer, JSONObject.class);
                        if (json == null) {
                            callback.onFailure(MyApplication.getContext().getString(R.string.network_error));
                        } else if (json.getIntValue("code") == 0) {
                            callback.onSuccess(answer);
                        } else {
                            // A missing msg reaches onFailure as null.
                            callback.onFailure(json.getString("msg"));
                        }
                    }
                });
            }
        });
    }
}
