/*
 * Holds one applet of the Activator with the user name and serial it is registered to, so the
 * wizard can write them into the applet tag it makes.
 */
package ixvedex;

public class IconContainer
{
    private Activator _activator;
    private ActivatorApplet _applet;
    private String _userName;
    private String _serialNum;

    public IconContainer(Activator activator, ActivatorApplet applet, String userName, String serialNum)
    {
        _activator = activator;
        _applet = applet;
        _userName = userName;
        _serialNum = serialNum;
    }

    public ActivatorApplet getActivatorApplet()
    {
        return _applet;
    }

    public Activator getActivator()
    {
        return _activator;
    }

    public String getUserName()
    {
        return _userName;
    }

    public String getSerialNum()
    {
        return _serialNum;
    }

    public void activate()
    {
        _applet.activate(this);
    }
}
