/*
 * Catalogue of the currencies the app offers, each with a code, a display name, a symbol and a
 * drawable flag id. The static array is the source of truth, and getAll exposes it as a list that
 * is created lazily and cached in a static field. Equality and hashing use only the code, so two
 * instances with the same code but different names or symbols are equal. loadFlagResId resolves a
 * flag id by resource name for instances that were created without one.
 */
package com.midadex.mynote.model;

import android.content.Context;

import com.midadex.mynote.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Currency {
    /**
     * getAll returns the entries in this order. Several symbols are shared ("$", "¥", "﷼", "kr",
     * "₨"), and one has a leading space, so the code, not the symbol, identifies a currency and is
     * what equals compares.
     */
    public static final Currency[] CURRENCIES = new Currency[]{
        new Currency("VND", "Viet Nam Dong", "₫", R.drawable.flag_vnd),
        new Currency("USD", "United States Dollar", "$", R.drawable.flag_usd),
        new Currency("EUR", "Euro", "€", R.drawable.flag_eur),
        new Currency("GBP", "British Pound", "£", R.drawable.flag_gbp),
        new Currency("CNY", "China Yuan Renminbi", "¥", R.drawable.flag_cny),
        new Currency("JPY", "Japanese Yen", "¥", R.drawable.flag_jpy),
        new Currency("KRW", "Korea (South) Won", "₩", R.drawable.flag_krw),
        new Currency("RUB", "Russia Ruble", "₽", R.drawable.flag_rub),
        new Currency("INR", "Indian Rupee", "₹", R.drawable.flag_inr),
        new Currency("THB", "Thailand Baht", "฿", R.drawable.flag_thb),
        new Currency("CZK", "Czech Koruna", "Kč", R.drawable.flag_czk),
        new Currency("TRY", "Turkish Lira", "₺", R.drawable.flag_try),
        new Currency("AED", "Emirati Dirham", "د.إ", R.drawable.flag_aed),
        new Currency("AFN", "Afghanistan Afghani", "؋", R.drawable.flag_afn),
        new Currency("ARS", "Argentine Peso", "$", R.drawable.flag_ars),
        new Currency("AUD", "Australian Dollar", "$", R.drawable.flag_aud),
        new Currency("BBD", "Barbados Dollar", "$", R.drawable.flag_bbd),
        new Currency("BDT", "Bangladeshi Taka", " Tk", R.drawable.flag_bdt),
        new Currency("BGN", "Bulgarian Lev", "лв", R.drawable.flag_bgn),
        new Currency("BHD", "Bahraini Dinar", "BD", R.drawable.flag_bhd),
        new Currency("BMD", "Bermuda Dollar", "$", R.drawable.flag_bmd),
        new Currency("BND", "Brunei Darussalam Dollar", "$", R.drawable.flag_bnd),
        new Currency("BOB", "Bolivia Bolíviano", "$b", R.drawable.flag_bob),
        new Currency("BRL", "Brazil Real", "R$", R.drawable.flag_brl),
        new Currency("BTN", "Bhutanese Ngultrum", "Nu.", R.drawable.flag_btn),
        new Currency("BZD", "Belize Dollar", "BZ$", R.drawable.flag_bzd),
        new Currency("CAD", "Canada Dollar", "$", R.drawable.flag_cad),
        new Currency("CHF", "Switzerland Franc", "CHF", R.drawable.flag_chf),
        new Currency("CLP", "Chile Peso", "$", R.drawable.flag_clp),
        new Currency("COP", "Colombia Peso", "$", R.drawable.flag_cop),
        new Currency("CRC", "Costa Rica Colon", "₡", R.drawable.flag_crc),
        new Currency("DKK", "Denmark Krone", "kr", R.drawable.flag_dkk),
        new Currency("DOP", "Dominican Republic Peso", "RD$", R.drawable.flag_dop),
        new Currency("EGP", "Egypt Pound", "£", R.drawable.flag_egp),
        new Currency("ETB", "Ethiopian Birr", "Br", R.drawable.flag_etb),
        new Currency("GEL", "Georgian Lari", "₾", R.drawable.flag_gel),
        new Currency("GHS", "Ghana Cedi", "¢", R.drawable.flag_ghs),
        new Currency("GMD", "Gambian dalasi", "D", R.drawable.flag_gmd),
        new Currency("GYD", "Guyana Dollar", "$", R.drawable.flag_gyd),
        new Currency("HKD", "Hong Kong Dollar", "$", R.drawable.flag_hkd),
        new Currency("HRK", "Croatia Kuna", "kn", R.drawable.flag_hrk),
        new Currency("HUF", "Hungary Forint", "Ft", R.drawable.flag_huf),
        new Currency("IDR", "Indonesia Rupiah", "Rp", R.drawable.flag_idr),
        new Currency("ILS", "Israel Shekel", "₪", R.drawable.flag_ils),
        new Currency("ISK", "Iceland Krona", "kr", R.drawable.flag_isk),
        new Currency("JMD", "Jamaica Dollar", "J$", R.drawable.flag_jmd),
        new Currency("KES", "Kenyan Shilling", "KSh", R.drawable.flag_kes),
        new Currency("KHR", "Cambodia Riel", "៛", R.drawable.flag_khr),
        new Currency("KWD", "Kuwaiti Dinar", "د.ك", R.drawable.flag_kwd),
        new Currency("KYD", "Cayman Islands Dollar", "$", R.drawable.flag_kyd),
        new Currency("KZT", "Kazakhstan Tenge", "лв", R.drawable.flag_kzt),
        new Currency("LAK", "Laos Kip", "₭", R.drawable.flag_lak),
        new Currency("LKR", "Sri Lanka Rupee", "₨", R.drawable.flag_lkr),
        new Currency("LRD", "Liberia Dollar", "$", R.drawable.flag_lrd),
        new Currency("LTL", "Lithuanian Litas", "Lt", R.drawable.flag_ltl),
        new Currency("MAD", "Moroccan Dirham", "MAD", R.drawable.flag_mad),
        new Currency("MDL", "Moldovan Leu", "MDL", R.drawable.flag_mdl),
        new Currency("MKD", "Macedonia Denar", "ден", R.drawable.flag_mkd),
        new Currency("MNT", "Mongolia Tughrik", "₮", R.drawable.flag_mnt),
        new Currency("MUR", "Mauritius Rupee", "₨", R.drawable.flag_mur),
        new Currency("MWK", "Malawian Kwacha", "MK", R.drawable.flag_mwk),
        new Currency("MXN", "Mexico Peso", "$", R.drawable.flag_mxn),
        new Currency("MYR", "Malaysia Ringgit", "RM", R.drawable.flag_myr),
        new Currency("MZN", "Mozambique Metical", "MT", R.drawable.flag_mzn),
        new Currency("NAD", "Namibia Dollar", "$", R.drawable.flag_nad),
        new Currency("NGN", "Nigeria Naira", "₦", R.drawable.flag_ngn),
        new Currency("NIO", "Nicaragua Cordoba", "C$", R.drawable.flag_nio),
        new Currency("NOK", "Norway Krone", "kr", R.drawable.flag_nok),
        new Currency("NPR", "Nepal Rupee", "₨", R.drawable.flag_npr),
        new Currency("NZD", "New Zealand Dollar", "$", R.drawable.flag_nzd),
        new Currency("OMR", "Oman Rial", "﷼", R.drawable.flag_omr),
        new Currency("PEN", "Peru Sol", "S/.", R.drawable.flag_pen),
        new Currency("PGK", "Papua New Guinean Kina", "K", R.drawable.flag_pgk),
        new Currency("PHP", "Philippines Peso", "₱", R.drawable.flag_php),
        new Currency("PKR", "Pakistan Rupee", "₨", R.drawable.flag_pkr),
        new Currency("PLN", "Poland Zloty", "zł", R.drawable.flag_pln),
        new Currency("PYG", "Paraguay Guarani", "Gs", R.drawable.flag_pyg),
        new Currency("QAR", "Qatar Riyal", "﷼", R.drawable.flag_qar),
        new Currency("RON", "Romania Leu", "lei", R.drawable.flag_ron),
        new Currency("RSD", "Serbia Dinar", "Дин.", R.drawable.flag_rsd),
        new Currency("SAR", "Saudi Arabia Riyal", "﷼", R.drawable.flag_sar),
        new Currency("SEK", "Sweden Krona", "kr", R.drawable.flag_sek),
        new Currency("SGD", "Singapore Dollar", "$", R.drawable.flag_sgd),
        new Currency("SOS", "Somalia Shilling", "S", R.drawable.flag_sos),
        new Currency("SRD", "Suriname Dollar", "$", R.drawable.flag_srd),
        new Currency("TTD", "Trinidad and Tobago Dollar", "TT$", R.drawable.flag_ttd),
        new Currency("TWD", "Taiwan New Dollar", "NT$", R.drawable.flag_twd),
        new Currency("TZS", "Tanzanian Shilling", "TSh", R.drawable.flag_tzs),
        new Currency("UAH", "Ukraine Hryvnia", "₴", R.drawable.flag_uah),
        new Currency("UGX", "Ugandan Shilling", "USh", R.drawable.flag_ugx),
        new Currency("UYU", "Uruguay Peso", "$U", R.drawable.flag_uyu),
        new Currency("VEF", "Venezuela Bolívar", "Bs", R.drawable.flag_vef),
        new Currency("YER", "Yemen Rial", "﷼", R.drawable.flag_yer),
        new Currency("ZAR", "South Africa Rand", "R", R.drawable.flag_zar),
    };

    /**
     * Null until the first getAll call. Arrays.asList returns a fixed-size view backed by
     * CURRENCIES, so add or remove on it throw UnsupportedOperationException, and set writes
     * through to the array. The lazy check is not synchronized; a race only creates equivalent
     * views over the same array.
     */
    private static List<Currency> cachedList;

    private String code;
    private String name;
    private String symbol;

    /**
     * -1 marks "not resolved"; loadFlagResId does its lookup only while the field holds this
     * value.
     */
    private int flagResId = -1;

    /**
     * Leaves code, name and symbol null and the flag at -1. A later loadFlagResId call then hits a
     * NullPointerException on code.toLowerCase(), which its catch turns back into -1 after
     * printing the stack trace.
     */
    public Currency() {

    }

    public Currency(String code, String name, String symbol, int flagResId) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.flagResId = flagResId;
    }

    /**
     * Returns the same list object on every call after the first.
     */
    public static List<Currency> getAll() {
        if (cachedList == null) {
            cachedList = Arrays.asList(CURRENCIES);
        }

        return cachedList;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Looks the flag up by name: code "USD" becomes "flag_usd" in the app package's drawable
     * resources. Resources.getIdentifier returns 0, not -1, when no such drawable exists, so a
     * failed lookup stores 0, and later calls return early because 0 is not -1.
     */
    public void loadFlagResId(Context context) {
        if (flagResId != -1) {
            return;
        }

        try {
            flagResId = context.getResources().getIdentifier("flag_" + code.toLowerCase(), "drawable",
                context.getPackageName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            flagResId = -1;
        }
    }

    /**
     * Compares getClass rather than using instanceof, so an instance of a subclass never equals a
     * plain Currency. Among plain instances only code is compared, and two null codes count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || Currency.class != o.getClass()) {
            return false;
        }
        Currency currency = (Currency) o;
        return Objects.equals(code, currency.code);
    }

    /**
     * Hashes only code, matching equals; a null code hashes to 31, because Objects.hash hashes a
     * one-element array holding null.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}
