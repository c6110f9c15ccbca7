/*
 * Wizard panel for PopUp's menu: one entry per item, its text and URL, written as choice1, url1,
 * choice2, url2, ...; each paramList string is a default item, "text|url".
 */
package ixvedex.wizard;

import ixvedex.HTMLParam;

public class PopUpPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        columns(new String[] {"choice", "url"}, new String[] {"Text:", "URL:"}, null, null);
        for (int i = 0; i < wp.paramList.length; i++)
            addRow(split(wp.paramList[i]));
    }

    public HTMLParam[] getParams()
    {
        return numbered();
    }
}
