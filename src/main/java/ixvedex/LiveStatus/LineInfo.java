/*
 * Holds one parsed status line: its text, effect number and per-frame delay in milliseconds.
 */
package ixvedex.LiveStatus;

class LineInfo {

  String text="";
  int function;
  int delay=50;
  
  public LineInfo( String t, int f, int d )
  {
    text=t;
    function=f;
    delay=d;
  }
}
