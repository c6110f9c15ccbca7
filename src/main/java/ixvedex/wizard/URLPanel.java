/*
 * Wizard panel for a URL: caption and default URL, edited as text.
 */
package ixvedex.wizard;

public class URLPanel extends TextPanel
{
}
