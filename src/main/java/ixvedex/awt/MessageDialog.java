/*
 * A window showing a message, one line per "\n", with an OK button that closes it.
 */
package ixvedex.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * Builds the whole window once in the constructor, sized by pack to fit the labels and the button;
 * handleEvent then disposes of it on the first window close or button press.
 */
public class MessageDialog extends Frame
{
    public MessageDialog(String title, String message)
    {
        super(title);
        setLayout(new BorderLayout());
        Panel lines = new Panel();
        lines.setLayout(new GridLayout(0, 1));
        // StringTokenizer skips empty tokens, so blank lines vanish: "a\n\nb" gives two labels,
        // not three.
        StringTokenizer st = new StringTokenizer(message, "\n");
        while (st.hasMoreTokens())
            lines.add(new Label(st.nextToken(), Label.CENTER));
        add("Center", lines);
        Panel p = new Panel();
        p.add(new Button("OK"));
        add("South", p);
        pack();
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.WINDOW_DESTROY || (evt.target instanceof Button && evt.id == Event.ACTION_EVENT))
        {
            dispose();
            return true;
        }
        return super.handleEvent(evt);
    }
}
