package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. Parses with jdom2. */
public class JDomUtils {
    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
