package cn.telvebex.sdk.resource;

import cn.telvebex.gamebilling.resource.Charge;
import cn.telvebex.gamebilling.resource.ChargePoint;
import cn.telvebex.gamebilling.response.ChargePointListResponse;

import java.util.HashMap;

/**
 * Base of every parsed resource. The known resource classes are registered once, by their tag
 * and by their class, so the parser gets the same ResourceClass each time.
 */
public abstract class Resource {

	private static HashMap sKlassesByTag = new HashMap();
	private static HashMap sKlassesByType = new HashMap();

	static {
		register(Charge.getResourceClass());
		register(ChargePoint.getResourceClass());
		register(ChargePointListResponse.getResourceClass());
	}

	private static void register(ResourceClass rc) {
		// getKlass lowercases the tag before the lookup, so a tag registered with capitals is
		// never found. A later class with the same tag or type replaces the earlier one.
		sKlassesByTag.put(rc.mTag, rc);
		sKlassesByType.put(rc.mType, rc);
	}

	/**
	 * Returns null for a tag no resource class is registered for; the tag is matched in lower case.
	 */
	public static ResourceClass getKlass(String tag) {
		if (tag == null) return null;
		return (ResourceClass) sKlassesByTag.get(tag.toLowerCase());
	}

	public static ResourceClass getKlass(Class type) {
		// Matches the exact class only; a subclass of a registered type gets null.
		return (ResourceClass) sKlassesByType.get(type);
	}
}
