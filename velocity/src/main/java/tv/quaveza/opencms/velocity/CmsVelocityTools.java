package tv.quaveza.opencms.velocity;

import com.opencms.core.A_OpenCms;
import com.opencms.core.CmsException;
import com.opencms.file.CmsFile;
import com.opencms.file.CmsGroup;
import com.opencms.file.CmsObject;
import com.opencms.file.CmsUser;
import com.opencms.flex.jsp.CmsJspNavBuilder;
import com.opencms.template.CmsXmlControlFile;
import com.opencms.template.CmsXmlTemplateFile;
import com.opencms.util.LinkSubstitution;
import com.opencms.util.Utils;

import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/* This class gets added to the users velocity context along with the CmsObject
 * as cmstools. So to use the object's functions in a velocity template:
 * $cmstools.i_need_me()
 */
public class CmsVelocityTools {
    CmsObject cms;
    String errMsg = "";
    boolean isErr = false;
    VelocityContext ctx;

    public CmsVelocityTools(CmsObject cms, VelocityContext ctx) {
        super();
        this.cms = cms;
        this.ctx = ctx;
    }

    /**
     * link(), returns an link-substituted URI.
     * Use: $cmstools.link(path)
     * @param link the URI to substitute
     * @return the substituted link, or an empty string for a null or empty URI
     */
    public String link(String link){
        String strRet = "";
        if(link == null || "".equals(link))
            return strRet;
        
        strRet = LinkSubstitution.getLinkSubstitution(cms, link);
        
        return strRet;
    }

    /**
     * getNavigation() returns a CmsJspNavBuilder for the current CmsObject.
     * @return A navigation, or null if there was a problem getting the navigation.
     */
    public CmsJspNavBuilder getNavigation() {
        CmsJspNavBuilder ret = null;
        // Throwable is caught, so even Errors from building the navigation turn into a null return
        // plus an error flag.
        try{
            ret = new CmsJspNavBuilder(cms);
        }catch(Throwable e){
            setError("Failed to get navigation. ", e);
        }
        return ret;
    }

    public CmsUser getUser(){
        return cms.getRequestContext().currentUser();
    }

    public CmsGroup getGroup(){
        return cms.getRequestContext().currentGroup();
    }

    private void setError(String err){
        isErr = true;
        // Messages are appended with no separator and kept until clearError(), so two failures in
        // one render read as one joined string.
        errMsg += err;
    }

    private void setError(String msg, Throwable e){
        // The stack trace is only written when the "module_info" channel is logging; the message
        // kept for the template never includes the exception text.
        if(A_OpenCms.isLogging("module_info")){
            A_OpenCms.log("module_info", Utils.getStackTrace(e));
        }
        setError(msg);
    }

    /**
     *
     * @return true if there was an error in a function, ex: include(), parse(), getNavigation()
     */
    public boolean isError(){
        return isErr;
    }

    /**
     * clear any error messages and the isError state
     */
    public void clearError(){
        isErr = false;
        errMsg = "";
    }

    /**
     * Parses the main content variable a second time. To use:
     * $cmstools.parseContent()
     * @return the parsed content, or an empty string on failure
     */
    public String parseContent(){
        String result = "";
        try{
            StringWriter sw = new StringWriter();
            // The same context is used again, so any directives that the first pass left in
            // "content" run now with every variable still set. A non-String value fails the cast,
            // which is caught, and an empty string is returned.
            Velocity.evaluate(this.ctx, sw, "VELOCITY", (String)this.ctx.get("content"));
            result = sw.toString();
        }catch(Exception e){
            this.setError("Failed to parse content", e);
        }
        return result;
    }

    /**
     * This include() just does a simple include on the file, no parsing.
     * use: $cmstools.include(path/to/some/file)
     * @param path the file to include
     * @return the file's content, or an empty string on failure
     */
    public String include(String path){
        String body = "";
        // Only CmsException is caught here; other runtime exceptions reach the template.
        try{
	        CmsFile bodyFile = cms.readFile(path);
	        int resType = bodyFile.getType();

	        // Resource type ids are looked up by name on each call. Pages return the content of
	        // their "body" element template; any other type sets an error and returns "".
	        if(	resType == (cms.getResourceType("page")).getResourceType() ) {
	        	// A page resource
                String bodyTemplate = (new CmsXmlControlFile(cms, bodyFile)).getElementTemplate("body");
                body = (new CmsXmlTemplateFile(cms, bodyTemplate)).getTemplateContent(null, null, null);
	        } else if ( resType == (cms.getResourceType("plain")).getResourceType() ) {
	        	// Plain text resource.
	            body = new String(bodyFile.getContents());
	        } else {
	        	// All others not allowed.
	        	this.setError("Can't get files of that type.");
	        }
        } catch (CmsException e){
            this.setError("Cannot read file", e);
        }
        return body;
    }

    /**
     * This parse() works like include() for plain files, but also runs the content
     * through the Velocity Engine.
     * Use: $cmstools.parse(path/to/some/file)
     * @param path the plain file to parse
     * @return the parsed content, or an empty string on failure
     */
    public String parse(String path){
        String content = "";
        String result = "";

        try{
            CmsFile bodyFile = cms.readFile(path);

            if(bodyFile.getType() != (cms.getResourceType("plain")).getResourceType()) {
	        	this.setError("Can't get files of that type.");
	        	return "";
            }

            // The bytes are decoded with the platform default charset.
            content = new String(bodyFile.getContents());

        }catch(CmsException e){
            this.setError("Could not open file for parsing ", e);
            return "";
        }

        // Empty content returns "" without setting an error, unlike a read failure.
        if (content != null && !"".equals(content)) {
	        try {
				StringWriter sw = new StringWriter();
				Velocity.evaluate(this.ctx, sw, "VELOCITY", content);
				result = sw.toString();
			} catch(Exception e) {
				this.setError("Failed to include(parse) file.", e);
			}
        }
        return result;
    }

	/**
	 * Takes a path to a page and returns the content of the given body element.
	 * Use: $cmstools.getAlternateBody(path/to/some/page.html, body_element)
	 * @param path the page to read
	 * @param alternateBody the name of the body element
	 * @return the element's content, or an empty string on failure
	 */
    public String getAlternateBody(String path, String alternateBody) {
        String body = "";
        try {
            CmsFile bodyFile = cms.readFile(path);
	        if( bodyFile.getType() == (cms.getResourceType("page")).getResourceType() ) {
	        	// A page resource
                String bodyTemplate = (new CmsXmlControlFile(cms, bodyFile)).getElementTemplate("body");
                // Same route as include() for pages, but the element name is passed on to pick the
                // alternate body.
                body = (new CmsXmlTemplateFile(cms, bodyTemplate)).getTemplateContent(null, null, alternateBody);
	        } else {
	        	// All others not allowed.
	        	this.setError("Only Pages support alternate bodies.");
	        }
        } catch (CmsException e){
            this.setError("Could not get alternate body for file.", e);
        }
        return body;
    }

    /**
     * Returns "" when no error has been recorded since the last clearError().
     */
    public String getError() {
        return errMsg;
    }
}
