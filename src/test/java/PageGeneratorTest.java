/* Tests PageGenerator through MailToRegPage: a mail file goes in, and the page
printed on standard output is checked.
*/

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Runs the whole page generator twice, each time on a mail file written just for that test, and
 * searches the captured page text.
 */
class PageGeneratorTest
{
    /**
     * Exact tag expected for News; its UserName value is the unregistered text, and no
     * RegSerialNum may appear anywhere on the page.
     */
    private static final String TAG_NEWS = "<applet code=\"ixvedex.News.News\">\n"
        + "<param name=\"UserName\" value=\"Unlicenced, for evaluation only, not for commercial use.\">\n"
        + "</applet>";

    @Test
    void pageNamesBothAppletsWithTheirTags() throws Exception
    {
        // The Subject line lists two classes separated by a space, each with a "|B" suffix; after
        // the blank line the body holds the name that must show up on the page.
        String out = runMail("Subject: ixvedex.News.News|B ixvedex.LiveSlicker.LiveSlicker|B\n\nJane Doe\n");
        assertTrue(out.contains("Jane Doe"));
        assertTrue(out.contains("BigNews"));
        assertTrue(out.contains(TAG_NEWS));
        assertTrue(out.contains("LiveSlicker Tape"));
        assertTrue(out.contains("<applet code=\"ixvedex.LiveSlicker.LiveSlicker\">"));
        assertFalse(out.contains("RegSerialNum"));
    }

    @Test
    void unknownClassIsReportedAndPageGoesOn() throws Exception
    {
        // Here the body follows the header with no blank line, and the unknown class comes first,
        // so the News tag after it proves that generation carries on past the failure.
        String out = runMail("Subject: no.Such|B ixvedex.News.News|B\nJane Doe\n");
        assertTrue(out.contains("Can't get no.Such correctly"));
        assertTrue(out.contains(TAG_NEWS));
        assertTrue(out.trim().endsWith("</html>"));
    }

    private static String runMail(String mail) throws Exception
    {
        File f = File.createTempFile("mail", ".txt");
        f.deleteOnExit();
        FileOutputStream fout = new FileOutputStream(f);
        fout.write(mail.getBytes());
        fout.close();

        // System.out is swapped for an autoflushing buffer and restored in finally, so an
        // exception from main cannot leave later tests writing into the buffer.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            MailToRegPage.main(new String[] {f.getPath()});
        }
        finally
        {
            System.setOut(old);
        }
        return buf.toString();
    }
}
