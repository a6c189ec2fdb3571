/* Stand-in for OpenCms 5: the user of a request. */
package com.opencms.file;

public class CmsUser {
    private final String name;

    public CmsUser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
