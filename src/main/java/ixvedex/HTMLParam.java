/*
 * One name and value pair of an applet tag's <param>; the applets hand these out as their demo
 * parameters.
 */
package ixvedex;

public class HTMLParam
{
    public String name;
    public String value;

    public HTMLParam(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
