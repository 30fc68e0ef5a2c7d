/*
 * Exercises the stock screens inside the drawer of each designation: the stock list and its add
 * button, the Stock In form filled from spinners, a typed code or a scanned barcode, and the stock
 * transfer form. Spinners fill asynchronously, so choose waits for an item before selecting it,
 * and list rows are read by binding adapter positions. Barcode tests render a CODE_128 picture
 * with ZXing and give it to ScanActivity as the capture reply, then check which Stock In field
 * received the decoded text.
 */
package com.garmin.aman.GarminApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenu;
import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenuTl;
import com.garmin.aman.GarminApp.all.AllClass.DrawerActivity;
import com.garmin.aman.GarminApp.all.AllClass.ScanActivity;
import com.garmin.aman.GarminApp.all.AllClass.StockIn;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stock list, Stock In, the barcode scan and the stock transfer, in the designation's drawer. */
public class StockTest extends AppTest {

    /**
     * The bound is DrawerActivity, and Tl_ActivityDrawer is passed in below, so the one helper
     * opens either designation's drawer with a fragname.
     */
    private <T extends DrawerActivity> T open(Class<T> drawer, String fragname) {
        Intent intent = new Intent(app, drawer).putExtra("fragname", fragname);
        return Robolectric.buildActivity(drawer, intent).setup().get();
    }

    /**
     * Stock In tests run as designation 18 and open its drawer directly on that fragment.
     */
    private DrawerActivity stockIn() {
        signIn("E101", "ravi123", "18");
        return open(DrawerActivity.class, "Stock In");
    }

    private static String text(View v) {
        // Casts, so it throws for any view that is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * A missing adapter reads as an empty list, so choose can poll a spinner before it is filled.
     * Items are compared in their String.valueOf form.
     */
    private static List<String> items(Spinner s) {
        List<String> items = new ArrayList<>();
        SpinnerAdapter a = s.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            items.add(String.valueOf(a.getItem(i)));
        }
        return items;
    }

    private static void choose(Activity a, int spinner, String item) {
        Spinner s = (Spinner) a.findViewById(spinner);
        waitFor(() -> items(s).contains(item));
        s.setSelection(items(s).indexOf(item), false); // as a user's choice: one selection event (the one-argument form fires twice here)
    }

    /** The stock row of that serial, as the list's adapter shows it. */
    private static View stockRow(Activity a, String serial) {
        // Binds each position into a holder of view type 0, so the list is read as having one view
        // type; the serial column identifies the row.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.ExpListId);
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            if (serial.equals(text(holder.itemView.findViewById(R.id.txt2_id)))) {
                return holder.itemView;
            }
        }
        // No row carried the serial, which fails the test with it.
        throw new AssertionError("no row " + serial);
    }

    /**
     * Consumes the next started activity and also checks its class, returning it so callers can
     * read its extras.
     */
    private static Intent next(Activity a, Class<?> expected) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Bitmap barcode(String text) throws Exception {
        // Encodes the text as CODE_128 at a requested size of 400 by 120.
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 400, 120);
        // Sizes come from the matrix, not from the request, so the array matches whatever the
        // encoder returned.
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major copy: pixel (x, y) sits at y*width + x; set cells are black and the
                // rest white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Answers the scanner that the Stock In screen started with the camera's picture. */
    private static void scan(Activity stockIn, Bitmap picture) {
        // The Stock In screen must have started ScanActivity. That activity must start an image
        // capture for a result, and answering it with the picture in "data" must finish it,
        // whether or not a barcode is found.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next(stockIn, ScanActivity.class)).setup().get();
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void stockListShowsRowsAndPlusOpensStockInInTheDesignationsDrawer() {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = open(DrawerActivity.class, "Stock");
        View row = stockRow(drawer, "FR245A0001");
        assertEquals(Arrays.asList("010-02120-00", "Forerunner 245", "GPS running smartwatch",
                "0753759220400", "24990", "1", "In Stock"), Arrays.asList(text(row.findViewById(R.id.txt1_id)),
                text(row.findViewById(R.id.txt3_id)), text(row.findViewById(R.id.txt4_id)),
                text(row.findViewById(R.id.eanTxtId)), text(row.findViewById(R.id.mrpTxtId)),
                text(row.findViewById(R.id.qtyTxtId)), text(row.findViewById(R.id.txt6_id))));
        // The no-data image here is INVISIBLE once rows exist.
        assertEquals(View.INVISIBLE, drawer.findViewById(R.id.ImgNodataId).getVisibility());

        drawer.findViewById(R.id.fab).performClick();
        // The add button starts the same drawer class again with the "Stock In" fragname.
        Intent stockIn = next(drawer, DrawerActivity.class);
        assertEquals("Stock In", stockIn.getStringExtra("fragname"));
        // The list activity finishes itself as it opens Stock In.
        assertTrue(drawer.isFinishing());
        DrawerActivity opened = Robolectric.buildActivity(DrawerActivity.class, stockIn).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StockIn);

        signIn("E201", "sunil123", "19");
        // The leader's stock list does the same within Tl_ActivityDrawer.
        Tl_ActivityDrawer leader = open(Tl_ActivityDrawer.class, "Stock");
        leader.findViewById(R.id.fab).performClick();
        assertEquals("Stock In", next(leader, Tl_ActivityDrawer.class).getStringExtra("fragname"));
    }

    @Test
    public void stockInFillsFromTheChosenProductSavesAndReturnsToStock() throws Exception {
        DrawerActivity drawer = stockIn();
        // The category is chosen first, and choose then waits until the product spinner lists the
        // product, since its items follow the category.
        choose(drawer, R.id.spn_modelno, "Fitness");
        choose(drawer, R.id.spn_prodname, "Venu");
        // Picking a product fills the form asynchronously; the test waits for the name and then
        // reads the other fields at once.
        waitFor(() -> "Venu".equals(text(drawer, R.id.edt_prodname)));
        assertEquals("010-02173-00", text(drawer, R.id.EdtId_productScan));
        assertEquals("AMOLED fitness smartwatch", text(drawer, R.id.edt_proddesc));
        assertEquals("34990", text(drawer, R.id.edt_mrp));
        ((EditText) drawer.findViewById(R.id.EdtId_serialScan)).setText("VENUT0001");
        ((EditText) drawer.findViewById(R.id.edt_qty)).setText("1");
        drawer.findViewById(R.id.saveBtnId).performClick();

        waitForToast("success");
        JSONArray stocked = posted("stock", "E101");
        // The category chosen by name is posted by its id.
        assertEquals("2", stocked.getJSONObject(stocked.length() - 1).getString("categoryId")); // Fitness
        // A successful save reopens the drawer on the Stock list.
        Intent stock = next(drawer, DrawerActivity.class);
        assertEquals("Stock", stock.getStringExtra("fragname"));
        // The new serial appears in that list with the product's details and the "In Stock"
        // status.
        View row = stockRow(Robolectric.buildActivity(DrawerActivity.class, stock).setup().get(), "VENUT0001");
        assertEquals("Venu", text(row.findViewById(R.id.txt3_id)));
        assertEquals("0753759226557", text(row.findViewById(R.id.eanTxtId)));
        assertEquals("In Stock", text(row.findViewById(R.id.txt6_id)));
    }

    @Test
    public void stockInChecksEachFieldInTurnThenShowsTheServersRefusal() {
        DrawerActivity drawer = stockIn();
        // Each press names the first empty field in this order: name, description, MRP, quantity.
        // That field is then set to "1", so the next press moves on to the next one.
        int[] fields = {R.id.edt_prodname, R.id.edt_proddesc, R.id.edt_mrp, R.id.edt_qty};
        String[] says = {"Plz Enter Product Name", "Plz Enter Discription", "Plz Enter MRP", "Plz Enter Quantity"};
        for (int i = 0; i < fields.length; i++) {
            drawer.findViewById(R.id.saveBtnId).performClick();
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
            ((EditText) drawer.findViewById(fields[i])).setText("1");
        }
        // With all four set, the save goes ahead, and the missing code and serial are reported by
        // an asynchronous toast, hence the wait.
        drawer.findViewById(R.id.saveBtnId).performClick();
        waitForToast("Please Enter Product Code and Serial No");
        // A refused save starts nothing.
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    @Test
    public void typedProductCodeFillsTheBoundFieldsAndFailClearsThem() {
        DrawerActivity drawer = stockIn();
        EditText code = (EditText) drawer.findViewById(R.id.EdtId_productScan);
        int[] bound = {R.id.EdtId_productName, R.id.EdtId_description, R.id.EdtId_EanCode, R.id.EdtId_mrp};
        code.setText("010-02120-00");
        // With text in the code field, the scan icon looks the code up and fills the four bound
        // fields instead of starting the scanner.
        drawer.findViewById(R.id.ImgId_productScan).performClick();
        waitFor(() -> "Forerunner 245".equals(text(drawer, R.id.EdtId_productName)));
        assertEquals("GPS running smartwatch", text(drawer, R.id.EdtId_description));
        assertEquals("0753759220400", text(drawer, R.id.EdtId_EanCode));
        assertEquals("24990", text(drawer, R.id.EdtId_mrp));
        assertNull(shadowOf(drawer).getNextStartedActivity());

        // An unknown code gives a toast and clears the code field and all four bound fields.
        code.setText("NOSUCH-CODE");
        drawer.findViewById(R.id.ImgId_productScan).performClick();
        waitForToast("Product Not Found");
        assertEquals("", text(code));
        for (int id : bound) {
            assertEquals("", text(drawer, id));
        }
    }

    @Test
    public void scanWritesThePicturesBarcodeIntoTheFieldTheExtraNames() throws Exception {
        DrawerActivity drawer = stockIn();
        // With the code field empty, the same icon starts ScanActivity instead.
        drawer.findViewById(R.id.ImgId_productScan).performClick();
        scan(drawer, barcode("010-02172-00"));
        // Each scan writes into the field of the icon that started it, so the two results do not
        // overwrite each other.
        drawer.findViewById(R.id.ImgId_ScanSerial).performClick();
        scan(drawer, barcode("VS4SCAN01"));
        assertEquals("010-02172-00", text(drawer, R.id.EdtId_productScan));
        assertEquals("VS4SCAN01", text(drawer, R.id.EdtId_serialScan));

        // the scanned code now fills the bound fields as a typed one does
        drawer.findViewById(R.id.ImgId_productScan).performClick();
        waitFor(() -> "Vivosmart 4".equals(text(drawer, R.id.EdtId_productName)));
    }

    @Test
    public void pictureWithoutBarcodeSaysSoAndLeavesTheField() {
        DrawerActivity drawer = stockIn();
        drawer.findViewById(R.id.ImgId_productScan).performClick();
        // A plain white picture of the same size carries no barcode.
        Bitmap blank = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan(drawer, blank);
        // The miss is reported by a toast, and the code field stays empty.
        assertEquals("No barcode found in the picture", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(drawer, R.id.EdtId_productScan));
    }

    @Test
    public void leaderTransfersTheChosenSerialAndReturnsToTheLeaderMenu() {
        signIn("E201", "sunil123", "19");
        Tl_ActivityDrawer drawer = open(Tl_ActivityDrawer.class, "Stock Transfer");
        // The product is chosen first; choose then waits for the serial spinner to list the
        // serial.
        choose(drawer, R.id.productSpinnerId, "010-02064-00");
        choose(drawer, R.id.CatSpinner, "INSA0002");
        drawer.findViewById(R.id.saveBtnId).performClick();

        waitForToast("Stock Transfer Successfully!!!");
        // The leader's transfer ends at the leader's menu.
        next(drawer, ApplicationMenuTl.class);
        // Reopening the stock list shows the moved serial with the "Transferred" status.
        assertEquals("Transferred", text(stockRow(open(Tl_ActivityDrawer.class, "Stock"), "INSA0002").findViewById(R.id.txt6_id)));
    }

    @Test
    public void transferAsksForProductThenSerialAndListsTheProductsSerials() {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = open(DrawerActivity.class, "Stock Transfer");
        Spinner serials = (Spinner) drawer.findViewById(R.id.CatSpinner);
        View save = drawer.findViewById(R.id.saveBtnId);
        // Saving before any choice names the product first.
        save.performClick();
        assertEquals("Please Select Product Code ", ShadowToast.getTextOfLatestToast());

        choose(drawer, R.id.productSpinnerId, "010-02120-00");
        // Choosing a product loads its serials after a "select" placeholder, so two serials make
        // three items.
        waitFor(() -> items(serials).size() == 3);
        assertEquals(Arrays.asList("select", "FR245A0001", "FR245A0002"), items(serials));
        save.performClick();
        assertEquals("Please Select Serial No. ", ShadowToast.getTextOfLatestToast());

        // Going back to "select" empties the serials down to the placeholder alone.
        choose(drawer, R.id.productSpinnerId, "select");
        waitFor(() -> items(serials).size() == 1);
        choose(drawer, R.id.productSpinnerId, "010-02172-00");
        choose(drawer, R.id.CatSpinner, "VS4A0001");
        // This product has one serial, so the spinner holds two items.
        assertEquals(2, items(serials).size());
        save.performClick();
        waitForToast("Stock Transfer Successfully!!!");
        // The promoter's transfer returns to ApplicationMenu rather than the leader's menu.
        next(drawer, ApplicationMenu.class);
    }
}
