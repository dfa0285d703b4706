/*
 * Builds the sample document that the other tests read back. Metadata is set on the document, then
 * a receipt page of four full width labels and a statement page whose header wraps are added, all
 * on A4 portrait with a 30pt margin. Document.draw writes the result to the given path. main only
 * picks the path, defaulting to receipt.pdf, and reports it.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.Label;
import java.io.IOException;

/**
 * Example of the PDF library: writes a receipt page and a statement page the way the app does.
 * Run: mvn -q test-compile && java -cp target/classes:target/test-classes com.dravomex.dynamicpdf.PdfExample receipt.pdf
 */
public class PdfExample {
    /** The statement's column header, wider than its label: it wraps to a second line. */
    static final String HEADER = "Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark";

    public static void main(String[] args) throws IOException {
        String path = args.length > 0 ? args[0] : "receipt.pdf";
        write(path);
        System.out.println("Wrote " + path);
    }

    static void write(String path) throws IOException {
        Document document = new Document();
        document.setCreator("PayDesk");
        document.setAuthor("PayDesk");
        document.setTitle("pdf");

        Page receipt = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // Label positions are relative to the margin, so x 0 is 30pt from the left edge; the tests
        // find this title centred at 30 + 580 / 2 = 320.
        receipt.getElements().add(new Label("Pay Desk", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue")));
        receipt.getElements().add(new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER));
        receipt.getElements().add(new Label("Name : Asha Rao", 0, 100, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT));
        receipt.getElements().add(new Label("Mobile No : 9876543210", 0, 130, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT));
        document.getPages().add(receipt);

        Page statement = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // At 14pt a Helvetica line is 16.184 high (1.156 × 14), so the 50pt label holds the
        // header's two lines, and the data row starts below it at 55.
        statement.getElements().add(new Label(HEADER, 0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT));
        statement.getElements().add(new Label("2024/01/05 10:30:00, admin, shop1, Credit, 100.00, 500.00, 600.00, CR, 17, 42, Topup",
                0, 55, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT));
        document.getPages().add(statement);

        document.draw(path);
    }
}
