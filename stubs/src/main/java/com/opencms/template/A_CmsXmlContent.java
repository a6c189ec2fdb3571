/* Stand-in for OpenCms 5: the XML content of page control files and body files, read with the JDK's DOM parser. */
package com.opencms.template;

import com.opencms.core.CmsException;
import com.opencms.file.CmsFile;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public abstract class A_CmsXmlContent {
    protected final Element root;

    protected A_CmsXmlContent(CmsFile file) throws CmsException {
        root = parse(file.getContents()).getDocumentElement();
    }

    /** Parses contents as XML, with no parser messages on standard error. */
    public static Document parse(byte[] contents) throws CmsException {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(new ByteArrayInputStream(contents));
        } catch (Exception e) {
            throw new CmsException("Not an XML file: " + e.getMessage(), e);
        }
    }

    /** The first element tag below parent whose name attribute is name ("" for none). */
    protected static Element getElement(Element parent, String tag, String name) throws CmsException {
        NodeList elements = parent.getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (element.getAttribute("name").equals(name)) {
                return element;
            }
        }
        throw new CmsException("No " + tag + " named \"" + name + "\"");
    }
}
