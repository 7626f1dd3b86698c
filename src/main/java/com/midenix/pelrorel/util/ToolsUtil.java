/*
 * Static helpers that read build constants, the stored isMan flag and whether the plugin file
 * exists. The last two go through UIUtils.getContext, so UIUtils.init must have run.
 */
package com.midenix.pelrorel.util;

import android.content.Context;

import com.flyup.common.utils.UIUtils;
import com.midenix.pelrorel.BuildConfig;
import com.midenix.pelrorel.one.replugin.PluginService;

import java.io.File;

public class ToolsUtil {
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    // A flavour name can't start with a digit: the channel flavour is "_<channel>".
    public static String getFid(Context context) {
        // For example, "_200465" becomes "200465".
        return BuildConfig.FLAVOR_channel.substring(1);
    }

    public static boolean isMan() {
        // Returns false until something stores true under isMan in the private "user" preferences.
        return UIUtils.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isMan", false);
    }

    public static boolean isAgoraInstall() {
        // Checks only that the final file exists; PluginService renames its download to that name
        // only after the length check passes.
        return new File(UIUtils.getContext().getFilesDir(), PluginService.PLUGIN_FILE).exists();
    }
}
