/*
 * Runs VelocityTest.main with standard output redirected to a buffer and checks the exact text it
 * prints, with no trailing newline.
 */
package tv.quaveza.opencms.velocity;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VelocityTestTest {
    @Test
    public void mainPrintsTheRenderedString() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try {
            VelocityTest.main(new String[0]);
        } finally {
            // Restoring System.out in finally keeps it from staying redirected for later tests if
            // main throws.
            System.setOut(stdout);
        }
        assertEquals("Contents: <p>This is the body content.</p>", out.toString());
    }
}
