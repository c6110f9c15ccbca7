/*
 * Wizard panel for BigNews: the news items, written as the text list; paramList[0] holds the
 * default items.
 */
package ixvedex.wizard;

public class NewsPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        columns(new String[] {"text"}, new String[] {"News item:"}, null, wp.paramList);
    }
}
