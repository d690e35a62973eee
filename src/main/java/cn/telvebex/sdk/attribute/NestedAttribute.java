/*
 * Attribute whose value is another Resource; it keeps the nested resource's class for getType and
 * leaves get and set to subclasses.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

public abstract class NestedAttribute extends Attribute {

	private Class type;

	public NestedAttribute(Class type) {
		this.type = type;
	}

	public abstract Resource get(Resource resource);

	public Class getType() {
		return type;
	}

	public abstract void set(Resource resource, Resource value);
}
