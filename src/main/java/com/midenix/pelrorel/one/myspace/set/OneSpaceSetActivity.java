/*
 * Shows the settings screen with the app version and opens a separate activity for each entry:
 * feedback, identity, authentication, password change and about. When ToolsUtil.isMan() returns
 * true, the authentication and identity rows are removed. The voice plugin entry either reports
 * that the plugin is installed or starts the plugin service and a download-and-install dialog.
 */
package com.midenix.pelrorel.one.myspace.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.pelrorel.R;
import com.midenix.pelrorel.one.OneBaseActivity;
import com.midenix.pelrorel.one.myspace.auth.OneAuthActivity;
import com.midenix.pelrorel.one.myspace.identity.OneIdentityActivity;
import com.midenix.pelrorel.one.replugin.PluginDownInstallDialog;
import com.midenix.pelrorel.one.replugin.PluginService;
import com.midenix.pelrorel.util.ToolsUtil;

public class OneSpaceSetActivity extends OneBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_space_set_activity);
        TextView version = findViewById(R.id.version);
        version.setText("V" + ToolsUtil.getVersion());

        RelativeLayout rlIdentity = findViewById(R.id.identity);
        // GONE takes both rows out of the layout rather than leaving blank space.
        if (ToolsUtil.isMan()) {
            findViewById(R.id.auth).setVisibility(View.GONE);
            rlIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    //意见反馈
    public void onFeedback(View view) {
        // Feedback is handled by the customer services activity, not a dedicated feedback screen.
        Intent intent = new Intent(this, OneCustomerServicesActivity.class);
        startActivity(intent);
    }

    //身份认证
    public void onIdentity(View view) {
        Intent intent = new Intent(this, OneIdentityActivity.class);
        startActivity(intent);
    }

    //身份认证
    public void onAuth(View view) {
        Intent intent = new Intent(this, OneAuthActivity.class);
        startActivity(intent);
    }

    //修改密码
    public void onPassword(View view) {
        Intent intent = new Intent(this, OneModifyPasswordActivity.class);
        startActivity(intent);
    }

    //关于
    public void onAbout(View view) {
        Intent intent = new Intent(this, OneSpaceAboutActivity.class);
        startActivity(intent);
    }

    //声网插件
    public void onVoice(View view){
        // ToolsUtil.isAgoraInstall decides the branch; the service and the dialog start only when
        // it returns false.
        if (ToolsUtil.isAgoraInstall()) {
            // The toast reads that the plugin is already installed.
            UIUtils.showToast("插件已经安装");
        }else {
            startService(new Intent(this, PluginService.class));
            Intent i = new Intent(this, PluginDownInstallDialog.class);
            // FLAG_ACTIVITY_NEW_TASK makes Android place the dialog activity by task affinity
            // instead of simply stacking it on this screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }
}
