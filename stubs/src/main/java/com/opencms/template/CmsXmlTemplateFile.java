/* Stand-in for OpenCms 5: a body file, whose TEMPLATE elements hold the content. */
package com.opencms.template;

import com.opencms.core.CmsException;
import com.opencms.file.CmsObject;

import java.util.Hashtable;

public class CmsXmlTemplateFile extends A_CmsXmlContent {
    public CmsXmlTemplateFile(CmsObject cms, String path) throws CmsException {
        super(cms.readFile(path));
    }

    /** The TEMPLATE whose name is selector, or the one without a name when selector is null. */
    public String getTemplateContent(Object callingObject, Hashtable parameters, String selector) throws CmsException {
        return getElement(root, "TEMPLATE", selector == null ? "" : selector).getTextContent();
    }
}
