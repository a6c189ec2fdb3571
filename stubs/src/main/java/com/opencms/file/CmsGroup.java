/* Stand-in for OpenCms 5: the group of a request. */
package com.opencms.file;

public class CmsGroup {
    private final String name;

    public CmsGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
