package cn.telvebex.sdk.resource;

import java.util.HashMap;

/**
 * Describes one kind of resource: its class, the tag it is read from, the attributes keyed by
 * element or attribute name, and a factory for empty instances.
 */
public abstract class ResourceClass {

	Class mType;
	String mTag;
	/**
	 * getAttributes hands out this map itself, so callers' changes stay in this ResourceClass.
	 */
	private HashMap mAttributes = new HashMap();

	public ResourceClass(Class type, String tag) {
		mType = type;
		mTag = tag;
	}

	public abstract Resource factory();

	public HashMap getAttributes() {
		return mAttributes;
	}
}
