/*
 * Stand-in for a web browser's applet host: no browser or appletviewer exists here. Run it as
 * "java -cp target/classes stubs/AppletHost.java web/news.html". It reads the page's
 * <applet code=... codebase=... width=... height=...> tags with their <param name=... value=...>,
 * loads each class, gives it this stub and context, shows it in a Frame of the given size and
 * calls init() and start(); closing the Frame calls stop() and destroy(). showStatus and
 * showDocument are printed.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost extends Frame implements AppletStub, AppletContext
{
    private static final Pattern TAG = Pattern.compile("(?is)<applet(.*?)>(.*?)</applet>");
    private static final Pattern PARAM = Pattern.compile("(?is)<param(.*?)>");
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|([^\\s>]+))");
    private static Vector _applets = new Vector();

    private Applet _applet;
    private URL _documentBase;
    private URL _codeBase;
    private Properties _params;

    public static void main(String args[]) throws Exception
    {
        File page = new File(args[0]);
        URL documentBase = page.getAbsoluteFile().toURI().toURL();
        Matcher m = TAG.matcher(new String(Files.readAllBytes(page.toPath()), "ISO-8859-1"));
        while (m.find())
        {
            Properties attrs = attributes(m.group(1));
            Properties params = new Properties();
            Matcher p = PARAM.matcher(m.group(2));
            while (p.find())
            {
                Properties pa = attributes(p.group(1));
                params.put(pa.getProperty("name"), pa.getProperty("value", ""));
            }
            String codeBase = attrs.getProperty("codebase", ".");
            new AppletHost(attrs, params, documentBase, new URL(documentBase, codeBase.endsWith("/") ? codeBase : codeBase + "/"));
        }
    }

    private static Properties attributes(String s)
    {
        Properties p = new Properties();
        Matcher m = ATTR.matcher(s);
        while (m.find())
            p.put(m.group(1).toLowerCase(), m.group(3) != null ? m.group(3) : m.group(4));
        return p;
    }

    public AppletHost(Properties attrs, Properties params, URL documentBase, URL codeBase) throws Exception
    {
        super(attrs.getProperty("code"));
        _params = params;
        _documentBase = documentBase;
        _codeBase = codeBase;
        String code = attrs.getProperty("code");
        if (code.endsWith(".class"))
            code = code.substring(0, code.length() - 6);
        _applet = (Applet) Class.forName(code).newInstance();
        _applet.setStub(this);
        _applets.addElement(_applet);
        add("Center", _applet);
        int width = Integer.parseInt(attrs.getProperty("width", "100"));
        int height = Integer.parseInt(attrs.getProperty("height", "100"));
        _applet.resize(width, height);
        show();
        resize(width + insets().left + insets().right, height + insets().top + insets().bottom);
        _applet.init();
        validate();
        _applet.start();
    }

    public boolean handleEvent(Event e)
    {
        if (e.id == Event.WINDOW_DESTROY)
        {
            _applet.stop();
            _applet.destroy();
            dispose();
            _applets.removeElement(_applet);
            if (_applets.isEmpty())
                System.exit(0);
            return true;
        }
        return super.handleEvent(e);
    }

    /**
     * Always true here, even after stop(); AppletStub.isActive is meant to be true only from just
     * before start() until just before stop().
     */
    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return _documentBase;
    }

    public URL getCodeBase()
    {
        return _codeBase;
    }

    public String getParameter(String name)
    {
        return _params.getProperty(name);
    }

    public AppletContext getAppletContext()
    {
        return this;
    }

    /**
     * Resize requests from the applet are ignored, where a browser would resize the applet's area.
     */
    public void appletResize(int width, int height)
    {
    }

    public AudioClip getAudioClip(URL url)
    {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Null for every name, where AppletContext.getApplet returns the applet whose tag's name
     * attribute matches.
     */
    public Applet getApplet(String name)
    {
        return null;
    }

    public Enumeration getApplets()
    {
        return _applets.elements();
    }

    public void showDocument(URL url)
    {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target)
    {
        System.out.println("showDocument: " + url + " " + target);
    }

    public void showStatus(String status)
    {
        System.out.println("status: " + status);
    }

    /**
     * The stream is dropped, and getStream and getStreamKeys give null, where AppletContext keeps
     * streams by key and returns an Iterator of the keys.
     */
    public void setStream(String key, InputStream stream)
    {
    }

    public InputStream getStream(String key)
    {
        return null;
    }

    public Iterator getStreamKeys()
    {
        return null;
    }
}
