/*
 * Long attribute that writes its value as decimal text, reads it from a plain string or from the
 * next XML text node, and copies it between resources through the abstract get and set.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class LongAttribute extends PrimitiveAttribute {

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public void generate(Resource resource, XmlSerializer ser) throws IOException {
		long value = get(resource);
		ser.text(String.valueOf(value));
	}

	public abstract long get(Resource resource);

	public void parse(Resource resource, String value) {
		// Long.parseLong throws NumberFormatException for empty, spaced or decimal text such as
		// "5.0", and also for a trailing "L"; the exception propagates.
		long newValue = Long.parseLong(value);
		set(resource, newValue);
	}

	public void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException {
		long value = Long.parseLong(parser.nextText());
		set(resource, value);
	}

	public abstract void set(Resource resource, long value);
}
