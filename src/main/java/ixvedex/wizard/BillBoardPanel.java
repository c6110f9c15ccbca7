/*
 * Wizard panel for BillBoard: one entry per slide, its image, effect (1 to 28), link, effect
 * speed in ms, scan lines and delay in ms, each written as the list init reads.
 */
package ixvedex.wizard;

public class BillBoardPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        String[] effects = new String[28];
        for (int i = 0; i < effects.length; i++)
            effects[i] = "" + (i + 1);
        columns(new String[] {"Images", "Effects", "Destinations", "EffectSpeeds", "ScanLines", "Delays"},
                new String[] {"Image:", "Effect:", "URL:", "Effect speed (ms):", "Scan lines:", "Delay (ms):"},
                new String[][] {null, effects, null, null, null, null}, wp.paramList);
    }
}
