/*
 * A small window showing an error message with an OK button that closes it.
 */
package ixvedex;

import ixvedex.awt.MessageDialog;

public class ActivatorErrorDialog extends MessageDialog
{
    public ActivatorErrorDialog(String message)
    {
        super("Activator Error", message);
    }
}
