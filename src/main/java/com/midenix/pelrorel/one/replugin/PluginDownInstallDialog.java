/*
 * An activity used as a waiting screen. It registers for PluginService's result broadcast in
 * onCreate and unregisters in onDestroy, so it sees only results that arrive while it exists. The
 * first result it sees shows a toast and finishes the screen.
 */
package com.midenix.pelrorel.one.replugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.common.utils.UIUtils;
import com.midenix.pelrorel.one.OneBaseActivity;

// Shows that the voice plugin is downloading; on PluginService's broadcast tells how that ended.
public class PluginDownInstallDialog extends OneBaseActivity {
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing success extra reads as false, so an incomplete result shows the failure
            // text.
            UIUtils.showToast(intent.getBooleanExtra(PluginService.EXTRA_SUCCESS, false) ? "插件安装成功" : "插件下载失败");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("插件下载中，请稍候…");
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, new IntentFilter(PluginService.ACTION_RESULT));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        super.onDestroy();
    }
}
