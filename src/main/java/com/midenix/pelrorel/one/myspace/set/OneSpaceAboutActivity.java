/*
 * Shows an about screen with the app version, the app name and an optional company line. It also
 * adds two long-press gestures: the surprise view opens a user-search dialog that leads to a
 * detail screen, and the logo reveals package, version code, channel and server address. Two
 * static helpers do not touch the screen's fields: checkPermission tests a permission by API
 * level, and getDeviceInfo uses it to build a JSON string holding a MAC and a device id.
 */
package com.midenix.pelrorel.one.myspace.set;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.pelrorel.BuildConfig;
import com.midenix.pelrorel.R;
import com.midenix.pelrorel.application.MyApplication;
import com.midenix.pelrorel.one.recommend.OneSearchUserDialog;
import com.midenix.pelrorel.util.IntentUtils;
import com.midenix.pelrorel.util.ToolsUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class OneSpaceAboutActivity extends AppCompatActivity {
    /**
     * packetText is only made visible and filled by the logo long-press; the other two are shown
     * or hidden once in onCreate.
     */
    private TextView packetText, companyText, copyRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_space_about_activity);
        TextView version = findViewById(R.id.space);
        version.setText("V" + ToolsUtil.getVersion());

        TextView appName = findViewById(R.id.app_name);
        companyText = findViewById(R.id.space_about_company);
        copyRightText = findViewById(R.id.space_about_copy_right);
        // With a company name set, its text is filled but both views are INVISIBLE and keep their
        // layout space; an empty name makes them GONE, freeing that space.
        if (!StringUtils.isEmpty(BuildConfig.COMPANY_NAME)) {
            companyText.setVisibility(View.INVISIBLE);
            copyRightText.setVisibility(View.INVISIBLE);
            companyText.setText(BuildConfig.COMPANY_NAME);
        } else {
            companyText.setVisibility(View.GONE);
            copyRightText.setVisibility(View.GONE);
        }
        appName.setText(UIUtils.getString(R.string.app_new_name));
        packetText = findViewById(R.id.space_about_packet);

        findViewById(R.id.space_about_surprise).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                OneSearchUserDialog searchDialog = new OneSearchUserDialog();
                // The dialog is shown with an empty tag, and its listener, attached after show,
                // passes the id it receives to the detail screen.
                searchDialog.show(getFragmentManager(), "");
                searchDialog.setSearchListener(new OneSearchUserDialog.OnSearchListener() {
                    @Override
                    public void search(String objId) {
                        IntentUtils.startDetailActivity(OneSpaceAboutActivity.this, objId);
                    }
                });
                return false;
            }
        });
        findViewById(R.id.space_about_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String packageName = MyApplication.getInstance().getPackageName();
                String versionCode = ToolsUtil.getVersionCode();
                String fid = ToolsUtil.getFid(UIUtils.getContext());
                packetText.setVisibility(View.VISIBLE);
                // The labels read package name, version number, channel number and server address,
                // and the fid value is shown as the channel.
                packetText.setText("包名：" + packageName + "\n版本号：" + versionCode + "\n渠道号：" + fid + "\n服务器地址：" + BuildConfig.URL_HOST);
                return false;
            }
        });
    }

    /**
     * Returns true only when the permission is granted to this app. On API 23 and later
     * Context.checkSelfPermission is called by reflection, and any exception gives false; earlier
     * versions ask PackageManager about this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int checkResult = (Integer) method.invoke(context, permission);
                if (checkResult == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            // The telephony device id is read only when READ_PHONE_STATE is granted; otherwise
            // device_id stays null and falls through to the MAC.
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {

                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            // wlan0 is tried first and eth0 second; if both files are missing, the
            // FileNotFoundException reaches the outer catch and the method returns null.
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            // Only the first line is taken as the MAC; a read error is ignored and leaves mac
            // null.
            try {
                if (fstream != null) {
                    in = new BufferedReader(fstream, 1024);
                    mac = in.readLine();
                }
            } catch (IOException e) {
            } finally {
                if (fstream != null) {
                    try {
                        fstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // With org.json, putting a null mac removes the key instead of storing null.
            json.put("mac", mac);
            // Fallback order is telephony id, then MAC, then ANDROID_ID; for example, without the
            // permission and with an empty MAC read, the ANDROID_ID from secure settings is used.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);

            // Any exception while building the object makes the method return null instead.
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
