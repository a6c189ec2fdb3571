/* Stand-in for OpenCms 5: links as a browser requests them from OpenCms. */
package com.opencms.util;

import com.opencms.file.CmsObject;

public class LinkSubstitution {
    /** A relative link is taken from the folder of the request's URI. */
    public static String getLinkSubstitution(CmsObject cms, String link) {
        if (!link.startsWith("/")) {
            String uri = cms.getRequestContext().getUri();
            link = uri.substring(0, uri.lastIndexOf('/') + 1) + link;
        }
        return "/opencms/opencms" + link;
    }
}
