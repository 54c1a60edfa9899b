/*
 * Shows a full-screen purchase confirmation page built in code from the launching Intent's extras,
 * and on confirm starts the SMS charge, reports it and notifies the game engine. onCreate copies
 * the extras into fields, then uses tipsType to choose where reportMoney comes from and which of
 * the two layout builders runs. Each builder stacks text rows with RelativeLayout.BELOW rules
 * chained through hard-coded view ids, and both add confirm and cancel buttons wired to onClick.
 * onClick reads the fields that onCreate filled, so the buttons work only after onCreate has run.
 */
package com.meltavex.game;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.game.utils.ChargeMoneyString;
import com.unity3d.player.UnityPlayer;

public class ShowChargeActivity extends Activity implements View.OnClickListener {
	/**
	 * View id of the confirm button, matched in onClick; it must differ from the text row ids 1 to
	 * 7 used by the builders.
	 */
	public static final int BUY_ID = 1000;
	/**
	 * View id of the cancel button, matched in onClick; the same uniqueness rule applies.
	 */
	public static final int CANCEL_ID = 1001;
	/**
	 * Selects the engine callback after confirm: 0 means none, and a value equal to neither
	 * ChargeMoneyString.COCOS_GAME nor UNITY_GAME also gets none.
	 */
	public int gameType = 0;
	/**
	 * Opaque value handed back to the engine callback on confirm.
	 */
	public String callBackPar = "";
	/**
	 * Decides in onCreate which layout is built and which extra fills reportMoney, and is passed
	 * on to both service calls in onClick.
	 */
	public int tipsType = 0;// 计费提示类型
	/**
	 * Filled from the "money" extra for activation and from the "rmb" extra for the other two
	 * prompt types.
	 */
	public String reportMoney = "";// 上报的充值金额
	/**
	 * Read from the "consumer_code" extra and passed to processSendSmsForMobile.
	 */
	public String consumerCode="";

	/**
	 * Kept as fields so onClick can disable both buttons; whichever layout builder runs assigns
	 * them.
	 */
	public Button buy;
	public Button cancel;

	/** * 说明 : Unity 回调的对象名和方法名 */
	public String objectName;
	/**
	 * Read from the extras only when gameType is UNITY_GAME, so for other engines both names stay
	 * null.
	 */
	public String methodName;

	/**
	 * Builds the activation prompt from the header, game name, company, money, a confirmation hint
	 * and a fixed label, with the buttons below. A key missing from the bundle makes getString
	 * return null, which the string concatenation shows as the text "null".
	 */
	private RelativeLayout getLayoutForActivation(Bundle bundle) {
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.setContentView(rl);

		int backgroundColor = Color.parseColor("#ffffff");
		int textColor = Color.parseColor("#000000");
		// Only the first row uses these plain params; with no BELOW rule it becomes the top of the
		// stack.
		ViewGroup.LayoutParams textLayout = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rl.setBackgroundColor(backgroundColor);
		// Gravity.CENTER on the RelativeLayout centers the whole stacked group on screen.
		rl.setGravity(Gravity.CENTER);

		TextView inputTextView1 = new TextView(this);
		inputTextView1.setText("尊敬的用户，您即将购买:");
		inputTextView1.setTextSize(14);
		inputTextView1.setTextColor(textColor);
		inputTextView1.setLayoutParams(textLayout);
		// Ids 1 to 6 form a chain, and each row names the previous id in its BELOW rule, so
		// renumbering a row means updating the rule of the row after it.
		int id1 = 1;
		inputTextView1.setId(id1);

		rl.addView(inputTextView1);

		TextView inputTextView2 = new TextView(this);
		inputTextView2.setText("游戏名称：" + bundle.getString("game_name"));
		inputTextView2.setTextSize(14);
		inputTextView2.setTextColor(textColor);
		LayoutParams relLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout.addRule(RelativeLayout.BELOW, id1);
		relLayout.setMargins(0, 5, 0, 5);
		inputTextView2.setLayoutParams(relLayout);
		int id2 = 2;
		inputTextView2.setId(id2);
		rl.addView(inputTextView2);

		TextView inputTextView3 = new TextView(this);
		inputTextView3.setText("服务提供商：" + bundle.getString("company"));
		inputTextView3.setTextSize(14);
		inputTextView3.setTextColor(textColor);
		LayoutParams relLayout2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout2.addRule(RelativeLayout.BELOW, id2);
		relLayout2.setMargins(0, 5, 0, 5);
		inputTextView3.setLayoutParams(relLayout2);
		int id3 = 3;
		inputTextView3.setId(id3);
		rl.addView(inputTextView3);

		TextView inputTextView4 = new TextView(this);
		inputTextView4.setText("资费说明：" + bundle.getString("money"));
		inputTextView4.setTextSize(14);
		inputTextView4.setTextColor(textColor);
		LayoutParams relLayout3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout3.addRule(RelativeLayout.BELOW, id3);
		relLayout3.setMargins(0, 5, 0, 5);
		inputTextView4.setLayoutParams(relLayout3);
		int id4 = 4;
		inputTextView4.setId(id4);
		rl.addView(inputTextView4);

		TextView inputTextView5 = new TextView(this);
		inputTextView5.setText("点击“确认”按钮确认购买");
		inputTextView5.setTextSize(14);
		inputTextView5.setTextColor(textColor);
		LayoutParams relLayout4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout4.addRule(RelativeLayout.BELOW, id4);
		relLayout4.setMargins(0, 5, 0, 5);
		inputTextView5.setLayoutParams(relLayout4);
		int id5 = 5;
		inputTextView5.setId(id5);
		rl.addView(inputTextView5);

		TextView inputTextView6 = new TextView(this);
		inputTextView6.setText("中国移动");
		inputTextView6.setTextSize(14);
		inputTextView6.setTextColor(textColor);
		LayoutParams relLayout5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout5.addRule(RelativeLayout.BELOW, id5);
		relLayout5.setMargins(0, 5, 0, 5);
		inputTextView6.setLayoutParams(relLayout5);
		int id6 = 6;
		inputTextView6.setId(id6);
		rl.addView(inputTextView6);

		// Stored in the field, not a local, so onClick can disable it.
		buy = new Button(this);
		buy.setText("确认");
		buy.setTextSize(14);
		buy.setTextColor(textColor);
		LayoutParams relLayout6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout6.addRule(RelativeLayout.BELOW, id6);
		relLayout6.setMargins(0, 5, 0, 5);
		buy.setLayoutParams(relLayout6);
		buy.setId(BUY_ID);
		buy.setOnClickListener(this);
		rl.addView(buy);

		cancel = new Button(this);
		cancel.setText("取消");
		cancel.setTextSize(14);
		cancel.setTextColor(textColor);
		LayoutParams relLayout7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF the confirm button together with BELOW id6 places cancel on the same line,
		// beside confirm.
		relLayout7.addRule(RelativeLayout.RIGHT_OF, buy.getId());
		relLayout7.addRule(RelativeLayout.BELOW, id6);
		relLayout7.setMargins(0, 5, 0, 5);
		cancel.setLayoutParams(relLayout7);
		cancel.setId(CANCEL_ID);
		cancel.setOnClickListener(this);
		rl.addView(cancel);
		return rl;
	}

	/**
	 * Same page as the activation prompt, with an extra "content" row after the game name and a
	 * money row that also shows the "rmb" value.
	 */
	private RelativeLayout getLayoutForProperty(Bundle bundle) {
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.setContentView(rl);

		int backgroundColor = Color.parseColor("#ffffff");
		int textColor = Color.parseColor("#000000");
		ViewGroup.LayoutParams textLayout = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rl.setBackgroundColor(backgroundColor);
		rl.setGravity(Gravity.CENTER);

		TextView inputTextView1 = new TextView(this);
		inputTextView1.setText("尊敬的用户，您即将购买:");
		inputTextView1.setTextSize(14);
		inputTextView1.setTextColor(textColor);
		inputTextView1.setLayoutParams(textLayout);
		int id1 = 1;
		inputTextView1.setId(id1);

		rl.addView(inputTextView1);

		TextView inputTextView2 = new TextView(this);
		inputTextView2.setText("游戏名称：" + bundle.getString("game_name"));
		inputTextView2.setTextSize(14);
		inputTextView2.setTextColor(textColor);
		LayoutParams relLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout.addRule(RelativeLayout.BELOW, id1);
		relLayout.setMargins(0, 5, 0, 5);
		inputTextView2.setLayoutParams(relLayout);
		int id2 = 2;
		inputTextView2.setId(id2);
		rl.addView(inputTextView2);

		TextView inputTextView2_1 = new TextView(this);
		inputTextView2_1.setText("计费内容：" + bundle.getString("content"));
		inputTextView2_1.setTextSize(14);
		inputTextView2_1.setTextColor(textColor);
		LayoutParams relLayout4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout4.addRule(RelativeLayout.BELOW, id2);
		relLayout4.setMargins(0, 5, 0, 5);
		inputTextView2_1.setLayoutParams(relLayout4);
		// Uses 7 because 3 is taken by the company row, which hangs BELOW 7; the order is name
		// (2), content (7), company (3).
		int id2_1 = 7;
		inputTextView2_1.setId(id2_1);
		rl.addView(inputTextView2_1);

		TextView inputTextView3 = new TextView(this);
		inputTextView3.setText("服务提供商：" + bundle.getString("company"));
		inputTextView3.setTextSize(14);
		inputTextView3.setTextColor(textColor);
		LayoutParams relLayout2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout2.addRule(RelativeLayout.BELOW, id2_1);
		relLayout2.setMargins(0, 5, 0, 5);
		inputTextView3.setLayoutParams(relLayout2);
		int id3 = 3;
		inputTextView3.setId(id3);
		rl.addView(inputTextView3);

		TextView inputTextView4 = new TextView(this);
		inputTextView4.setText("资费说明：" + bundle.getString("money") + "（等同于" + bundle.getString("rmb") + "元人民币）。如果您的点数账户余额不足，系统将自动从话费账户中补足相应金额。");
		inputTextView4.setTextSize(14);
		inputTextView4.setTextColor(textColor);
		LayoutParams relLayout3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout3.addRule(RelativeLayout.BELOW, id3);
		relLayout3.setMargins(0, 5, 0, 5);
		inputTextView4.setLayoutParams(relLayout3);
		int id4 = 4;
		inputTextView4.setId(id4);
		rl.addView(inputTextView4);

		TextView inputTextView5 = new TextView(this);
		inputTextView5.setText("点击“确认”按钮确认购买");
		inputTextView5.setTextSize(14);
		inputTextView5.setTextColor(textColor);
		LayoutParams relLayout5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout5.addRule(RelativeLayout.BELOW, id4);
		relLayout5.setMargins(0, 5, 0, 5);
		inputTextView5.setLayoutParams(relLayout5);
		int id5 = 5;
		inputTextView5.setId(id5);
		rl.addView(inputTextView5);

		TextView inputTextView6 = new TextView(this);
		inputTextView6.setText("中国移动");
		inputTextView6.setTextSize(14);
		inputTextView6.setTextColor(textColor);
		LayoutParams relLayout6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout6.addRule(RelativeLayout.BELOW, id5);
		relLayout6.setMargins(0, 5, 0, 5);
		inputTextView6.setLayoutParams(relLayout6);
		int id6 = 6;
		inputTextView6.setId(id6);
		rl.addView(inputTextView6);

		buy = new Button(this);
		buy.setText("确认");
		buy.setTextSize(14);
		buy.setTextColor(textColor);
		LayoutParams relLayout7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout7.addRule(RelativeLayout.BELOW, id6);
		relLayout7.setMargins(0, 5, 0, 5);
		buy.setLayoutParams(relLayout7);
		buy.setId(BUY_ID);
		buy.setOnClickListener(this);
		rl.addView(buy);

		cancel = new Button(this);
		cancel.setText("取消");
		cancel.setTextSize(14);
		cancel.setTextColor(textColor);
		LayoutParams relLayout8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relLayout8.addRule(RelativeLayout.RIGHT_OF, buy.getId());
		relLayout8.addRule(RelativeLayout.BELOW, id6);
		relLayout8.setMargins(0, 5, 0, 5);
		cancel.setLayoutParams(relLayout8);
		cancel.setId(CANCEL_ID);
		cancel.setOnClickListener(this);
		rl.addView(cancel);
		return rl;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener, so other ids fall through.
		switch (v.getId()) {
		case BUY_ID:
			// Both buttons are disabled before the charge work so a second tap cannot send again
			// before finish takes effect.
			buy.setClickable(false);
			cancel.setClickable(false);
			RenRenGameService rs = new RenRenGameService();
			// The SMS charge runs first, then the report with the amount chosen in onCreate, then
			// the engine callback.
			rs.processSendSmsForMobile(this,tipsType,consumerCode);
			rs.reportChargeMoneySuccess(this, tipsType, reportMoney);
			// For example, gameType 0 skips any callback while the charge and report above still
			// run.
			if (0 != gameType) {
				if (ChargeMoneyString.COCOS_GAME == gameType) {
					ChargeMoneyCallBack.chargeMoneySuccess(callBackPar);
				} else if (ChargeMoneyString.UNITY_GAME == gameType) {
					// Delivers callBackPar to the Unity object and method named in the extras.
					UnityPlayer.UnitySendMessage(objectName, methodName, callBackPar);
				}
			}
			// Closes the page whichever callback branch ran.
			finish();
			break;

		case CANCEL_ID:
			// Cancelling closes the page without sending, reporting or calling back.
			finish();
			break;

		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All of the page's state comes from the launching Intent's extras.
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so an absent "game_type" means no engine
		// callback.
		gameType = bundle.getInt("game_type");
		callBackPar = bundle.getString("callback_par");
		tipsType = bundle.getInt("tips_type");
		consumerCode = bundle.getString("consumer_code");
		if (ChargeMoneyString.UNITY_GAME == gameType) {
			objectName = bundle.getString("object_name");
			methodName = bundle.getString("method_name");
		}

		RelativeLayout rl = null;

		// For example, TYPE_GOLD and TYPE_PARPERTY both set reportMoney from "rmb" and build the
		// property layout, while TYPE_ACTIVATION uses "money" and the activation layout.
		if(ChargeMoneyString.TYPE_ACTIVATION==tipsType){
			 reportMoney = bundle.getString("money");
			 rl = getLayoutForActivation(bundle);
		}else if(ChargeMoneyString.TYPE_GOLD==tipsType){
			 reportMoney = bundle.getString("rmb");
			 rl = getLayoutForProperty(bundle);
		}else if(ChargeMoneyString.TYPE_PARPERTY==tipsType){
			 reportMoney = bundle.getString("rmb");
			 rl = getLayoutForProperty(bundle);
		}

		this.setContentView(rl);
	}
}
