/* Stand-in for OpenCms 5: a file read from the virtual file system. */
package com.opencms.file;

public class CmsFile {
    private final int type;
    private final byte[] contents;

    CmsFile(int type, byte[] contents) {
        this.type = type;
        this.contents = contents;
    }

    public int getType() {
        return type;
    }

    public byte[] getContents() {
        return contents;
    }
}
