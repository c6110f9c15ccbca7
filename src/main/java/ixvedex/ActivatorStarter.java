/*
 * The applet on the Activator's page. Its parameters list the applets, one "Applet0", "Applet1",
 * ... each "className|userName|serialNum", and give the Activator's own UserName and RegSerialNum.
 * init shows a loading status on a thread until the Activator calls stopThread, and opens a Frame
 * holding the Activator.
 */
package ixvedex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

public class ActivatorStarter extends Applet implements Runnable
{
    private Thread _thread;
    private Frame _frame;

    public void init()
    {
        _thread = new Thread(this);
        _thread.start();

        Vector v = new Vector();
        String s;
        for (int i = 0; (s = getParameter("Applet" + i)) != null; i++)
        {
            StringTokenizer st = new StringTokenizer(s, "|");
            v.addElement(new AppletInfo(st.nextToken(), st.nextToken(), st.nextToken()));
        }
        AppletInfo[] aiArray = new AppletInfo[v.size()];
        v.copyInto(aiArray);

        Activator a = new Activator(this, aiArray, getParameter("UserName"), getParameter("RegSerialNum"));
        a.setStub(new AppletStubApplet(this));
        _frame = new Frame("The Activator");
        _frame.setLayout(new BorderLayout());
        _frame.add("Center", a);
        _frame.resize(640, 480);
        a.init();
        a.start();
        _frame.show();
    }

    public void run()
    {
        while (true)
        {
            showStatus("Loading the Activator...");
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {}
        }
    }

    public void stopThread()
    {
        if (_thread != null)
        {
            _thread.stop();
            _thread = null;
        }
        showStatus(" ");
    }
}
