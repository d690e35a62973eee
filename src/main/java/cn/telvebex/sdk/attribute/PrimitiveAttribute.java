/*
 * Base for single-value attributes, declaring the operations each concrete type provides: copy
 * between two resources, generate as XML text, and parse from a plain string or from the parser's
 * next text node.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class PrimitiveAttribute extends Attribute {

	public abstract void copy(Resource resourceDst, Resource resourceSrc);

	public abstract void generate(Resource resource, XmlSerializer ser) throws IOException;

	public abstract void parse(Resource resource, String value);

	public abstract void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException;
}
