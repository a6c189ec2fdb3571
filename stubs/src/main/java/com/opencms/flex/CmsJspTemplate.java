/* Stand-in for OpenCms 5: the template class that hands a template file on as it is. */
package com.opencms.flex;

import com.opencms.core.CmsException;
import com.opencms.file.CmsObject;

import java.util.Hashtable;

public class CmsJspTemplate {
    public byte[] getContent(CmsObject cms, String templateFile, String elementName, Hashtable parameters) throws CmsException {
        return cms.readFile(templateFile).getContents();
    }
}
