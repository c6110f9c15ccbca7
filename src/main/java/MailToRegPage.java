import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/* This is a simple little program that reads a mail file given on the
command line and returns a HTML page to answer any mail sent to register.
*/

public class MailToRegPage
{
    public static void main(String args[])
    {
        File f = null;
        DataInputStream in = null;
     
     // open the mail
        if (args.length <= 0)
        {
            System.out.println("Please specify a mail file to be read!");
            System.exit(1);
        }
        try
        {
            f = new File(args[0]);
            in = new DataInputStream(new FileInputStream(f));
        }
        catch(Exception e)
        {
            System.out.println("Cannot open "+args[0]+".");
            System.exit(1);
        }
     // get subject line and name
        String [] sarray = new String[2];
        String line = null;
        
        try
        {
            // first subject line
            while ((line=in.readLine()) != null && line.trim().length()<=0);
                sarray[0] = line;
            // now name
            while ((line=in.readLine()) != null && line.trim().length()<=0);
                sarray[1] = line;
        }
        catch(Exception e){}
     // generate the page
        String s = PageGenerator.generatePage(sarray);
        
     // send the HTML to standard output
        System.out.println(s);
    }
}
