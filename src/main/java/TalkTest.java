/*
 * Opens two URL connections to fixed localhost addresses, one set up for input only and one for
 * output only, prints the first resource line by line to standard output and writes a fixed text
 * to the second. init creates and connects both connections and keeps them in fields, and
 * readInput and writeOutput then use those fields, so both depend on init having run first. Each
 * stage reports its own failure on standard output without stopping the next, except a bad URL,
 * which ends init early.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;

/* This applet tests reading from and writing to URL connections
*/

public class TalkTest extends Applet
{
    
    /**
     * Set by init; a connection may stay null if opening it failed, and the later read or write
     * then reports an error from its catch block.
     */
    URLConnection _urlConIn;
    URLConnection _urlConOut;
    DataOutputStream _dout;
    DataInputStream _din;
    
    public void init()
    {
        URL inUrl = null;
        URL outUrl = null;
        
        try
        {
            inUrl = new URL("http://localhost/~tester/index.html");
            outUrl = new URL("http://localhost/~tester/output.txt");
        }
        catch(Exception e)
        {
            System.out.println("Can't make urls");
            showStatus("Error with URL");
            return;
        }
        
        try
        {
            _urlConIn = inUrl.openConnection();
            _urlConIn.setDoInput(true);
            _urlConIn.setDoOutput(false);
            _urlConIn.connect();
        }
        catch(Exception e)
        {
            System.out.println("Can't make input conn");
        }
        
        try
        {
            _urlConOut = outUrl.openConnection();
            _urlConOut.setAllowUserInteraction(true);
            _urlConOut.setDoInput(false);
            _urlConOut.setDoOutput(true);
            _urlConOut.connect();
        }
        catch(Exception e)
        {
            System.out.println("Can't make output conn");
        }
        
        // Reading runs before writing, and a failed read does not prevent the write.
        readInput();
        writeOutput();
        
    }
    
    public void readInput()
    {
        System.out.println("Reading INPUT!");
        try
        {
            _din = new DataInputStream(_urlConIn.getInputStream());
            String line = "";
            
            // show them
            
            line = _din.readLine();
            // readLine returns null at end of stream, which ends the loop.
            while(line != null)
            {
                System.out.println(line);
                line = _din.readLine();
            }
        }
        catch(Exception e)
        {
            System.out.println("ERROR IN READING!");
        }
        finally
        {
            // The stream, and with it the connection, is closed whether the read ended or failed.
            try { _din.close(); } catch(Exception e) {}
        }
    }
    
    public void writeOutput()
    {
        System.out.println("Writing output!");
        
        try
        {
            OutputStream o = _urlConOut.getOutputStream();
            _dout = new DataOutputStream(o);
            // writeChars sends each char as two bytes, high byte first, so the text goes out as
            // UTF-16 big-endian rather than one byte per character.
            _dout.writeChars("This is output\n\nNer Ner Ni Ner Ner!!");
        }
        catch(UnknownServiceException use)
        {
            // A URL connection whose protocol does not support output throws
            // UnknownServiceException, which is reported in full; other exceptions get only a
            // short message.
            System.out.println("ERROR IN WRITING!!");
            System.out.println(use.getMessage());
            use.printStackTrace();
        }
        catch(Exception e)
        {
            System.out.println("Just an normal exception on output");
        }
        
    }
}
