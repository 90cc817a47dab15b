// Stand-in for org.javia.arity.Symbols (arity 2.1.x), which no registry here serves. It hands the
// evaluation to exp4j (net.objecthunter.exp4j). As in arity, dividing by zero gives an infinity or
// NaN instead of an error.
package org.javia.arity;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.operator.Operator;

public class Symbols {
    /** exp4j's own "/" throws on a zero divisor; this one follows IEEE arithmetic as arity does. */
    private static final Operator DIVISION = new Operator("/", 2, true, Operator.PRECEDENCE_DIVISION) {
        @Override
        public double apply(double... args) {
            return args[0] / args[1];
        }
    };

    public Symbols() {
    }

    public double eval(String expression) throws SyntaxException {
        try {
            return new ExpressionBuilder(expression).operator(DIVISION).build().evaluate();
        } catch (RuntimeException e) {
            throw new SyntaxException(String.valueOf(e.getMessage()), e);
        }
    }
}
