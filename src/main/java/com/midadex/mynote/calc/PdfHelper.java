/*
 * Builds a transaction-report PDF from a list of notes with iText, and opens a PDF through an app
 * chooser. createTransactionReport first sums income and expense. It then writes a title, the date
 * range, a three-column totals row and a five-column table with one row per note. createCell and
 * createStyledCell give each cell the same centered, padded layout. The returned file can be
 * passed to openPdf, which shares it with a viewer app through a FileProvider content URI.
 */
package com.midadex.mynote.calc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.FileUtils;
import com.midadex.mynote.util.NumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class PdfHelper {
    private static Context getContext() {
        return MyApplication.getContext();
    }
    private static PdfPCell createCell(String text, Font font) {
        return createStyledCell(text, font, Rectangle.NO_BORDER);
    }

    /**
     * Centers text both ways with 5 point padding; border takes Rectangle constants such as
     * NO_BORDER or BOX.
     */
    private static PdfPCell createStyledCell(String text, Font font, int border) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(border);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(5f);
        return cell;
    }

    public static File createTransactionReport(List<Note> notes, long startDateMillis, long endDateMillis) throws DocumentException, FileNotFoundException {
        // The report is always written to trans.pdf in a Tinote folder under the app's external
        // path, so each call overwrites the previous report. The mkdirs result is ignored; if the
        // folder is missing, the FileOutputStream below throws FileNotFoundException.
        String pdfPath = FileUtils.getAppExternalPath() + File.separator +  "Tinote";
        File pdfDir = new File(pdfPath);
        pdfDir.mkdirs();
        File pdfFile = new File(pdfDir, "trans.pdf");
        Document doc = new Document();
        // The writer must be attached before open, and content can be added only between open and
        // close.
        PdfWriter.getInstance(doc, new FileOutputStream(pdfFile));
        doc.open();

        double income = 0;
        double outcome = 0;
        for (Note note : notes) {
            // Type 1 counts as income and any other type as expense. Example: amounts 100 of type
            // 1 and 40 of type 2 give income 100, outcome 40 and a total of 60.
            if (note.getType() == 1) {
                income += note.getAmount();
            } else {
                outcome += note.getAmount();
            }
        }

        // Identity-H with embedding on writes the TrueType glyphs into the PDF, so Unicode text
        // such as Vietnamese diacritics renders without fonts on the viewer's side.
        Font fontTitle = FontFactory.getFont("res/font/roboto_regular.ttf","Identity-H", true, 20);
        Font fontRegular = FontFactory.getFont("res/font/roboto_regular.ttf","Identity-H", true, 12);
        Font fontHeader = FontFactory.getFont("res/font/roboto_regular.ttf","Identity-H", true, 14);
        Font fontNumber = FontFactory.getFont("res/font/product_sans_regular.ttf","Identity-H", true, 12);

        BaseColor blackColor = BaseColor.BLACK;
        fontTitle.setColor(blackColor);
        fontRegular.setColor(blackColor);
        fontHeader.setColor(blackColor);

        Paragraph title = new Paragraph(getContext().getString(R.string.transactions_report) + "\n", fontTitle);
        title.setAlignment(Element.ALIGN_CENTER);
        doc.add(title);

        String dateTimeFormat = "MMMM d, yyyy";
        // The Vietnamese setting switches the range from a month-name form to day/month/year
        // digits.
        if (PreferenceStore.getSetting().isVietnamese()) {
            dateTimeFormat = "d/M/yyyy";
        }
        String duration = "( " + DateUtils.formatDateMillis(startDateMillis, dateTimeFormat) + "  -  " + DateUtils.formatDateMillis(endDateMillis, dateTimeFormat) + " )" + "\n---------------------o0o---------------------\n\n";

        Paragraph durationParagraph = new Paragraph(duration, fontNumber);
        durationParagraph.setAlignment(Element.ALIGN_CENTER);
        doc.add(durationParagraph);

        String incHeader = getContext().getString(R.string.income) + ":  " + NumberUtils.formatCurrencyWithSymbol(income);
        String outcomeHeader = getContext().getString(R.string.expense) + ":  " + NumberUtils.formatCurrencyWithSymbol(outcome);
        String totalHeader = getContext().getString(R.string.total) + ":  " + NumberUtils.formatCurrencyWithSymbol(income - outcome);

        // Three equal borderless columns across the full page width hold the income, expense and
        // net totals.
        PdfPTable headerTable = new PdfPTable(new float[]{1, 1, 1});
        headerTable.setWidthPercentage(100);
        headerTable.addCell(createCell(incHeader, fontHeader));
        headerTable.addCell(createCell(outcomeHeader, fontHeader));
        headerTable.addCell(createCell(totalHeader, fontHeader));
        doc.add(headerTable);

        // add lines
        Paragraph extraLines = new Paragraph();
        extraLines.add("\n\n");
        doc.add(extraLines);

        // Relative column widths sum to 100, in the order number, title, income, expense, date.
        PdfPTable table = new PdfPTable(new float[]{8, 29, 20, 20, 23});
        table.setWidthPercentage(100);

        table.addCell(createStyledCell(getContext().getString(R.string.no_dot), fontRegular, Rectangle.BOX));
        table.addCell(createStyledCell(getContext().getString(R.string.title), fontRegular, Rectangle.BOX));
        table.addCell(createStyledCell(getContext().getString(R.string.income), fontRegular, Rectangle.BOX));
        table.addCell(createStyledCell(getContext().getString(R.string.expense), fontRegular, Rectangle.BOX));
        table.addCell(createStyledCell(getContext().getString(R.string.date), fontRegular, Rectangle.BOX));

        int rowNum = 0;
        for (Note note : notes) {
            rowNum ++;
            table.addCell(createStyledCell(String.valueOf(rowNum), fontNumber, Rectangle.BOX));
            table.addCell(createStyledCell(note.getTitle(), fontRegular, Rectangle.BOX));
            // Every row must supply exactly five cells. The empty-string cell fills the unused
            // amount column, so each amount lands under the income or the expense heading.
            if (note.isIncome()) {
                table.addCell(createStyledCell(note.getAmountText(), fontNumber, Rectangle.BOX));
                table.addCell("");
            } else {
                table.addCell("");
                table.addCell(createStyledCell(note.getAmountText(), fontNumber, Rectangle.BOX));
            }
            table.addCell(createStyledCell(note.getDateText(), fontNumber, Rectangle.BOX));
        }

        doc.add(table);

        // close finishes the document and writes it out, and the file is a complete PDF only after
        // this call.
        doc.addCreationDate();
        doc.close();
        Log.d("PdfHelper", "getPath:" + pdfFile.getPath());
        return pdfFile;
    }

    public static void openPdf(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs a FileProvider registered with the package name plus .provider as
        // its authority and with paths that cover the file; otherwise it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the chosen viewer open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intentChooser = Intent.createChooser(intent, context.getString(R.string.open_with));
        // NEW_TASK allows starting from a non-Activity context such as the application context.
        // setFlags replaces any flags the chooser intent already had.
        intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentChooser);
    }
}
