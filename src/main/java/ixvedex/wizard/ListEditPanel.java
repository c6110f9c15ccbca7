/*
 * Base of the wizard panels that edit a list of entries, each entry one value per column: an
 * input per column (a TextField, or a Choice where the column has fixed choices), the list of
 * entries, and Append, Remove, Move Up and Move Down. Selecting an entry puts its values back in
 * the inputs. Each column is written as its own "|"-separated parameter, or numbered from 1 for
 * the applets that read one parameter per entry.
 */
package ixvedex.wizard;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import ixvedex.HTMLParam;

public abstract class ListEditPanel extends WizardPanel
{
    protected String[] _names;
    protected Component[] _inputs;
    protected Vector _rows = new Vector();
    protected List _list = new List(6, false);
    protected Panel _fields = new Panel();

    /**
     * Splits a "|"-separated list, keeping empty entries; an empty string has none.
     */
    public static String[] split(String s)
    {
        Vector v = new Vector();
        int start = 0;
        while (s != null && s.length() > 0)
        {
            int end = s.indexOf('|', start);
            v.addElement(s.substring(start, (end < 0) ? s.length() : end));
            if (end < 0)
                break;
            start = end + 1;
        }
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    /**
     * Lays out the columns: their parameter names, captions and fixed choices (null for free
     * text), and the starting entries from one "|"-separated list per column; the first column's
     * list gives the number of entries.
     */
    protected void columns(String[] names, String[] captions, String[][] choices, String[] defaults)
    {
        _names = names;
        _inputs = new Component[names.length];
        setLayout(new BorderLayout());
        _fields.setLayout(new GridLayout(0, 2));
        for (int c = 0; c < names.length; c++)
        {
            _fields.add(new Label(captions[c]));
            if (choices != null && choices[c] != null)
            {
                Choice ch = new Choice();
                for (int i = 0; i < choices[c].length; i++)
                    ch.addItem(choices[c][i]);
                _inputs[c] = ch;
            }
            else
                _inputs[c] = new TextField(20);
            _fields.add(_inputs[c]);
        }
        add("North", _fields);
        add("Center", _list);
        Panel buttons = new Panel();
        buttons.add(new Button("Append"));
        buttons.add(new Button("Remove"));
        buttons.add(new Button("Move Up"));
        buttons.add(new Button("Move Down"));
        add("South", buttons);

        String[][] cols = new String[names.length][];
        for (int c = 0; c < names.length; c++)
            cols[c] = split((defaults != null && c < defaults.length) ? defaults[c] : "");
        for (int r = 0; r < cols[0].length; r++)
        {
            String[] row = new String[names.length];
            for (int c = 0; c < names.length; c++)
                row[c] = (r < cols[c].length) ? cols[c][r] : "";
            addRow(row);
        }
    }

    public void addRow(String[] row)
    {
        _rows.addElement(row);
        _list.addItem(label(row));
    }

    private static String label(String[] row)
    {
        StringBuffer sb = new StringBuffer(row[0]);
        for (int c = 1; c < row.length; c++)
            sb.append(" | " + row[c]);
        return sb.toString();
    }

    /**
     * The column's values of all entries, "|"-separated.
     */
    public String column(int c)
    {
        StringBuffer sb = new StringBuffer();
        for (int r = 0; r < _rows.size(); r++)
            sb.append(((r > 0) ? "|" : "") + ((String[])_rows.elementAt(r))[c]);
        return sb.toString();
    }

    public HTMLParam[] getParams()
    {
        HTMLParam[] p = new HTMLParam[_names.length];
        for (int c = 0; c < _names.length; c++)
            p[c] = new HTMLParam(_names[c], column(c));
        return p;
    }

    /**
     * One parameter per entry and column, named by the column and the entry's number from 1.
     */
    protected HTMLParam[] numbered()
    {
        HTMLParam[] p = new HTMLParam[_rows.size() * _names.length];
        for (int r = 0; r < _rows.size(); r++)
            for (int c = 0; c < _names.length; c++)
                p[r * _names.length + c] = new HTMLParam(_names[c] + (r + 1), ((String[])_rows.elementAt(r))[c]);
        return p;
    }

    private void swap(int a, int b)
    {
        if (a < 0 || b < 0 || b >= _rows.size())
            return;
        Object o = _rows.elementAt(a);
        _rows.setElementAt(_rows.elementAt(b), a);
        _rows.setElementAt(o, b);
        _list.replaceItem(label((String[])_rows.elementAt(a)), a);
        _list.replaceItem(label((String[])_rows.elementAt(b)), b);
        _list.select(b);
    }

    public boolean handleEvent(Event evt)
    {
        int sel = _list.getSelectedIndex();
        if (evt.target == _list && evt.id == Event.LIST_SELECT)
        {
            String[] row = (String[])_rows.elementAt(sel);
            for (int c = 0; c < row.length; c++)
            {
                if (_inputs[c] instanceof Choice)
                    ((Choice)_inputs[c]).select(row[c]);
                else
                    ((TextField)_inputs[c]).setText(row[c]);
            }
            return true;
        }
        if (!(evt.target instanceof Button) || evt.id != Event.ACTION_EVENT)
            return super.handleEvent(evt);
        if (evt.arg.equals("Append"))
        {
            String[] row = new String[_inputs.length];
            for (int c = 0; c < row.length; c++)
                row[c] = (_inputs[c] instanceof Choice) ? ((Choice)_inputs[c]).getSelectedItem() : ((TextField)_inputs[c]).getText();
            addRow(row);
        }
        else if (evt.arg.equals("Remove") && sel >= 0)
        {
            _rows.removeElementAt(sel);
            _list.delItem(sel);
        }
        else if (evt.arg.equals("Move Up"))
            swap(sel, sel - 1);
        else if (evt.arg.equals("Move Down"))
            swap(sel, sel + 1);
        return true;
    }
}
