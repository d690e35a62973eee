/*
 * Attribute for an enum-typed field that keeps its enum class and copies values through the
 * abstract get and set; no parsing or output is defined here.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

public abstract class EnumAttribute extends PrimitiveAttribute {

	Class mEnumClass;

	public EnumAttribute(Class enumClass) {
		mEnumClass = enumClass;
	}

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public abstract Enum get(Resource resource);

	public abstract void set(Resource resource, Enum value);
}
