/*
 * Receives WeChat payment results and shows a success or failure panel. onCreate builds the views
 * with the panel hidden, then hands the launch intent to the WeChat API, which calls back onResp;
 * onNewIntent does the same for later intents. A success or failure fills the panel and records
 * paySuccess, a cancellation toasts and closes, and the button broadcasts success locally only
 * when paySuccess is set before finishing.
 */
package com.pelrorel.dxfjy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.pelrorel.R;
import com.midenix.pelrorel.one.OneBaseActivity;
import com.midenix.pelrorel.one.payment.OnePayConstant;
import com.midenix.pelrorel.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends OneBaseActivity implements View.OnClickListener, IWXAPIEventHandler {

	IWXAPI wxApi;
	
	private LinearLayout container;
	private ImageView icon;
	private TextView title,prompt;
	private TextView button;
	
	/**
	 * Written by showPayResult and on cancel; onClick reads it to decide whether to broadcast.
	 */
	private boolean paySuccess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
		container=findViewById(R.id.container);
        icon = findViewById(com.flyup.R.id.icon );
        title = findViewById(com.flyup.R.id.title);
        prompt = findViewById(R.id.prompt);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        
        // Stays hidden until showPayResult runs, so cancelled or unmatched results never show the
        // panel.
        container.setVisibility(View.INVISIBLE);

    	wxApi = WXAPIFactory.createWXAPI(this, OnePayConstant.APP_ID);
        wxApi.handleIntent(getIntent(), this);
        
        setFinishOnTouchOutside(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent before it is handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		LogUtil.e("WXPayEntryActivity", "baseReq.getType = "+baseReq.getType());
	}

	@Override
	public void onResp(BaseResp baseresp) {
		LogUtil.e("WXPayEntryActivity", "baseresp.getType = "+baseresp.getType());
		if(baseresp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){//支付回调，判断结果
			// Error codes other than these three fall to default and leave the panel hidden with
			// no message.
			switch (baseresp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				showPayResult(true);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				showPayResult(false);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// A cancel shows no panel; it toasts that payment was cancelled and closes at
				// once.
				paySuccess = false;
				UIUtils.showToast("取消支付");
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	private void showPayResult(boolean isSuccess){
		paySuccess = isSuccess;
		
		container.setVisibility(View.VISIBLE);
		if(isSuccess){
			icon.setBackgroundResource(R.drawable.one_pay_popicon_succ);
			title.setText("支付成功");
			prompt.setVisibility(View.GONE);
		}else{
			icon.setBackgroundResource(R.drawable.one_pay_popicon_fail);
			title.setText("支付失败");
			prompt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Both broadcasts go out only after a success, success first and then complete; after a
		// failure the button just closes the screen.
		if(paySuccess){
			Intent intent = new Intent("com.pelrorel.WX_PAY_SUCCESS");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			Intent intent2 = new Intent("com.pelrorel.WX_PAY_COMPLETE");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
		}
		finish();
	}
}
