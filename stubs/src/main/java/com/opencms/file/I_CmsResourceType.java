/* Stand-in for OpenCms 5: a resource type, known by its int id. */
package com.opencms.file;

public interface I_CmsResourceType {
    int getResourceType();
}
