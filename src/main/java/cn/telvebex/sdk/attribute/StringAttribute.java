/*
 * String attribute that writes its value as XML text and skips it when null. It reads the value
 * either from a plain string or, unchanged, from the next XML text node.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class StringAttribute extends PrimitiveAttribute {

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public void generate(Resource resource, XmlSerializer ser) throws IOException {
		String value = get(resource);
		if (value != null) {
			ser.text(value);
		}
	}

	public abstract String get(Resource resource);

	public void parse(Resource resource, String value) {
		// Only the exact literal "null" becomes the empty string; an actual null argument also
		// passes this check and is stored as null.
		if (!"null".equals(value)) {
			set(resource, value);
		} else {
			set(resource, "");// 字符串为"null"时使用空串
		}
	}

	public void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException {
		set(resource, parser.nextText());
	}

	public abstract void set(Resource resource, String value);
}
