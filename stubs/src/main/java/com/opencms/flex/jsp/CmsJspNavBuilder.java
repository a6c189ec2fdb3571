/* Stand-in for OpenCms 5: the navigation builder of a CmsObject. */
package com.opencms.flex.jsp;

import com.opencms.file.CmsObject;

public class CmsJspNavBuilder {
    public CmsJspNavBuilder(CmsObject cms) {
    }
}
