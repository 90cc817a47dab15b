/*
 * Income and expense totals with their Record items for an arbitrary period. Balance is income
 * minus expense and may go negative: 100 income and 250 expense give -150, which is then formatted
 * with the currency symbol.
 */
package com.midadex.mynote.model;

import com.midadex.mynote.util.NumberUtils;

import java.util.List;

public class PeriodSummary {
    private double income;
    private double expense;

    private List<Record> items;

    public PeriodSummary(double income, double expense, List<Record> items) {
        this.income = income;
        this.expense = expense;
        this.items = items;
    }

    public String getBalanceText() {
        return NumberUtils.formatCurrencyWithSymbol(getBalance());
    }

    public String getExpenseText() {
        return NumberUtils.formatCurrencyWithSymbol(expense);
    }

    public List<Record> getItems() {
        return items;
    }

    public String getIncomeText() {
        return NumberUtils.formatCurrencyWithSymbol(income);
    }

    public double getBalance() {
        return income - expense;
    }
}
