package com.midadex.mynote.calc.parser;

import com.midadex.mynote.R;

import org.javia.arity.SyntaxException;
import org.javia.arity.Symbols;
import org.javia.arity.Util;

/**
 * Takes localized text, maps it back to plain symbols, and reports the outcome through
 * ResultListener; an errorResId of -1 means success.
 */
public class Calculator {
    /**
     * Evaluates to 5, which is passed as the last argument of Util.doubleToString below.
     */
    private static final int PRECISION_DIGITS = Math.max(5, 0);

    private final LocaleSymbols symbols;
    private final Symbols evaluator = new Symbols();

    public Calculator(LocaleSymbols localeSymbols) {
        symbols = localeSymbols;
    }

    /**
     * The equation passed back is always the delocalized and trimmed text, not the caller's input.
     */
    public void evaluate(String localizedExpression, ResultListener resultListener) {
        // map localized digits and operators back to plain ones
        String expression = symbols.delocalize(localizedExpression);

        // drop trailing operators
        while (expression.length() > 0 && "+-/*".indexOf(expression.charAt(expression.length() - 1)) != -1) {
            // Only the last character is checked on each pass, so "12+-" loses both operators, and
            // input made only of operators ends up empty.
            expression = expression.substring(0, expression.length() - 1);
        }

        // an empty expression or a plain number needs no evaluation
        try {
            // Double.valueOf either returns a value or throws, so this branch is taken exactly
            // when the text is empty or parses as a double.
            if (expression.length() == 0 || Double.valueOf(expression) != null) {
                resultListener.onResult(expression, null, -1);

                return;
            }
        } catch (NumberFormatException e) {
            // not a plain number, evaluate it below
        }

        try {
            double result = evaluator.eval(expression);

            // Only NaN is reported as an error; infinite results are formatted and localized like
            // any other value.
            if (Double.isNaN(result)) {
                resultListener.onResult(expression, null, R.string.error_nan);
            }
            else {
                resultListener.onResult(expression, symbols.localize(Util.doubleToString(result, 12, PRECISION_DIGITS)), -1);
            }
        } catch (SyntaxException e) {
            resultListener.onResult(expression, null, R.string.error);
        }
    }

    public interface ResultListener {
        void onResult(String equation, String result, int errorResId);
    }
}
