package com.midadex.mynote.calc.parser;

import static org.junit.Assert.assertEquals;

import com.midadex.mynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Typed spreadsheet values in a locale with its own digits, decimal separator and operator signs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class CalculatorTest {

    private final Calculator calculator = new Calculator(new LocaleSymbols(RuntimeEnvironment.getApplication()));

    private String evaluate(String typed) {
        String[] outcome = new String[1];
        calculator.evaluate(typed, (equation, result, errorResId) ->
                outcome[0] = equation + " = " + result + " (" + errorResId + ")");
        return outcome[0];
    }

    @Test
    public void localizedExpressionsEvaluateAndErrorsAreReported() {
        // 1.5×2−7÷2 with Arabic-Indic digits and decimal separator gives −0.5 written the same way
        assertEquals("1.5*2-7/2 = −٠٫٥ (-1)", evaluate("١٫٥×٢−٧÷٢"));
        // trailing operators are dropped, leaving a plain number that needs no evaluation
        assertEquals("12 = null (-1)", evaluate("١٢+×"));
        assertEquals("0/0 = null (" + R.string.error_nan + ")", evaluate("٠÷٠"));
        assertEquals("5*(2 = null (" + R.string.error + ")", evaluate("٥×(٢"));
    }
}
