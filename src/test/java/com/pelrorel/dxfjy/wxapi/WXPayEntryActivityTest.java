/*
 * Robolectric tests in which each pay call packs a PayResp into the SDK's message format, lets the
 * SDK start WXPayEntryActivity, and builds that activity from the recorded intent. check then
 * reads the result panel and closes it, while a local receiver records which payment broadcasts
 * the activity sends and in what order.
 */
package com.pelrorel.dxfjy.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.midenix.pelrorel.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Plays WeChat: sends a pay response with this code through the SDK's own sender.
    private WXPayEntryActivity pay(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, "com.tencent.mm.openapi.token");
        // send starts the target activity through this Application, and Robolectric records that
        // start instead of launching anything.
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    // Checks the result panel and taps its button.
    private static void check(WXPayEntryActivity activity, String title, int icon, int prompt) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Compares the resource id the icon's background drawable was created from, not its
        // pixels.
        assertEquals(icon, shadowOf(activity.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        // prompt is a visibility constant, not text: VISIBLE for a failure and GONE for a success.
        assertEquals(prompt, activity.findViewById(R.id.prompt).getVisibility());
        activity.findViewById(R.id.button).performClick();
        // Runs queued main-looper work, including local broadcasts sent so far, before checking
        // that the activity finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlySuccessBroadcastsAndCancelToasts() {
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.pelrorel.WX_PAY_SUCCESS");
        filter.addAction("com.pelrorel.WX_PAY_COMPLETE");
        // Registered before any payment so both actions are caught; the list keeps the order in
        // which they arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        check(pay(ErrCode.ERR_COMM), "支付失败", R.drawable.one_pay_popicon_fail, View.VISIBLE);
        // A failed payment sends neither broadcast.
        assertTrue(received.isEmpty());
        check(pay(ErrCode.ERR_OK), "支付成功", R.drawable.one_pay_popicon_succ, View.GONE);
        // A success sends SUCCESS before COMPLETE, and both arrive by the time the panel has
        // closed.
        assertEquals(Arrays.asList("com.pelrorel.WX_PAY_SUCCESS", "com.pelrorel.WX_PAY_COMPLETE"), received);

        // A cancel leaves no panel to tap, because the activity is expected to toast and finish on
        // its own.
        WXPayEntryActivity cancelled = pay(ErrCode.ERR_USER_CANCEL);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }
}
