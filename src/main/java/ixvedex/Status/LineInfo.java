/*
 * Holds one status-bar message: its text, the effect number that Status.run dispatches on, and the
 * per-frame delay in milliseconds.
 */
package ixvedex.Status;

class LineInfo
{
    String text = "";
    int function;
    int delay = 50;

    //*****************
    //LineInfo Methods
    //*****************
    public LineInfo(String new_text, int new_function, int new_delay)
    {
         text = new_text;
         function = new_function;
         delay = new_delay;
    }
} // end LineInfo class
