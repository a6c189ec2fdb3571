/*
 * Checks CmsVelocityTemplate against a small site that is written to a temporary folder before
 * each test. The site holds a page whose control file names a body file, a plain note with a
 * properties sidecar, and an image. Each test writes a Velocity template to /t.vm, merges a
 * request URI into it through getContent, and compares the text produced with the expected string,
 * or expects a CmsException. CmsObject serves that folder as the file system, and every request
 * runs as user Guest in group Guests.
 */
package tv.quaveza.opencms.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.opencms.core.CmsException;
import com.opencms.file.CmsGroup;
import com.opencms.file.CmsObject;
import com.opencms.file.CmsRequestContext;
import com.opencms.file.CmsUser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CmsVelocityTemplateTest {
    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    @Before
    public void writeSite() throws IOException {
        // The root element PAGE makes CmsObject.readFile type this file as a page, and its body
        // ELEMENTDEF names the body file written next.
        write("/index.html", "<PAGE><ELEMENTDEF name=\"body\"><TEMPLATE>/bodies/index.html</TEMPLATE></ELEMENTDEF></PAGE>");
        // The unnamed TEMPLATE is the default body, and the one named teaser is the alternate body
        // that toolsReadOtherFiles fetches; CDATA keeps the markup as text.
        write("/bodies/index.html", "<XMLTEMPLATE><TEMPLATE><![CDATA[<p>Main</p>]]></TEMPLATE>"
                + "<TEMPLATE name=\"teaser\"><![CDATA[<p>Teaser</p>]]></TEMPLATE></XMLTEMPLATE>");
        // This is not XML, so it reads as plain; the tests expect its references to come out
        // unevaluated when it is used as content or included, and evaluated when it is parsed.
        write("/docs/note.txt", "Hi $cmstools.user.name$!mark");
        write("/docs/note.txt.properties", "Title=A note");
        // The .gif extension makes this an image, a type the tests expect the template to reject.
        write("/logo.gif", "GIF89a");
    }

    private void write(String path, String content) throws IOException {
        File file = new File(site.getRoot(), path);
        // TemporaryFolder creates only the root, so folders such as /bodies and /docs must be made
        // here.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }

    /** Merges uri into templateFile, as the host does for one request. */
    private String getContent(String uri, String templateFile) throws Exception {
        // The empty Hashtable stands as the request object; the user and group names come back
        // through $cmstools.user.name and $cmstools.group.name.
        CmsRequestContext context = new CmsRequestContext(uri, new CmsUser("Guest"), new CmsGroup("Guests"), new Hashtable());
        CmsObject cms = new CmsObject(site.getRoot(), context);
        return new String(new CmsVelocityTemplate().getContent(cms, templateFile, "body", new Hashtable()));
    }

    private String render(String uri, String template) throws Exception {
        // Every call overwrites /t.vm, so each render uses only the template it is given.
        write("/t.vm", template);
        return getContent(uri, "/t.vm");
    }

    @Test
    public void plainResourceIsMergedWithItsProperties() throws Exception {
        // The plain file's raw text fills $content, and its sidecar's Title key is read through
        // $properties.
        assertEquals("A note: Hi $cmstools.user.name$!mark", render("/docs/note.txt", "$properties.Title: $content"));
    }

    @Test
    public void pageResourceTakesTheBodyFileItsControlFileNames() throws Exception {
        // For a page URI, $content is the unnamed TEMPLATE of the body file that the control
        // file's body element names.
        assertEquals("[<p>Main</p>]", render("/index.html", "[$content]"));
    }

    @Test
    public void imageResourceAndMissingTemplateFail() {
        CmsException image = assertThrows(CmsException.class, () -> render("/logo.gif", "$content"));
        assertTrue(image.getMessage().contains("Unsuported file type"));
        // The missing file fails in CmsObject.readFile, whose message ends with the path, so the
        // check finds "/none.vm".
        CmsException missing = assertThrows(CmsException.class, () -> getContent("/docs/note.txt", "/none.vm"));
        assertTrue(missing.getMessage().contains("/none.vm"));
    }

    @Test
    public void includeAndParseResolveThroughTheResourceLoaderToNothing() throws Exception {
        // Neither x.vm nor y.vm is written, and the test expects both directives to add nothing
        // rather than fail.
        assertEquals("a|b|c", render("/docs/note.txt", "a|#include(\"x.vm\")b|#parse(\"y.vm\")c"));
    }

    @Test
    public void toolsReadTheRequest() throws Exception {
        assertEquals("/opencms/opencms/a.html /opencms/opencms/docs/b.html [] Guest Guests nav",
                render("/docs/note.txt", "$cmstools.link('/a.html') $cmstools.link('b.html') [$cmstools.link('')] "
                        + "$cmstools.user.name $cmstools.group.name #if($cmstools.navigation)nav#end"));
    }

    @Test
    public void toolsReadOtherFiles() throws Exception {
        // With $mark set to '!', parseContent and parse evaluate the note to "Hi Guest!", while
        // include returns a page's body or a plain file's raw text.
        assertEquals("Hi Guest!|<p>Main</p>|Hi $cmstools.user.name$!mark|Hi Guest!|<p>Teaser</p>",
                render("/docs/note.txt", "#set($mark = '!')$cmstools.parseContent()|$cmstools.include('/index.html')|"
                        + "$cmstools.include('/docs/note.txt')|$cmstools.parse('/docs/note.txt')|"
                        + "$cmstools.getAlternateBody('/index.html', 'teaser')"));
    }

    @Test
    public void toolsKeepTheErrorStateUntilCleared() throws Exception {
        // Each failed call adds its message and prints nothing, so the two messages are joined;
        // the quiet reference $! keeps clearError's result out of the output, and afterwards error
        // prints as empty.
        assertEquals("false|true Can't get files of that type.Only Pages support alternate bodies.|false []",
                render("/docs/note.txt", "$cmstools.isError()|$cmstools.include('/logo.gif')"
                        + "$cmstools.getAlternateBody('/docs/note.txt', 'teaser')$cmstools.isError() $cmstools.error|"
                        + "$!cmstools.clearError()$cmstools.isError() [$cmstools.error]"));
    }
}
