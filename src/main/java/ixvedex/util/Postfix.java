/*
 * Infix to postfix conversion and postfix evaluation for the spreadsheet's formulas. Operators are
 * + - * / and ^ (power, right associative) with the usual precedence, and parentheses group.
 * Postfix tokens are separated by single spaces; a bracket without its partner stays in the output
 * as a token of its own, so the formula fails where it is checked.
 */
package ixvedex.util;

import java.util.Stack;
import java.util.StringTokenizer;

public class Postfix
{
    private static final String OPERATORS = "+-*/^";

    private static int precedence(char op)
    {
        return (op == '^') ? 3 : (op == '*' || op == '/') ? 2 : 1;
    }

    public static String inToPost(String infix)
    {
        StringBuffer out = new StringBuffer();
        Stack ops = new Stack();
        int i = 0;
        while (i < infix.length())
        {
            char c = infix.charAt(i);
            if (c == ' ')
                i++;
            else if (c == '(')
            {
                ops.push("(");
                i++;
            }
            else if (c == ')')
            {
                while (!ops.empty() && !ops.peek().equals("("))
                    out.append(ops.pop() + " ");
                if (ops.empty())
                    out.append(") ");
                else
                    ops.pop();
                i++;
            }
            else if (OPERATORS.indexOf(c) >= 0)
            {
                // ^ is right associative: an equal ^ on the stack stays there.
                while (!ops.empty() && !ops.peek().equals("(")
                       && (precedence(((String)ops.peek()).charAt(0)) > precedence(c)
                           || (precedence(((String)ops.peek()).charAt(0)) == precedence(c) && c != '^')))
                    out.append(ops.pop() + " ");
                ops.push("" + c);
                i++;
            }
            else
            {
                int start = i;
                while (i < infix.length() && " ()".indexOf(infix.charAt(i)) < 0 && OPERATORS.indexOf(infix.charAt(i)) < 0)
                    i++;
                out.append(infix.substring(start, i) + " ");
            }
        }
        while (!ops.empty())
            out.append(ops.pop() + " ");
        return out.toString().trim();
    }

    /**
     * Evaluates a postfix expression of numbers and operators; throws on a token that is neither,
     * an operator without two operands, or operands left over.
     */
    public static double eval(String postfix) throws Exception
    {
        Stack st = new Stack();
        StringTokenizer tk = new StringTokenizer(postfix, " ");
        while (tk.hasMoreTokens())
        {
            String t = tk.nextToken();
            if (t.length() == 1 && OPERATORS.indexOf(t.charAt(0)) >= 0)
            {
                if (st.size() < 2)
                    throw new Exception("Missing operand for " + t);
                double b = ((Double)st.pop()).doubleValue();
                double a = ((Double)st.pop()).doubleValue();
                switch (t.charAt(0))
                {
                    case '+': st.push(new Double(a + b)); break;
                    case '-': st.push(new Double(a - b)); break;
                    case '*': st.push(new Double(a * b)); break;
                    case '/': st.push(new Double(a / b)); break;
                    default: st.push(new Double(Math.pow(a, b)));
                }
            }
            else
                st.push(Double.valueOf(t));
        }
        if (st.size() != 1)
            throw new Exception("Malformed expression: " + postfix);
        return ((Double)st.pop()).doubleValue();
    }
}
