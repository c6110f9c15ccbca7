/*
 * Sends one mail over SMTP to the given host, port 25 unless the system property mail.smtp.port
 * names another. Any reply other than the one expected ends the dialogue with an exception.
 */
package ixvedex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class URLMailer
{
    private String _host;
    private String _to;
    private String _from;
    private BufferedReader _in;
    private PrintWriter _out;

    public URLMailer(String host, String to, String from)
    {
        _host = host;
        _to = to;
        _from = from;
    }

    public void mailMessage(String subject, String body) throws IOException
    {
        Socket s = new Socket(_host, Integer.getInteger("mail.smtp.port", 25).intValue());
        try
        {
            _in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            _out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "ISO-8859-1"));
            expect(null, "220");
            expect("HELO " + s.getLocalAddress().getHostName(), "250");
            expect("MAIL FROM:<" + _from + ">", "250");
            expect("RCPT TO:<" + _to + ">", "25");
            expect("DATA", "354");
            StringBuffer data = new StringBuffer("From: " + _from + "\r\nTo: " + _to + "\r\nSubject: " + subject + "\r\n\r\n");
            // Each body line ends in CRLF, and a leading dot is doubled.
            int start = 0;
            while (start < body.length())
            {
                int end = body.indexOf('\n', start);
                if (end < 0)
                    end = body.length();
                String line = body.substring(start, end);
                data.append((line.startsWith(".") ? "." : "") + line + "\r\n");
                start = end + 1;
            }
            expect(data + ".", "250");
            expect("QUIT", "221");
        }
        finally
        {
            s.close();
        }
    }

    /**
     * Sends a command (none for the greeting) and reads the reply, whose last line must begin with
     * the code given.
     */
    private void expect(String command, String code) throws IOException
    {
        if (command != null)
        {
            _out.print(command + "\r\n");
            _out.flush();
        }
        String line;
        do
        {
            line = _in.readLine();
            if (line == null)
                throw new IOException("Mail server closed the connection");
        }
        while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(code))
            throw new IOException("Mail server: " + line);
    }
}
