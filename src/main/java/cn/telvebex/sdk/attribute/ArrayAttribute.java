/*
 * Attribute for a list-valued field that keeps the element class, such as ChargePoint for the
 * charge-point list; subclasses supply get and set over the raw List.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.util.List;

public abstract class ArrayAttribute extends Attribute {

	private Class elementType;

	public ArrayAttribute(Class elementType) {
		this.elementType = elementType;
	}

	public Class elementType() {
		return elementType;
	}

	public abstract List get(Resource resource);

	public abstract void set(Resource resource, List value);
}
