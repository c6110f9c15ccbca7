/*
 * Wizard panel for SmartButton's animation: one entry per frame, its image, delay in ms and
 * sound, written as the Images, Delays and Sounds lists; paramList holds their defaults.
 */
package ixvedex.wizard;

public class AnimationPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        columns(new String[] {"Images", "Delays", "Sounds"}, new String[] {"Image:", "Delay (ms):", "Sound:"},
                null, wp.paramList);
    }
}
