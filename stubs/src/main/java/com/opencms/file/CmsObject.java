/* Stand-in for OpenCms 5: the host's access to its virtual file system, here a folder on disk. */
package com.opencms.file;

import com.opencms.core.CmsException;
import com.opencms.template.A_CmsXmlContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CmsObject {
    private static final List TYPES = Arrays.asList("plain", "page", "image");

    private final File root;
    private final CmsRequestContext context;

    public CmsObject(File root, CmsRequestContext context) {
        this.root = root;
        this.context = context;
    }

    public CmsRequestContext getRequestContext() {
        return context;
    }

    /**
     * This stub takes a file's type from its extension and its XML root element, unlike OpenCms,
     * which reads the type stored with each resource.
     */
    public CmsFile readFile(String path) throws CmsException {
        byte[] contents;
        try {
            contents = Files.readAllBytes(new File(root, path).toPath());
        } catch (IOException e) {
            throw new CmsException("Could not read " + path, e);
        }
        String type = "plain";
        if (path.matches(".*\\.(gif|jpg|png)")) {
            type = "image";
        } else {
            try {
                if ("PAGE".equals(A_CmsXmlContent.parse(contents).getDocumentElement().getTagName())) {
                    type = "page";
                }
            } catch (CmsException notXml) {
                // a file that is not XML is plain
            }
        }
        return new CmsFile(TYPES.indexOf(type), contents);
    }

    /** The properties of path, from its sidecar file path + ".properties". */
    public Map readProperties(String path) throws CmsException {
        Properties properties = new Properties();
        File sidecar = new File(root, path + ".properties");
        if (sidecar.exists()) {
            try (InputStream in = new FileInputStream(sidecar)) {
                properties.load(in);
            } catch (IOException e) {
                throw new CmsException("Could not read the properties of " + path, e);
            }
        }
        return properties;
    }

    public I_CmsResourceType getResourceType(String name) {
        int id = TYPES.indexOf(name);
        return () -> id;
    }
}
