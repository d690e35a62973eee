package cn.telvebex.sdk.util;

import android.content.Context;

import cn.telvebex.gamebilling.api.GameInterface;

/**
 * Looks the SDK's strings up by name in the application's resources, through the context given
 * to GameInterface at initialisation.
 */
public class ResourcesUtil {

	/**
	 * Returns the id of the string resource of that name, or 0 when there is none.
	 */
	public static int getString(String name) {
		Context context = GameInterface.getInstance().getContext();
		// Needs GameInterface to hold a context.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static String getRString(String name) {
		// A missing name gives id 0, for which Context.getString throws
		// Resources.NotFoundException.
		return GameInterface.getInstance().getContext().getString(getString(name));
	}
}
