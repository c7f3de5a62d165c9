/*
 * Turns a short XML text into a flat key/value map in one pass of a pull parser, keeping the raw
 * text for toString. Nesting is ignored, so only leaf text counts.
 */
package app.config.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

/**
 * A config given as XML: each element holding text is one key/value (the element's name and its text).
 */
public class XmlConfig {

    private final HashMap<String, String> values = new HashMap<>();
    private final String xml;

    public XmlConfig(String xml) {
        this.xml = xml;
    }

    /** Parses a config; null when the text is not XML. */
    public static XmlConfig fromString(String xml) {
        // Null or empty input gives null without starting the parser.
        if (xml == null || xml.length() == 0) {
            return null;
        }
        XmlConfig config = new XmlConfig(xml);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Holds the element just opened, and is cleared at each end tag so text after a nested
            // child is not filed under the parent.
            String name = null;
            int event = parser.getEventType();
            // For "<cfg> <a> 1 </a> </cfg>" this yields a="1"; the blanks around the tags are
            // skipped, and "<p>x<c>y</c>z</p>" yields p="x", c="y", with z dropped.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null) {
                    String text = parser.getText();
                    if (text != null && text.trim().length() > 0) {
                        // A repeated element name overwrites the earlier value.
                        config.values.put(name, text.trim());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any parse failure discards values already collected and gives null.
            return null;
        }
        return config;
    }

    public String getValue(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public String getString(String key, String defValue) {
        return getValue(key, defValue);
    }

    @Override
    public String toString() {
        // Returns the raw input, not the parsed map.
        return xml;
    }
}
