/*
 * Base of the wizard's panels. The wizard hands each panel its WizardParam, whose paramList holds
 * the captions and defaults, and asks it at Finish for the applet parameters it edits. A panel of
 * one value gives getValue, written under the page's paramName.
 */
package ixvedex.wizard;

import java.awt.Panel;

import ixvedex.HTMLParam;

public abstract class WizardPanel extends Panel
{
    protected WizardParam _wp;

    public void setParam(WizardParam wp)
    {
        _wp = wp;
    }

    /**
     * The paramList entry at i, or def when the list is missing or shorter.
     */
    protected String entry(int i, String def)
    {
        return (_wp.paramList != null && i < _wp.paramList.length) ? _wp.paramList[i] : def;
    }

    public String getValue()
    {
        return null;
    }

    public HTMLParam[] getParams()
    {
        HTMLParam[] p = new HTMLParam[1];
        p[0] = new HTMLParam(_wp.paramName, getValue());
        return p;
    }
}
