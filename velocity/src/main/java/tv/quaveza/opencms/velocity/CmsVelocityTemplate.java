package tv.quaveza.opencms.velocity;

import com.opencms.core.CmsException;
import com.opencms.file.CmsFile;
import com.opencms.file.CmsObject;
import com.opencms.file.CmsRequestContext;
import com.opencms.flex.CmsJspTemplate;
import com.opencms.template.CmsXmlControlFile;
import com.opencms.template.CmsXmlTemplateFile;

import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * This class lets you write CmsVelocityTemplates that allow for the powerful
 * velocity templating engine to be used as an OpenCms template.
 */
public class CmsVelocityTemplate extends CmsJspTemplate {
    public static String VELOCITY_PROPS_FILE = "tv/quaveza/opencms/velocity/velocity.properties";

	/**
	 * Renders templateFile with Velocity, with the body of the request's URI as $content and the
	 * URI's properties as $properties. Every failure, including those thrown inside, leaves as one
	 * CmsException naming templateFile.
	 */
	public byte[] getContent(CmsObject cms, String templateFile, String elementName, Hashtable parameters) throws CmsException {

        byte result[] = null;
        CmsRequestContext requestContext = null;

        try{

            requestContext = cms.getRequestContext();
            String servletPath = requestContext.getUri();

            // Properties come from the requested URI, not from the template file.
            Map properties = cms.readProperties(servletPath);

            String body;

            CmsFile f = cms.readFile(servletPath);
            int resType = f.getType();
            // Only page and plain resources give a body. Any other type, such as an image, reaches
            // the throw below, and the outer catch wraps it again, so its text stays in the
            // message.
            if (resType == (cms.getResourceType("page")).getResourceType()) {
            	// A Page resource. The content is taken from the page's body template.
            	CmsXmlControlFile contr = new CmsXmlControlFile(cms, f);
            	String bodyTemplate = contr.getElementTemplate("body");
            	CmsXmlTemplateFile template = new CmsXmlTemplateFile(cms, bodyTemplate);
            	// A null selector asks for the body file's TEMPLATE without a name, as the page
            	// test shows.
            	body = template.getTemplateContent(null, null, null);
            } else if (resType == (cms.getResourceType("plain")).getResourceType()) {
            	// Plain text resource. So the entire thing will be merged with the template page.
            	body = new String(f.getContents());
            } else {
            	// All others not allowed.
            	throw new CmsException("Unsuported file type. Only Plain and Page documents can be handled by CmsVelocityTemplate.");
            }

            CmsFile file = cms.readFile(templateFile);
            String template = new String(file.getContents());

            VelocityContext ctx = new VelocityContext();

            // The tools share this context, so content they parse sees the variables put below and
            // any #set made earlier by the template.
            CmsVelocityTools tools = new CmsVelocityTools(cms, ctx);

            ctx.put("properties", properties);
            ctx.put("content", body);
            ctx.put("request", requestContext.getRequest());
            ctx.put("session", requestContext.getSession(false));
            ctx.put("cms", cms);
            ctx.put("cmstools", tools);

            StringWriter sw = new StringWriter();

            Properties p = new Properties();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                // Looked up on the classpath with the thread's context class loader, again on
                // every call.
                p.load(loader.getResourceAsStream(VELOCITY_PROPS_FILE));
            } catch(NullPointerException npe) {
            	/* getResourceAsStream returns null when the properties file is missing,
            	 * which makes load() throw a NullPointerException. */
                throw new CmsException("Could not find " + VELOCITY_PROPS_FILE, npe);
            }
            // Velocity's engine is a process-wide singleton, and after the first init, later calls
            // do not apply p again.
            Velocity.init(p);

            // "VELOCITY" is only the log tag that Velocity's messages use for this template.
            Velocity.evaluate(ctx, sw, "VELOCITY", template);

            result = sw.toString().getBytes();

        } catch(Exception ex){
	    	/* Wrap any failure in a CmsException and throw it up. */
	        throw new CmsException("[CmsVelocityTemplate] Error with velocity file: " + templateFile + "\n" + ex.toString(), ex);
        }    

        // Never null here, because every failure above throws.
        return result;
    }
}
