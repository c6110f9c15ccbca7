/*
 * One page of the applet wizard: its title and description, the panel class that edits the value,
 * the parameter name the value is written under, and the panel's captions and defaults.
 */
package ixvedex.wizard;

public class WizardParam
{
    public String title;
    public String description;
    public String wizardPanelClass;
    public String paramName;
    public String paramList[];
}
