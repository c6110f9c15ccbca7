/* URLMailer against a small SMTP server in the test, on a free port of this machine. */
package ixvedex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Each test runs a one-connection SMTP server on its own thread and checks the lines URLMailer
 * sent to it.
 */
class URLMailerTest
{
    /* Answers each command with the next reply and records what the client sent. */
    private static Vector serve(final ServerSocket ss, final String[] replies)
    {
        // Filled by the server thread and read by the test; each line is recorded before its reply
        // is written, so the client cannot get past a command before that command is recorded.
        final Vector got = new Vector();
        new Thread(() -> {
            try (Socket s = ss.accept())
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                // The greeting goes out before any command is read; each later reply answers one
                // command, so replies.length - 1 commands are read in all.
                out.write(replies[0].getBytes());
                boolean data = false;
                for (int i = 1; i < replies.length; i++)
                {
                    // One line a command; after DATA, the mail's lines up to the lone dot.
                    String line = in.readLine();
                    got.addElement(line);
                    // Once the previous command was DATA, the loop keeps reading and recording
                    // message lines until the lone ".", and that whole message gets the single
                    // next reply.
                    while (data && line != null && !line.equals("."))
                        got.addElement(line = in.readLine());
                    data = "DATA".equals(line);
                    out.write(replies[i].getBytes());
                }
            }
            catch (Exception e) {}
        }).start();
        return got;
    }

    @Test
    void sendsTheMailThroughTheSmtpDialogue() throws Exception
    {
        ServerSocket ss = new ServerSocket(0);
        // The port travels in the mail.smtp.port system property, which is how the mailer reaches
        // this server.
        System.setProperty("mail.smtp.port", "" + ss.getLocalPort());
        Vector got = serve(ss, new String[] {"220 hi\r\n", "250-hello\r\n250 ok\r\n", "250 ok\r\n", "250 ok\r\n",
                                             "354 go\r\n", "250 queued\r\n", "221 bye\r\n"});
        new URLMailer("localhost", "to@mail.example", "me@mail.example").mailMessage("Form", "Name\n.dot\n");
        ss.close();
        assertEquals("MAIL FROM:<me@mail.example>", got.elementAt(1));
        assertEquals("RCPT TO:<to@mail.example>", got.elementAt(2));
        assertEquals("DATA", got.elementAt(3));
        // Entry 0 is the hello command and entries 4 and 5 are header lines that are not checked;
        // the Subject header is entry 6, and the body starts at entry 8.
        assertEquals("Subject: Form", got.elementAt(6));
        assertEquals("Name", got.elementAt(8));
        // A body line that starts with a dot is sent with one more dot, so the server does not
        // take it for the end of the message.
        assertEquals("..dot", got.elementAt(9));
        assertEquals(".", got.elementAt(10));
        assertEquals("QUIT", got.lastElement());
    }

    @Test
    void refusedRecipientThrows() throws Exception
    {
        ServerSocket ss = new ServerSocket(0);
        System.setProperty("mail.smtp.port", "" + ss.getLocalPort());
        // The recipient is refused with 550, and the mailer must then throw.
        serve(ss, new String[] {"220 hi\r\n", "250 ok\r\n", "250 ok\r\n", "550 no such user\r\n"});
        assertThrows(Exception.class, () -> new URLMailer("localhost", "x@mail.example", "").mailMessage("s", "b"));
        ss.close();
    }
}
