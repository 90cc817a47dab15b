/*
 * Totals for one month: income, expense, the list sections and an item count, each passed in by
 * the caller. The balance is derived as income minus expense, so 500 and 320 give 180, and every
 * amount is turned into text through NumberUtils currency formatting.
 */
package com.midadex.mynote.model;

import com.midadex.mynote.util.NumberUtils;

import java.util.List;

public class MonthSummary {
    private List<ListSection> items;

    private double income;
    private double expense;

    /**
     * Supplied by the caller, not computed from items.
     */
    private int count;

    public MonthSummary(double income, double expense, List<ListSection> list, int count) {
        this.income = income;
        this.expense = expense;
        this.items = list;
        this.count = count;
    }

    public double getBalance() {
        return income - expense;
    }

    public String getBalanceText() {
        return NumberUtils.formatCurrencyWithSymbol(getBalance());
    }

    public int getCount() {
        return count;
    }

    public String getExpenseText() {
        return NumberUtils.formatCurrencyWithSymbol(expense);
    }

    public List<ListSection> getItems() {
        return items;
    }

    public String getIncomeText() {
        return NumberUtils.formatCurrencyWithSymbol(income);
    }
}
