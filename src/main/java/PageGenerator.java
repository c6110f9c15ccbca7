/* PageGenerator writes the HTML page that answers a registration mail.  The
page greets the sender and, for each applet named in the subject line, gives
the applet's long name and an applet tag that sets the evaluation user name.
*/

import java.util.StringTokenizer;

public class PageGenerator
{
    /* mail[0] is the subject line, mail[1] the sender's name. */
    public static String generatePage(String[] mail)
    {
        String subject = (mail[0] == null) ? "" : mail[0].trim();
        if (subject.startsWith("Subject:"))
        {
            subject = subject.substring(8);
        }

        StringBuffer page = new StringBuffer();
        page.append("<html>\n<head><title>Registration</title></head>\n<body>\n");
        page.append("<p>Dear " + mail[1] + ",</p>\n");

        StringTokenizer st = new StringTokenizer(subject, " ");
        if (!st.hasMoreTokens())
        {
            page.append("<p>No applet was named in the subject line.</p>\n");
        }
        while (st.hasMoreTokens())
        {
            // RegisterInfo prints its own report for an unknown class.
            RegisterInfo info = new RegisterInfo(st.nextToken());
            if (info.appletName != null)
            {
                page.append("<h2>" + info.appletName + "</h2>\n");
                page.append("<applet code=\"" + info.fullAppletName + "\">\n");
                page.append("<param name=\"UserName\" value=\"" + info.userName + "\">\n");
                page.append("</applet>\n");
            }
        }
        page.append("</body>\n</html>");
        return page.toString();
    }
}
