/*
 * Double attribute that copies its value between resources and reads it from the next XML text
 * node; generate and the string parse are not defined here.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DoubleAttribute extends PrimitiveAttribute {

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public abstract double get(Resource resource);

	public void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException {
		// Non-numeric text throws NumberFormatException, which is not caught here.
		double value = Double.parseDouble(parser.nextText());
		set(resource, value);
	}

	public abstract void set(Resource resource, double value);
}
