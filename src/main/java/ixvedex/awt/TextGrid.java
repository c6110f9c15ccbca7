/*
 * A grid of text fields, rows by columns, addressed by zero-based row and column. Events of the
 * fields go on to the container that holds the grid.
 */
package ixvedex.awt;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

public class TextGrid extends Panel
{
    private TextField[][] _fields;

    public TextGrid(int rows, int cols)
    {
        setLayout(new GridLayout(rows, cols));
        _fields = new TextField[rows][cols];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                add(_fields[r][c] = new TextField());
    }

    public void setText(String s, int row, int col)
    {
        _fields[row][col].setText(s);
    }

    public String getText(int row, int col)
    {
        return _fields[row][col].getText();
    }

    /**
     * The field at row, col can no longer be edited.
     */
    public void disable(int row, int col)
    {
        _fields[row][col].setEditable(false);
    }
}
