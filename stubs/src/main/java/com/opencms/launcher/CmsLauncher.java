/* Stand-in for OpenCms 5: the host's part in one request, from the command line:
 * <template-class> <vfs-folder> <uri> <template-file> [name=value ...]
 */
package com.opencms.launcher;

import com.opencms.core.CmsException;
import com.opencms.file.CmsGroup;
import com.opencms.file.CmsObject;
import com.opencms.file.CmsRequestContext;
import com.opencms.file.CmsUser;
import com.opencms.flex.CmsJspTemplate;

import java.io.File;
import java.util.Hashtable;

public class CmsLauncher {
    public static void main(String[] args) throws Exception {
        Hashtable parameters = new Hashtable();
        for (int i = 4; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        CmsRequestContext context = new CmsRequestContext(args[2], new CmsUser("Guest"), new CmsGroup("Guests"), parameters);
        CmsObject cms = new CmsObject(new File(args[1]), context);
        CmsJspTemplate template = (CmsJspTemplate) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        try {
            System.out.write(template.getContent(cms, args[3], "body", parameters));
            System.out.flush();
        } catch (CmsException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
