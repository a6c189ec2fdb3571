/* Stand-in for OpenCms 5: a page's control file, which names the body file of each element. */
package com.opencms.template;

import com.opencms.core.CmsException;
import com.opencms.file.CmsFile;
import com.opencms.file.CmsObject;

public class CmsXmlControlFile extends A_CmsXmlContent {
    public CmsXmlControlFile(CmsObject cms, CmsFile file) throws CmsException {
        super(file);
    }

    public String getElementTemplate(String name) throws CmsException {
        return getElement(getElement(root, "ELEMENTDEF", name), "TEMPLATE", "").getTextContent();
    }
}
