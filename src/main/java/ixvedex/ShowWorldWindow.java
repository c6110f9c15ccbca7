/*
 * The plain window opened by the Activator's "Show the World" button.
 */
package ixvedex;

import ixvedex.awt.MessageDialog;

public class ShowWorldWindow extends MessageDialog
{
    public ShowWorldWindow()
    {
        super("Show the World", "Put your customized applets on your web page to show the world.");
    }
}
