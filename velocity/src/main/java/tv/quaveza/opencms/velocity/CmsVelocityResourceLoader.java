/*
 * Velocity resource loader that never reports a change: the last-modified time is always zero, no
 * source is ever modified, init ignores its properties, and every template name resolves to an
 * empty stream.
 */
package tv.quaveza.opencms.velocity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

public class CmsVelocityResourceLoader extends ResourceLoader {
    public long getLastModified(Resource res) {
        return 0;
    }
    
    /**
     * Returning false tells Velocity that every loaded template is still current.
     */
    public boolean isSourceModified(Resource res) {
        return false;
    }
    
    public void init(ExtendedProperties properties) {
    }
    
    public InputStream getResourceStream(String templateName) {
        // every template resolves to an empty stream
        return new ByteArrayInputStream(new byte[0]);
    }
}
