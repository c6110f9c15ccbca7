/*
 * Wizard panel for a font, written "name|style|size" with style 0 plain, 1 bold, 2 italic and
 * 3 bold italic; paramList[0] holds the default.
 */
package ixvedex.wizard;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;

/**
 * Fills two Choice lists and a size field from the default in paramList[0], or TimesRoman plain 12
 * when it is missing. getValue reads them back in the same "name|style|size" order, so a default
 * written by getValue loads unchanged.
 */
public class FontPanel extends WizardPanel
{
    private Choice _name = new Choice();
    private Choice _style = new Choice();
    private TextField _size = new TextField(3);

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        String[] def = ListEditPanel.split(entry(0, "TimesRoman|0|12"));
        _name.addItem("TimesRoman");
        _name.addItem("Helvetica");
        _name.addItem("Courier");
        _name.addItem("Dialog");
        _name.select(def[0]);
        _style.addItem("Plain");
        _style.addItem("Bold");
        _style.addItem("Italic");
        _style.addItem("Bold Italic");
        // The style number is used as the item index, so the four items must stay in the order
        // plain, bold, italic, bold italic; "1" selects Bold, and a non-numeric style makes
        // parseInt throw.
        _style.select(Integer.parseInt(def[1]));
        _size.setText(def[2]);
        add(new Label("Font:"));
        add(_name);
        add(_style);
        add(new Label("Size:"));
        add(_size);
    }

    public String getValue()
    {
        return _name.getSelectedItem() + "|" + _style.getSelectedIndex() + "|" + _size.getText();
    }
}
