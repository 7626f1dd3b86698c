/*
 * Robolectric tests that drive the settings and about screens through their visible texts and
 * check what each tap starts, shows or hides. One test runs a local HTTP server and the real
 * PluginService to follow a plugin download from failure to success. Another checks the device
 * info JSON with and without the phone-state permission. All tests share one Application, so
 * started intents and stored preferences are read back from it.
 */
package com.midenix.pelrorel.one.myspace.set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import com.midenix.pelrorel.R;
import com.midenix.pelrorel.Start;
import com.midenix.pelrorel.one.detail.OneDetailActivity;
import com.midenix.pelrorel.one.myspace.auth.OneAuthActivity;
import com.midenix.pelrorel.one.myspace.identity.OneIdentityActivity;
import com.midenix.pelrorel.one.replugin.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

// The settings screen, and the about screen that its 关于 row opens.
@RunWith(RobolectricTestRunner.class)
public class OneSpaceSetActivityTest {
    /**
     * Robolectric records the activities and services started through this Application; the tests
     * take them one at a time with getNextStartedActivity and getNextStartedService.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Taps the row that shows this text; its android:onClick picks the handler.
    private static void tap(Activity activity, String text) {
        for (TextView view : Start.texts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            // Matching is exact, so "认证" taps only that row and not "身份认证"; every view carrying
            // the text is tapped.
            if (text.equals(view.getText().toString())) {
                ((View) (view.isClickable() ? view : view.getParent())).performClick();
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the main looper's queued work, such as fragment transactions and local broadcasts,
        // which otherwise stays pending in the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithVersionEachRowOpensItsScreenAndManHidesAuth() {
        OneSpaceSetActivity activity = Robolectric.setupActivity(OneSpaceSetActivity.class);
        assertEquals("V3.0.5", text(activity, R.id.version));
        // The identity row starts visible because no isMan preference has been stored yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.identity).getVisibility());
        String[] rows = {"意见反馈", "身份认证", "认证", "修改密码", "关于"};
        // screens[i] is the activity expected for rows[i], so the two arrays must stay in the same
        // order.
        Class<?>[] screens = {OneCustomerServicesActivity.class, OneIdentityActivity.class, OneAuthActivity.class,
                OneModifyPasswordActivity.class, OneSpaceAboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(activity, rows[i]);
            // This returns null if the tap started nothing, and the test then fails on
            // getComponent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Also checks that the target is declared in the manifest, which a recorded intent
            // alone would not show.
            assertNotNull(rows[i], app.getPackageManager().resolveActivity(intent, 0));
        }
        // commit writes synchronously, so the activity built next already sees isMan as true.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isMan", true).commit();
        activity = Robolectric.setupActivity(OneSpaceSetActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.auth).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.identity).getVisibility());
    }

    @Test
    public void voiceInstallsThePluginOnlyFromACompleteDownload() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.host
        // value that PluginService uses.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        System.setProperty("url.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            OneSpaceSetActivity activity = Robolectric.setupActivity(OneSpaceSetActivity.class);
            // No context is registered yet, so the server answers 404, getInputStream throws and
            // the download counts as failed.
            assertEquals("插件下载失败", download(activity));
            server.createContext("/plugin/agora.apk", exchange -> {
                // Announces 6 bytes and sends exactly 6, so PluginService's length check passes
                // and the file is renamed into place.
                exchange.sendResponseHeaders(200, 6);
                exchange.getResponseBody().write("plugin".getBytes());
                exchange.close();
            });
            assertEquals("插件安装成功", download(activity));
            // With the plugin file now present, the same row is expected to report that it is
            // already installed.
            tap(activity, "声网插件");
            assertEquals("插件已经安装", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared and stopped even when an assertion fails, so later tests fall back to
            // BuildConfig.URL_HOST.
            System.clearProperty("url.host");
            server.stop(0);
        }
    }

    // Runs the service and the dialog that the voice row starts; returns the dialog's toast.
    private String download(OneSpaceSetActivity activity) throws InterruptedException {
        tap(activity, "声网插件");
        Intent service = shadowOf(app).getNextStartedService();
        // The dialog is built before the service runs, so its receiver is registered before the
        // result broadcast is sent.
        Activity dialog = Robolectric.buildActivity(PluginDownInstallDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // startCommand hands the intent to the IntentService's worker thread, so the download runs
        // in the background while this thread waits.
        Robolectric.buildService(PluginService.class, service).create().startCommand(0, 1);
        // Polls up to 1000 times at 10 ms each, about 10 seconds, idling the main looper every
        // time so the local broadcast reaches the dialog and finishes it.
        for (int i = 0; i < 1000 && !dialog.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(dialog.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aboutShowsVersionAndItsLongPressesRevealDetailsAndSearch() {
        OneSpaceAboutActivity about = Robolectric.setupActivity(OneSpaceAboutActivity.class);
        assertEquals("V3.0.5", text(about, R.id.space));
        assertEquals("Qmjyb", text(about, R.id.app_name));
        assertEquals(View.INVISIBLE, about.findViewById(R.id.space_about_company).getVisibility());
        // A long press on the logo is expected to reveal the package details: package name,
        // version code, channel and server address.
        about.findViewById(R.id.space_about_logo).performLongClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.space_about_packet).getVisibility());
        assertEquals("包名：com.changtai.qmjyb\n版本号：113\n渠道号：200465\n服务器地址：https://api.appserver.example",
                text(about, R.id.space_about_packet));

        // The search under the logo opens the detail screen of the id typed, and nothing for none.
        about.findViewById(R.id.space_about_surprise).performLongClick();
        // The long press shows the search dialog through a fragment transaction that runs only
        // when the main looper idles, so the dialog has no view before this.
        idle();
        View dialog = about.getFragmentManager().findFragmentByTag("").getView();
        ((EditText) dialog.findViewById(R.id.search_id)).setText("  ");
        // Two spaces trim to nothing, so the click starts no activity and the dialog stays open.
        dialog.findViewById(R.id.search).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.search_id)).setText(" 10086 ");
        // " 10086 " is trimmed to "10086", passed to the listener, and the dialog is dismissed.
        dialog.findViewById(R.id.search).performClick();
        idle();
        // The dismiss is also a pending transaction, which is why the looper idles before this
        // check.
        assertNull(about.getFragmentManager().findFragmentByTag(""));
        // The recorded intent is replayed into a real OneDetailActivity to check that the id
        // arrives as its title.
        Activity detail = Robolectric.buildActivity(OneDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("10086", detail.getTitle().toString());
    }

    @Test
    public void deviceInfoTakesTheTelephonyIdOnlyWithPermission() throws Exception {
        // Sets the id that TelephonyManager reports; the expected JSON shows it only after
        // READ_PHONE_STATE is granted.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
        // The expected MAC comes from the host's wlan0 address file, or eth0 if that is absent;
        // with neither, getDeviceInfo is expected to return null.
        File wlan = new File("/sys/class/net/wlan0/address"), address = wlan.exists() ? wlan : new File("/sys/class/net/eth0/address");
        String mac = address.exists() ? Files.readAllLines(address.toPath()).get(0) : null;
        String json = "{\"mac\":\"" + mac + "\",\"device_id\":\"";
        // Without the permission, device_id is expected to repeat the MAC, for example
        // {"mac":"m","device_id":"m"} for a MAC m.
        assertEquals(mac == null ? null : json + mac + "\"}", OneSpaceAboutActivity.getDeviceInfo(app));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // After the grant, the telephony id 86001 takes the MAC's place in device_id.
        assertEquals(mac == null ? null : json + "86001\"}", OneSpaceAboutActivity.getDeviceInfo(app));
    }
}
