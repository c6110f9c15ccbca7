/*
 * Holds one form input for FormGenerator: the AWT control or radio group, a type code choosing how
 * Submit reads it, an optional label and a mandatory flag.
 */
package ixvedex.FormGen;

/**
 * Utility class for the getting the input information on the FormGenerator.
 * There is no default constructor.
 */
 
class InputInfo {

  public int type;
  /**
   * Held as Object and cast according to type to TextField, TextArea, CheckboxGroup or Checkbox;
   * label stays null with the three-argument constructor.
   */
  public Object input;

  /** The label for the text input */
  public String label;

  /** A flag indicating that a control is manditory for the Form submission */
  public boolean manditory = true;

  /** Create a control object of integer type <I>type</I> without a label */
  public InputInfo (Object input, int type, boolean manditory) {
    this.input = input;
    this.type = type;
    this.manditory = manditory;
  }

  /** Create a control object of integer type <I>type</I> with label
   * <I>label</I>
   */
  public InputInfo (Object input, int type, String label, boolean manditory) {
    this.input = input;
    this.type = type;
    this.label = label;
    this.manditory = manditory;
  }
}
