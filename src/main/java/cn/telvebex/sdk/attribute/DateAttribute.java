/*
 * Date attribute that shares one static formatter for "yyyy-MM-dd HH:mm:ss" text, both to write a
 * date into XML and to parse one back. A null date writes no text, and text that does not parse
 * sets the field to null instead of throwing.
 */
package cn.telvebex.sdk.attribute;

import cn.telvebex.sdk.resource.Resource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class DateAttribute extends PrimitiveAttribute {

	static DateFormat sDateParser = makeDateParser();

	static DateFormat makeDateParser() {
		// 以yyyy-MM-dd HH:mm:ss格式进行解析
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Text is read and written as UTC, so the same instant formats identically whatever the
		// device's default zone.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 使用UTC时间进行解析
		return sdf;
	}

	public void copy(Resource resourceDst, Resource resourceSrc) {
		set(resourceDst, get(resourceSrc));
	}

	public void generate(Resource resource, XmlSerializer ser) throws IOException {
		Date value = get(resource);
		if (value != null) {
			String datetime = sDateParser.format(value);
			ser.text(datetime);
		}
	}

	public abstract Date get(Resource resource);

	public void parse(Resource resource, String value) {
		try {
			// DateFormat.parse reads from the start of the text and may ignore trailing
			// characters; text that does not match the pattern falls to the catch and clears the
			// field.
			Date valueDate = sDateParser.parse(value);
			set(resource, valueDate);
		} catch (ParseException e) {
			set(resource, null);
		}
	}

	public void parse(Resource resource, XmlPullParser parser) throws IOException, XmlPullParserException {
		try {
			Date value = sDateParser.parse(parser.nextText());
			set(resource, value);
		} catch (ParseException e) {
			set(resource, null);
		}
	}

	public abstract void set(Resource resource, Date value);
}
