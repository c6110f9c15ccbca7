/*
 * Base of the Activator's applets. Each applet names itself, describes itself and gives its wizard
 * pages and demo parameters; isRunnable is the licence check on its UserName and RegSerialNum
 * parameters, done by the Activator's own serial check.
 */
package ixvedex;

import java.applet.Applet;
import java.awt.Image;

import ixvedex.wizard.WizardParam;

public abstract class ActivatorApplet extends Applet
{
    protected boolean _evaluation = false;

    public abstract String getLongName();

    public abstract String getDescription();

    public abstract WizardParam[] getWizardParams();

    public abstract HTMLParam[] getDemoParams();

    public Image getIcon()
    {
        return getImage(getCodeBase(), "icon.gif");
    }

    public void activate(IconContainer ic)
    {
        new ixvedex.wizard.AppletWizard(ic);
    }

    /**
     * Whether the wizard writes the final HTML page around the applet tag; applets that go into a
     * page of their own without showing anything answer false.
     */
    public boolean genFinalHTML()
    {
        return true;
    }

    /**
     * The opening applet tag with the user name and serial params; the size is a starting point
     * for the page's author to change.
     */
    public String getInitialHTML(String userName, String serialNum)
    {
        return "<applet code=\"" + getClass().getName() + "\" width=400 height=200>\n"
            + "<param name=\"UserName\" value=\"" + userName + "\">\n"
            + "<param name=\"RegSerialNum\" value=\"" + serialNum + "\">\n";
    }

    /**
     * The HTML that closes the applet tag.
     */
    public String getFinalHTML()
    {
        return "</applet>";
    }

    public boolean isRunnable()
    {
        String userName = getParameter("UserName");
        String serialNum = getParameter("RegSerialNum");

        if (userName == null || serialNum == null)
            return false;
        if (!new Activator(null, null, userName, serialNum).isRegistered())
            return false;
        _evaluation = userName.equals("Unlicenced, for evaluation only, not for commercial use.");
        return true;
    }
}
