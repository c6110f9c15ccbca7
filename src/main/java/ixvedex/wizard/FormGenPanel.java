/*
 * Wizard panel for FormGenerator's standard fields: one flag, 1 or 0, per group in the order init
 * reads them.
 */
package ixvedex.wizard;

import java.awt.Checkbox;
import java.awt.GridLayout;

public class FormGenPanel extends WizardPanel
{
    private static final String[] GROUPS = {"Name", "Address", "Phone", "Fax", "Email Address", "Credit Card No"};
    private Checkbox[] _boxes = new Checkbox[GROUPS.length];

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        setLayout(new GridLayout(0, 2));
        for (int i = 0; i < GROUPS.length; i++)
            add(_boxes[i] = new Checkbox(GROUPS[i]));
    }

    public String getValue()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < _boxes.length; i++)
            sb.append(((i > 0) ? "|" : "") + (_boxes[i].getState() ? "1" : "0"));
        return sb.toString();
    }
}
