/* Stand-in for OpenCms 5: the exception that the host's calls throw. */
package com.opencms.core;

public class CmsException extends Exception {
    public CmsException(String message) {
        super(message);
    }

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
