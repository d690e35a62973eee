/*
 * Boolean attribute that writes its value as "true" or "false" text. It reads the value back
 * either from a plain string or from the next XML text node, and copy moves the value between
 * resources through the abstract get and set.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class BooleanAttribute extends PrimitiveAttribute {

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public void generate(Resource resource, XmlSerializer ser) throws IOException {
		boolean value = get(resource);
		ser.text(String.valueOf(value));
	}

	public abstract boolean get(Resource resource);

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; "yes", "1" or null all
	 * give false.
	 */
	public void parse(Resource resource, String value) {
		set(resource, Boolean.parseBoolean(value));
	}

	public void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean value = Boolean.parseBoolean(parser.nextText());
		set(resource, value);
	}

	public abstract void set(Resource resource, boolean value);
}
