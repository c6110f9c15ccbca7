/*
 * Wizard panel for SpreadSheet: the grid's width (1 to 10 columns, a to j) and height (1 to 9
 * rows), then, once its own Next is pressed, the formula manager: one entry per cell, its
 * reference such as B3, kind (Constant, Value or Formula) and text, written as gridWidth,
 * gridHeight and formulas "B3:fb1*b2|..." (the kind by its first letter).
 */
package ixvedex.wizard;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Label;

import ixvedex.HTMLParam;

public class SSPanel extends ListEditPanel
{
    private Choice _width = new Choice();
    private Choice _height = new Choice();

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        for (int i = 1; i <= 10; i++)
        {
            _width.addItem("" + i);
            if (i < 10)
                _height.addItem("" + i);
        }
        // Four by four, as init takes when no size is given.
        _width.select("4");
        _height.select("4");
        _fields.add(new Label("Width:"));
        _fields.add(_width);
        _fields.add(new Label("Height:"));
        _fields.add(_height);
        _fields.add(new Label(""));
        _fields.add(new Button("Next"));
        columns(new String[] {"cell", "kind", "text"}, new String[] {"Cell:", "Kind:", "Text:"},
                new String[][] {null, {"Constant", "Value", "Formula"}, null}, null);
        manager(false);
    }

    /**
     * Shows or hides the formula manager: everything below the size choices and their Next.
     */
    private void manager(boolean show)
    {
        Component[] c = _fields.getComponents();
        for (int i = 6; i < c.length; i++)
            c[i].show(show);
        for (int i = 1; i < getComponentCount(); i++)
            getComponent(i).show(show);
        validate();
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.target instanceof Button && "Next".equals(evt.arg))
        {
            manager(true);
            return true;
        }
        return super.handleEvent(evt);
    }

    public HTMLParam[] getParams()
    {
        StringBuffer formulas = new StringBuffer();
        for (int r = 0; r < _rows.size(); r++)
        {
            String[] row = (String[])_rows.elementAt(r);
            formulas.append(((r > 0) ? "|" : "") + row[0] + ":" + Character.toLowerCase(row[1].charAt(0)) + row[2]);
        }
        HTMLParam[] p = new HTMLParam[3];
        p[0] = new HTMLParam("gridWidth", _width.getSelectedItem());
        p[1] = new HTMLParam("gridHeight", _height.getSelectedItem());
        p[2] = new HTMLParam("formulas", formulas.toString());
        return p;
    }
}
