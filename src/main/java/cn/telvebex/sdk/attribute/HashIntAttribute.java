/*
 * Attribute whose value is a HashMap, accessed only through the abstract get and set.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.util.HashMap;

public abstract class HashIntAttribute extends Attribute {

	public abstract HashMap get(Resource resource);

	public abstract void set(Resource resource, HashMap value);
}
