/*
 * Holds the purchase endpoints and identifiers of a billing resource, and sends the purchase and
 * player-verification requests. getResourceClass builds a descriptor whose factory creates blank
 * Charge objects and whose named string attributes read and write the seven fields, so a generic
 * resource loader can fill them by key. The static charge and verifyGamePlayer methods each launch
 * a GET request to a URL supplied by the caller. Each reports the outcome to an optional callback,
 * or shows a short on-screen message when the callback is null.
 */
package cn.telvebex.gamebilling.resource;

import android.text.TextUtils;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.request.NetRequest;
import cn.telvebex.gamebilling.request.RequestArgs;
import cn.telvebex.sdk.attribute.StringAttribute;
import cn.telvebex.sdk.callback.BaseCallback;
import cn.telvebex.sdk.resource.Resource;
import cn.telvebex.sdk.resource.ResourceClass;
import cn.telvebex.sdk.response.Response;
import cn.telvebex.sdk.util.ResourcesUtil;
import cn.telvebex.sdk.util.Util;

public class Charge extends Resource {

	/**
	 * These fields are package-private so the attribute accessors inside getResourceClass can
	 * assign them directly; each stays null until a setter or an attribute set stores a value.
	 */
	String mBuyUrl;
	String mBuySms;
	String mBuySmsCheck;
	String mBuySmsCode;
	String mOnlineGameCID;
	String mOnlineGameCHID;
	String mOnlineGameCPID;

	public String getBuyUrl() {
		return mBuyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.mBuyUrl = buyUrl;
	}

	public String getBuySms() {
		return mBuySms;
	}

	public void setBuySms(String buySms) {
		this.mBuySms = buySms;
	}

	public String getBuySmsCheck() {
		return mBuySmsCheck;
	}

	public void setBuySmsCheck(String buySmsCheck) {
		this.mBuySmsCheck = buySmsCheck;
	}

	public String getBuySmsCode() {
		return mBuySmsCode;
	}

	public void setBuySmsCode(String buySmsCode) {
		this.mBuySmsCode = buySmsCode;
	}

	public String getOnlineGameCID() {
		return mOnlineGameCID;
	}

	public void setOnlineGameCID(String onlineGameCID) {
		this.mOnlineGameCID = onlineGameCID;
	}

	public String getOnlineGameCHID() {
		return mOnlineGameCHID;
	}

	public void setOnlineGameCHID(String onlineGameCHID) {
		this.mOnlineGameCHID = onlineGameCHID;
	}

	public String getOnlineGameCPID() {
		return mOnlineGameCPID;
	}

	public void setOnlineGameCPID(String onlineGameCPID) {
		this.mOnlineGameCPID = onlineGameCPID;
	}

	/**
	 * Builds a new descriptor on each call, where each put maps one key to one field; for example
	 * "usr-tb-chid" reads and writes mOnlineGameCHID, and "sms-check-string" maps to mBuySmsCheck
	 * even though its key lacks the usr- prefix.
	 */
	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(Charge.class, "resource") {

			@Override
			public Resource factory() {
				return new Charge();
			}

		};
		rc.getAttributes().put("usr-buy-url", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mBuyUrl = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mBuyUrl;
			}

		});
		rc.getAttributes().put("usr-buy-sms", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mBuySms = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mBuySms;
			}

		});
		rc.getAttributes().put("sms-check-string", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mBuySmsCheck = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mBuySmsCheck;
			}

		});
		rc.getAttributes().put("usr-buy-smscode", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mBuySmsCode = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mBuySmsCode;
			}

		});
		rc.getAttributes().put("usr-tb-cid", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mOnlineGameCID = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mOnlineGameCID;
			}

		});
		rc.getAttributes().put("usr-tb-chid", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mOnlineGameCHID = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mOnlineGameCHID;
			}

		});
		rc.getAttributes().put("usr-tb-cpid", new StringAttribute() {

			@Override
			public void set(Resource resource, String value) {
				((Charge) resource).mOnlineGameCPID = value;
			}

			@Override
			public String get(Resource resource) {
				return ((Charge) resource).mOnlineGameCPID;
			}

		});
		return rc;
	}

	/**
	 * 
	 * @param buyUrl
	 *            购买接口的URL。
	 */
	public static void charge(String buyUrl, String pi, String account, String vericode, final ChargeCallback callback) {
		// Each query argument is added only when non-empty, since TextUtils.isEmpty treats null
		// and "" alike; with pi "abc", account null and vericode "", only Pi=abc is sent.
		RequestArgs args = new RequestArgs();
		if (!TextUtils.isEmpty(pi)) {
			args.put("Pi", pi);
		}
		if (!TextUtils.isEmpty(account)) {
			args.put("uAccount", account);
		}
		if (!TextUtils.isEmpty(vericode)) {
			args.put("VERICODE", vericode);
		}
		new NetRequest(args) {

			@Override
			public String method() {
				return "GET";
			}

			@Override
			public String path() {
				// The request path is the whole buy URL given by the caller, not one built from
				// the fields of this class.
				return buyUrl;
			}

			@Override
			public void onSuccess(Object obj) {
				// The response object is ignored; success only triggers the callback's no-argument
				// onSuccess.
				if (callback != null) {
					callback.onSuccess();
				} else {
					// Without a callback, the message is shown through the context held by the
					// GameInterface singleton, so that singleton must already have a context.
					Util.showMessage(GameInterface.getInstance().getContext(), ResourcesUtil.getString("gc_billing_ok"));
				}
			}

			@Override
			public void onFailure(String s) {
				// The failure text s from the request is dropped; the callback always receives the
				// localized "gc_billing_fail" string instead.
				if (callback != null) {
					callback.onFailure(ResourcesUtil.getRString("gc_billing_fail"));
				} else {
					Util.showMessage(GameInterface.getInstance().getContext(), ResourcesUtil.getString("gc_billing_fail"));
				}
			}

		}.launch();
	}

	/**
	 * 
	 * @param url
	 *            认证游戏接口URL。
	 */
	public static void verifyGamePlayer(String url, final GamePlayerCallback callback) {
		// Unlike charge, no arguments are attached, so any parameters must already be part of the
		// URL.
		new NetRequest() {

			@Override
			public String method() {
				return "GET";
			}

			@Override
			public String path() {
				return url;
			}

			@Override
			public void onSuccess(Object obj) {
				if (callback != null) {
					// The success object is cast to Response and its message is forwarded; any
					// other object type would throw ClassCastException here.
					Response resp = (Response) obj;
					callback.onSuccess(resp.getMessage()); // 游戏接口提供的信息
				} else {
					Util.showMessage(GameInterface.getInstance().getContext(), ResourcesUtil.getString("gc_billing_ok"));
				}
			}

			@Override
			public void onFailure(String s) {
				if (callback != null) {
					// As in charge, the request's own failure text is not passed on, only the
					// localized failure string.
					callback.onFailure(ResourcesUtil.getRString("gc_billing_fail"));
				} else {
					Util.showMessage(GameInterface.getInstance().getContext(), ResourcesUtil.getString("gc_billing_fail"));
				}
			}

		}.launch();
	}

	/**
	 * 
	 * 计费的回调方法。
	 * 
	 */
	public static abstract class ChargeCallback extends BaseCallback {

		/**
		 * 购买成功返回。
		 */
		public abstract void onSuccess();

	}

	/**
	 * 认证游戏用户的回调方法。
	 */
	public static abstract class GamePlayerCallback extends BaseCallback {

		/**
		 * 认证成功返回。
		 * <p>
		 * 
		 * @param message
		 *            游戏接口提供的信息
		 */
		public abstract void onSuccess(String message);

	}

}
