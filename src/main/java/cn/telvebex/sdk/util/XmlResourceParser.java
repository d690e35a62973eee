/*
 * Builds Resource objects from an XmlPullParser stream. parse finds each start tag reached at its
 * own level, looks up its ResourceClass by tag name and fills a Resource, keeping only the last
 * one. Within a resource, child tag names and XML attribute names are lower-cased and looked up in
 * the class's attribute map: primitive attributes parse values into the resource, nested
 * attributes recurse into a child resource of the declared type, and array attributes collect a
 * list of child resources. Every method moves the one shared parser, and each returns with the
 * cursor on the end tag its caller is waiting for.
 */
package cn.telvebex.sdk.util;

import android.text.TextUtils;

import cn.telvebex.sdk.attribute.ArrayAttribute;
import cn.telvebex.sdk.attribute.Attribute;
import cn.telvebex.sdk.attribute.NestedAttribute;
import cn.telvebex.sdk.attribute.PrimitiveAttribute;
import cn.telvebex.sdk.resource.Resource;
import cn.telvebex.sdk.resource.ResourceClass;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResourceParser {
    private static final String TAG = "XmlResourceParser";
    
    /**
     * The single cursor that every method below advances; parse starts from wherever it currently
     * is.
     */
    private XmlPullParser parser;

    public XmlResourceParser(XmlPullParser parser) {
        this.parser = parser;
    }

    private ArrayList parseArray() throws IOException, XmlPullParserException  {
        return parseOpenedArray();
    }

    /**
     * Must be entered on the array element's start tag so that name is non-null for the end-tag
     * test; it stops at the matching end tag or at the end of the document, returning what it has
     * collected.
     */
    private ArrayList parseOpenedArray() throws IOException, XmlPullParserException
    {
        ArrayList res = new ArrayList();

        String name = parser.getName();
        if (!TextUtils.isEmpty(name)) {
           name =  name.toLowerCase();
        }
        while (true)
        {
            int ev = parser.next();
            if (ev == XmlPullParser.END_DOCUMENT)
                break;
            if (ev == XmlPullParser.START_TAG)
            {
                // The raw tag name, not lower-cased, selects the item's class, and an unknown name
                // throws and aborts the whole parse.
                res.add(parseResource());
            }
            if (ev == XmlPullParser.END_TAG && name.equalsIgnoreCase(parser.getName()))
            {
                break;
            }
        }

        return res;
    }

    private Resource parseOpenedResource(ResourceClass rc) throws IOException, XmlPullParserException
    {
        Resource res = rc.factory();
        String name = parser.getName();
        if (!TextUtils.isEmpty(name)) {
           name =  name.toLowerCase();
        }
        int ev = -1;
        // the consumercodelist start tag is itself handled as the first child element
        if (name.equalsIgnoreCase("consumercodelist")) {
            ev = XmlPullParser.START_TAG;
        } else {
            ev = parser.next();
        }
           
        while (ev != XmlPullParser.END_DOCUMENT)
        {
            switch (ev)
            {
                case XmlPullParser.END_TAG:
                    // A closing tag with a different name, such as one from an unmatched child
                    // element, is passed over.
                    if (name.equalsIgnoreCase(parser.getName()))
                        return res;
                    break;

                case XmlPullParser.START_TAG:
                    String tempStartTag = parser.getName();
                    if (!TextUtils.isEmpty(tempStartTag)) {
                        tempStartTag = tempStartTag.toLowerCase();
                    }
                    // see if there are any attributes in the element
                    if (parser.getAttributeCount() > 0)
                    {
                        for (int j = 0; j < parser.getAttributeCount(); j++)
                        {
                            String keyname = parser.getAttributeName(j);
                            if (!TextUtils.isEmpty(keyname)) {
                                keyname =  keyname.toLowerCase();
                            }
                            // The cast has no type check, so any map entry reached through an XML
                            // attribute name must be a PrimitiveAttribute.
                            Attribute attr = (Attribute) rc.getAttributes().get(keyname);
                            if (null != attr)
                                ((PrimitiveAttribute) attr).parse(res, parser.getAttributeValue(j));
                        }
                    }

                   // A tag with no entry is not skipped: the loop steps inside it, so
                   // <wrapper><price/></wrapper> with no "wrapper" entry still matches price
                   // against rc.
                   Attribute attr = (Attribute) rc.getAttributes().get(tempStartTag);
                    if (attr instanceof PrimitiveAttribute)
                        ((PrimitiveAttribute) attr).parse(res, parser);
                    else if (attr instanceof NestedAttribute)
                    {
                        NestedAttribute na = (NestedAttribute) attr;
                        ResourceClass klass = Resource.getKlass(na.getType());
                        if (klass != null)
                            na.set(res, parseResource(klass));
                        else
                            Util.log(TAG, "unknown " + na.getType());
                    }
                    else if (attr instanceof ArrayAttribute)
                    {
                        ((ArrayAttribute) attr).set(res, parseArray());
                    }
                    break;
            }
            ev = parser.next();
        }
        // Reaching the end of the document returns the partly filled resource.
        return res;
    }

    private Resource parseOpensResource(ResourceClass rc) throws IOException, XmlPullParserException
    {
        Resource res = rc.factory();
        String onTag = parser.getName();
        if (!TextUtils.isEmpty(onTag)) {
            onTag = onTag.toLowerCase();
        }
        
        // Processing starts at the current event, the element's own start tag, so its XML
        // attributes fill res and its tag name is also looked up in the map.
        int ev = parser.getEventType();
        do
        {
            switch (ev)
            {
                case XmlPullParser.END_TAG:
                    if (onTag.equalsIgnoreCase(parser.getName()))
                        return res;
                    break;

                case XmlPullParser.START_TAG:
                    String tempStartTag = parser.getName();
                    if (!TextUtils.isEmpty(tempStartTag)) {
                        tempStartTag = tempStartTag.toLowerCase();
                    }
                    // see if there are any attributes in the element
                    if (parser.getAttributeCount() > 0)
                    {
                        for (int j = 0; j < parser.getAttributeCount(); j++)
                        {
                            String keyname = parser.getAttributeName(j);
                            if (!TextUtils.isEmpty(keyname)) {
                                keyname =  keyname.toLowerCase();
                            }
                            Attribute attr = (Attribute) rc.getAttributes().get(keyname);
                            if (null != attr)
                            {
                                ((PrimitiveAttribute) attr).parse(res, parser.getAttributeValue(j));
                            }
                        }
                    }

                    Attribute sub = (Attribute) rc.getAttributes().get(tempStartTag);

                    if (sub != null)
                    {
                        if (sub instanceof PrimitiveAttribute)
                            ((PrimitiveAttribute) sub).parse(res, parser);
                        else if (sub instanceof NestedAttribute)
                        {
                            NestedAttribute na = (NestedAttribute) sub;
                            ResourceClass klass = Resource.getKlass(na.getType());
                            if (klass != null)
                                na.set(res, parseResource(klass));
                            else
                                Util.log(TAG, "unknown " + na.getType());
                        }
                        else if (sub instanceof ArrayAttribute)
                        {
                            ((ArrayAttribute) sub).set(res, parseArray());
                        }
                        else
                        {
                            Util.log(TAG, "Totally don't know what to do about this attribute");
                            // Together with the next() at the loop's end, this skips the event
                            // right after the tag.
                            parser.next();
                        }
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return res;
                default:
                    break;
            }
            ev = parser.next();
        } while (true);

    }

    private Resource parseResource() throws IOException, XmlPullParserException
    {
        String name = parser.getName();
        // Called for array items; the name is not lower-cased, unlike attribute keys.
        ResourceClass klass = Resource.getKlass(name);
        if (klass != null)
            return parseResourceAtStartTag(klass);
        else
            throw new XmlPullParserException("Don't know class '" + name + "'.");

    }

    private Resource parseResource(ResourceClass rc) throws IOException, XmlPullParserException
    {
        // Nested elements start from the event after their start tag, so their own XML attributes
        // are not read, unlike array items.
        return parseOpenedResource(rc);
    }

    private Resource parseResourceAtStartTag(ResourceClass rc) throws IOException, XmlPullParserException
    {
        return parseOpensResource(rc);
    }

    /**
     * Returns null when no start tag is found; with several top-level elements each is parsed and
     * only the last survives. Because parseResource(klass) begins after the start tag, the root
     * element's own XML attributes are not read unless it is consumercodelist.
     */
    public Object parse() throws IOException, XmlPullParserException
    {
        Resource temp = null;
        int ev = parser.getEventType();
        while (ev != XmlPullParser.END_DOCUMENT)
        {
            if (ev == XmlPullParser.START_TAG)
            {
                String name = parser.getName();
                ResourceClass klass = Resource.getKlass(name);
                if (klass != null)
                    temp = parseResource(klass);
                else
                    throw new XmlPullParserException("Unknown toplevel class '" + name + "'.");
            }
            ev = parser.next();
        }

        return temp;
    }

}
