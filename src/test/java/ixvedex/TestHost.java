/* Hosts an applet for a test: its parameters from the Properties given, web/ as its document
base, and a context that loads images and ignores status lines and documents.
*/
package ixvedex;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Properties;

public class TestHost implements AppletStub
{
    private Properties _params;

    public static void start(Applet a, Properties params)
    {
        TestHost h = new TestHost();
        h._params = params;
        a.setStub(h);
        a.init();
    }

    public String getParameter(String name)
    {
        return _params.getProperty(name);
    }

    public AppletContext getAppletContext()
    {
        return (AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {AppletContext.class}, (p, m, args) -> m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL)args[0]) : null);
    }

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        try
        {
            return new File("web/").toURI().toURL();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public URL getCodeBase()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
    }
}
