/*
 * The Activator's demo area. setIconContainer stops and removes the demo that runs; given a
 * container, it runs a fresh instance of that container's applet with the applet's demo
 * parameters and its registration, then tells the Activator
 * that the demo is loaded.
 */
package ixvedex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Properties;

public class DemoViewer extends Applet
{
    private Activator _activator;
    private ActivatorApplet _running;

    public DemoViewer(Activator activator, boolean proVersion)
    {
        _activator = activator;
        setLayout(new BorderLayout());
        setBackground(proVersion ? Color.black : Color.white);
    }

    public void setIconContainer(IconContainer ic)
    {
        if (_running != null)
        {
            _running.stop();
            _running.destroy();
            remove(_running);
            _running = null;
        }
        if (ic == null)
            return;
        try
        {
            ActivatorApplet aa = ic.getActivatorApplet().getClass().newInstance();
            Properties p = new Properties();
            HTMLParam[] params = aa.getDemoParams();
            for (int i = 0; i < params.length; i++)
                p.put(params[i].name, params[i].value);
            p.put("UserName", ic.getUserName());
            p.put("RegSerialNum", ic.getSerialNum());
            AppletStubApplet stub = new AppletStubApplet(this);
            stub.setParameters(p);
            aa.setStub(stub);
            add("Center", aa);
            validate();
            _running = aa;
            aa.init();
            aa.start();
        }
        catch (Exception e)
        {
            System.err.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
        _activator.isLoaded = true;
    }
}
