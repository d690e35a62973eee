/*
 * Stand-in for the billing service's GameInterface, not the real thing: the billing service is not
 * rebuilt. Nothing can be bought here: every item stays unpaid.
 */
package cn.telvebex.gamebilling.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cn.telvebex.gamebilling.view.GameExitView;
import cn.telvebex.sdk.util.Const;
import cn.telvebex.sdk.util.GameBase;
import cn.telvebex.sdk.util.Util;

public class GameInterface extends GameBase {

	private static GameInterface sInstance;

	/**
	 * Keeps the screen in front as the activity the SDK shows its dialogs on.
	 */
	private final Application.ActivityLifecycleCallbacks mActivityTracker = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityResumed(Activity activity) {
			setAppActivity(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

	};

	private GameInterface() {
		super((Context) null);
	}

	public static GameInterface getInstance() {
		if (sInstance == null) sInstance = new GameInterface();
		return sInstance;
	}

	/**
	 * The game's name, company and service phone are what the real service shows on its pages;
	 * this stand-in shows no such page.
	 */
	public static void initializeApp(Activity activity, String gameName, String company, String phone) {
		getInstance().setMainThreadHandler(new Handler());
		getInstance().initialize(activity);
	}

	/**
	 * From the first activity on, the SDK follows the screen in front.
	 */
	public void setFirstActivity(Activity activity) {
		activity.getApplication().unregisterActivityLifecycleCallbacks(mActivityTracker);
		activity.getApplication().registerActivityLifecycleCallbacks(mActivityTracker);
	}

	/**
	 * Asks on the screen in front whether to leave the game; the callback hears the answer.
	 */
	public static void exit(final GameExitCallback callback) {
		Activity activity = getInstance().getAppActivity();
		final Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		dialog.setContentView(new GameExitView(activity, false, new GameExitCallback() {

			@Override
			public void onConfirmExit() {
				dialog.dismiss();
				callback.onConfirmExit();
			}

			@Override
			public void onCancelExit() {
				dialog.dismiss();
				callback.onCancelExit();
			}

		}));
		dialog.show();
	}

	public static void viewMoreGames(Context context) {
		context.startActivity(Util.getIntent("android.intent.action.VIEW", null, null, Uri.parse(Const.G_10086_CN_MORE)));
	}

	/**
	 * No item is ever activated here.
	 */
	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	/**
	 * No purchase can be made here: the billing always fails.
	 */
	public static void doBilling(boolean useSms, boolean repeated, String billingIndex, BillingCallback callback) {
		callback.onBillingFail();
	}

	public interface GameExitCallback {

		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback {

		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	public interface AnimationCompleteCallback {

		/**
		 * @param soundOn
		 *            whether the player turned the sound on
		 */
		void onAnimationCompleted(boolean soundOn);
	}
}
