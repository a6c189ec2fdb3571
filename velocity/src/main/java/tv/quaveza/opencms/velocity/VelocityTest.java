/*
 * Renders an inline Velocity template against a context that holds a property table under "props"
 * and an HTML body under "content", then prints the result; Velocity.init() runs before evaluate.
 */
package tv.quaveza.opencms.velocity;

import java.io.StringWriter;
import java.util.Hashtable;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public class VelocityTest {
    public static void main(String[] args) {
        String body = "<p>This is the body content.</p>";
        
        Hashtable h = new Hashtable();
        h.put("Title", "My Test Article");
        h.put("Description", "My Test Article Description");
        VelocityContext context = new VelocityContext();
        context.put("props", h);
        context.put("content", body);
        
        // With the context above, $content renders as the body, giving "Contents: <p>This is the
        // body content.</p>".
        String template = "Contents: $content";
        StringWriter w = new StringWriter();
        
        try {
            Velocity.init();
            // "FOO" is the log tag Velocity attaches to messages about this evaluation.
            Velocity.evaluate(context, w, "FOO", template);
            System.out.print(w.getBuffer().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
