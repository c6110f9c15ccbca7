/*
 * Stub for an applet that the Activator creates itself: the parameters come from setParameters,
 * everything else is handed on to the applet given.
 */
package ixvedex;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;

public class AppletStubApplet implements AppletStub
{
    private Applet _applet;
    private Properties _params = new Properties();

    public AppletStubApplet(Applet a)
    {
        _applet = a;
    }

    public void setParameters(Properties p)
    {
        _params = p;
    }

    public String getParameter(String name)
    {
        return _params.getProperty(name);
    }

    public boolean isActive()
    {
        return _applet.isActive();
    }

    public URL getDocumentBase()
    {
        return _applet.getDocumentBase();
    }

    public URL getCodeBase()
    {
        return _applet.getCodeBase();
    }

    public AppletContext getAppletContext()
    {
        return _applet.getAppletContext();
    }

    public void appletResize(int width, int height)
    {
    }
}
