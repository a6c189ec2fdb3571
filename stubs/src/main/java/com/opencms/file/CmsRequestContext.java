/* Stand-in for OpenCms 5: what the host knows of one request. */
package com.opencms.file;

import java.util.Hashtable;

public class CmsRequestContext {
    private final String uri;
    private final CmsUser user;
    private final CmsGroup group;
    private final Object request;
    private Hashtable session;

    public CmsRequestContext(String uri, CmsUser user, CmsGroup group, Object request) {
        this.uri = uri;
        this.user = user;
        this.group = group;
        this.request = request;
    }

    public String getUri() {
        return uri;
    }

    public Object getRequest() {
        return request;
    }

    public Hashtable getSession(boolean create) {
        if (session == null && create) {
            session = new Hashtable();
        }
        return session;
    }

    public CmsUser currentUser() {
        return user;
    }

    public CmsGroup currentGroup() {
        return group;
    }
}
