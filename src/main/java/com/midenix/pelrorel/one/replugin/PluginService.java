/*
 * An IntentService that, for each start, fetches host/plugin/agora.apk on its worker thread and
 * streams it into a temporary file. It moves the file to its final name only when the download is
 * complete, then broadcasts the outcome locally. ToolsUtil.isAgoraInstall treats the final file's
 * presence as installed, and PluginDownInstallDialog listens for ACTION_RESULT.
 */
package com.midenix.pelrorel.one.replugin;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.midenix.pelrorel.BuildConfig;

import java.io.*;
import java.net.URL;
import java.net.URLConnection;

// Downloads the voice plugin into the app's files folder; tells PluginDownInstallDialog how it ended.
public class PluginService extends IntentService {
    public static final String PLUGIN_FILE = "agora.apk";
    public static final String ACTION_RESULT = "com.midenix.pelrorel.PLUGIN_RESULT";
    public static final String EXTRA_SUCCESS = "success";

    public PluginService() {
        super("PluginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system property url.host points the download at another server.
        String host = System.getProperty("url.host", BuildConfig.URL_HOST);
        // The download goes to a temporary file, so a broken one never counts as installed.
        File temp = new File(getFilesDir(), PLUGIN_FILE + ".tmp");
        boolean success = false;
        try {
            URLConnection connection = new URL(host + "/plugin/" + PLUGIN_FILE).openConnection();
            // This is -1 when the server sends no Content-Length, and the size check below is then
            // skipped.
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // A 6-byte body announced as 6 bytes passes and is renamed; 5 of 6 bytes, or a failed
            // rename, leaves success false and no final file.
            success = (length < 0 || temp.length() == length) && temp.renameTo(new File(getFilesDir(), PLUGIN_FILE));
        } catch (IOException e) {
            // success stays false: the server has no plugin, or the download broke.
        } finally {
            // After a successful rename the temporary path no longer exists, so this only clears
            // what a short or failed download left behind.
            temp.delete();
        }
        // Sent after both the normal path and the IOException path, so a waiting dialog hears
        // about failures too.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_RESULT).putExtra(EXTRA_SUCCESS, success));
    }
}
