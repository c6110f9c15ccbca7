/*
 * An applet the Activator offers: its class name and the user name and serial it is registered to.
 */
package ixvedex;

public class AppletInfo
{
    public String className;
    public String userName;
    public String serialNum;

    public AppletInfo(String className, String userName, String serialNum)
    {
        this.className = className;
        this.userName = userName;
        this.serialNum = serialNum;
    }
}
