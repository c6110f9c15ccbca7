/* Runs LiveFeedServer on a temporary file with a LiveFeedThread as its client,
and checks that the client gets the file's lines and, after the file changes,
the new lines; then, switched to the last line, the file's last line.
*/
package ixvedex.LiveFeed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class LiveFeedServerTest
{
    @Test
    void clientGetsLinesAndAgainAfterFileChanges() throws Exception
    {
        File f = File.createTempFile("feed", ".txt");
        f.deleteOnExit();
        write(f, "first\n\n second \n");
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        LiveFeedServer.main(new String[] {"-file", f.getPath(), "-port", "" + port});

        // The applet's init is bypassed; only the callback LiveFeedThread uses is kept.
        final Vector feeds = new Vector();
        LiveFeed lf = new LiveFeed()
        {
            public void updateFeed(String m)
            {
                feeds.addElement(m);
            }
        };
        LiveFeedThread t = new LiveFeedThread(lf, "localhost", port, true);
        t.start();
        assertEquals("first\nsecond\n", waitFor(feeds, 0));

        long before = f.lastModified();
        write(f, "third\n");
        f.setLastModified(before + 2000);
        // The file is polled every 10 s and each feeder wakes every 10 s.
        assertEquals("third\n", waitFor(feeds, 1));

        t.setUseAll(false);
        write(f, "third\nfourth\n");
        f.setLastModified(before + 4000);
        assertEquals("fourth\n", waitFor(feeds, 2));
    }

    private static void write(File f, String s) throws Exception
    {
        FileOutputStream out = new FileOutputStream(f);
        out.write(s.getBytes());
        out.close();
    }

    private static Object waitFor(Vector feeds, int i) throws Exception
    {
        for (int t = 0; t < 400 && feeds.size() <= i; t++)
        {
            Thread.sleep(100);
        }
        return (feeds.size() > i) ? feeds.elementAt(i) : null;
    }
}
