/*
 * Drives the documents store and the documents tab of MainActivity end to end under Robolectric.
 * Helpers draw one-colour pages into their own folders, wrap them into GeneralTableModel documents
 * and save them through SaveFileCommonUtils, polling its callback until it answers. Tests then
 * either query FileOperationController directly or open the app, switch to the documents tab and
 * read its RecyclerView after forcing a layout. The store keeps what each test saves, so the order
 * of the save calls sets the order the list assertions expect, with the latest saved listed first.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The documents store and the documents tab, from the app's start (pictures drawn for real: graphicsMode=NATIVE). */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * The Robolectric application is the context for the saver, the string lookups and the
     * shared-preference flag read in the migration test.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fills a 60 by 80 bitmap with one colour and writes it through saveBitmapToGallery. It
     * returns the same path so callers can store it in one expression; the colour is later read
     * back within assertColour's tolerance.
     */
    private static String picture(String path, int colour) {
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(page).drawColor(colour);
        FileCommonUtils.saveBitmapToGallery(path, page);
        return path;
    }

    /** A page as the crop screen leaves it: its own folder with the original and the cropped picture. */
    private static FileItemTableModel page(int colour) {
        // Each page gets a fresh folder name, so pages never share files; the same name goes into
        // both the result path and the folder name below.
        String folder = FileCommonUtils.createImagePathGetFileName(true);
        String dir = FileCommonUtils.getRootImagePath(true) + folder + File.separator;
        FileItemTableModel item = new FileItemTableModel();
        // Per the method's doc, index -1 names the original and index 0 the cropped picture; both
        // get the same colour, so either one decodes to it.
        item.setOriginalPath(picture(dir + FileCommonUtils.getFileName(-1), colour));
        picture(dir + FileCommonUtils.getFileName(0), colour);
        item.setResultPath(folder);
        item.setFolderName(folder);
        return item;
    }

    /** Saves a document through the app's own saver and returns its answer. */
    private static Object save(GeneralTableModel doc) {
        // The saver answers through a callback, so the answer is parked in a one-slot array and
        // polled. A null answer looks the same as no answer yet, so the wait would not end on it.
        Object[] result = new Object[1];
        new SaveFileCommonUtils(context(), doc, false, data -> result[0] = data);
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Adds one page per colour, in the order given, so the number of colours becomes the
     * document's page count; the two colours for Receipts show up later as the count "2".
     */
    private static GeneralTableModel save(String name, int type, int childType, int... colours) {
        GeneralTableModel doc = new GeneralTableModel();
        doc.setFileName(name);
        doc.setFileType(type);
        doc.setFileChildType(childType);
        for (int colour : colours) {
            doc.getFileItemTableModelList().add(page(colour));
        }
        save(doc);
        return doc;
    }

    /**
     * Keeps the store's order, so assertions on the result check the order as well as which names
     * are present.
     */
    private static List<String> names(List<GeneralTableModel> docs) {
        List<String> names = new ArrayList<>();
        for (GeneralTableModel doc : docs) {
            names.add(doc.getFileName());
        }
        return names;
    }

    private static List<String> stored() {
        // Reads every stored document whatever its type; the tests expect the latest saved first,
        // e.g. Letter before Q2.
        return names(FileOperationController.getInstance().queryGeneralTable());
    }

    /** From the app's start to the documents tab; storage permission granted. */
    private static MainActivity openTab() throws Exception {
        // Read and write storage are granted before MainActivity starts, so they are already held
        // when the app first checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.rb_tab_file).performClick();
        return main;
    }

    /** The documents tab's own view (the home tab uses the same ids). */
    private static View tab(MainActivity main) {
        // Searches the fragments by type rather than by view id, because the ids repeat across
        // tabs; fails the test outright if the documents fragment has no instance.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabFileFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no documents tab");
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = tab(main).findViewById(R.id.mRecyclerView);
        // A forced measure and layout at 1080 by 6000 pixels binds rows before they are looked up.
        // The tall height is meant to fit every row, since findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The names the list shows, top to bottom. */
    private static List<String> shown(MainActivity main) {
        RecyclerView list = list(main);
        List<String> names = new ArrayList<>();
        // Walks the adapter's count, not the child count, and lays the list out again for each row
        // through row(); a row below the 6000-pixel height would make row() fail on a null holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(main, i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    private static View row(MainActivity main, int position) {
        // Lays out again on every call, so the holder reflects the adapter's latest data after a
        // search, rename or delete.
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** JPEG keeps a colour only nearly. */
    private static void assertColour(int expected, int actual) {
        // Each colour channel must be within 15 of the expected value; alpha is not compared, and
        // a failure reports the actual colour in hex. For expected blue 0xFF0000FF, 0xFF0A05F2
        // passes (10, 5 and 13 off) but 0xFF0000E0 fails (31 off in blue).
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    private static void confirm() {
        // Takes the newest dialog and clicks its confirm button from the common module's ids; the
        // wait on a condition that holds at once gives TestSupport's wait one pass before the
        // caller checks the store.
        Dialog dialog = TestSupport.latestDialog();
        dialog.findViewById(com.braredor.common.R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> true);
    }

    /**
     * Saves one type-3 and one type-13 document among two ordinary ones, then checks that only the
     * ordinary two reach the list and that tapping a row opens its edit screen.
     */
    @Test
    public void tabListsTheDocumentsByTypeAndOpensOneToItsScreen() throws Exception {
        save("Passport", 3, 302, Color.BLUE, Color.CYAN);
        save("Photo for visa", 13, 0, Color.WHITE);
        save("Notes", 2, 0, Color.GREEN);
        save("Receipts", 1, 0, Color.RED, Color.YELLOW);
        MainActivity main = openTab();
        View tab = tab(main);

        // certificates and ID photos have their own entry; the rest are listed, newest first
        assertEquals(Arrays.asList("Receipts", "Notes"), shown(main));
        // The header strings are formatted with the expected counts, so the check does not depend
        // on their wording: two listed documents and one type-3 certificate, with the type-13
        // photo in neither count.
        assertEquals(context().getString(R.string.str_all_document, 2), text(tab, R.id.tv_all_document));
        assertEquals(context().getString(R.string.str_certificates_size, 1), text(tab, R.id.tv_file_size));
        View receipts = row(main, 0);
        assertEquals(context().getString(R.string.str_file_type_1), text(receipts, R.id.tv_file_create_type));
        // The page count is passed to the format as the string "2", not as a number.
        assertEquals(context().getString(R.string.str_file_num, "2"), text(receipts, R.id.tv_file_count));

        receipts.performClick();
        // The tap on a type-1 row has to start PhotoEditActivity; assigning the generic result
        // fails with a cast error if another screen comes next.
        PhotoEditActivity edit = TestSupport.followNext();
        assertTrue(TestSupport.visibleTexts(edit.getWindow().getDecorView()).contains("Receipts"));
    }

    @Test
    public void rowRenamesAndDeletesItsDocument() throws Exception {
        // A type-4 document whose only page carries the path of an exported file in its extension
        // fields; the rename below is checked to carry that file along.
        GeneralTableModel table = new GeneralTableModel();
        table.setFileName("Q1");
        table.setFileType(4);
        FileItemTableModel sheet = page(Color.GRAY);
        String export = FileCommonUtils.getRootFilePath() + "Q1.xls";
        FileCommonUtils.saveDataToFile(export, "<table/>");
        sheet.getExtensionFieldBean().setTargetStr(export);
        table.getFileItemTableModelList().add(sheet);
        save(table);
        save("Letter", 1, 0, Color.RED);
        MainActivity main = openTab();

        // Row 1 is Q1, because Letter was saved after it and the list shows the latest first.
        row(main, 1).findViewById(R.id.tv_change_filename).performClick();
        AlertDialog rename = (AlertDialog) TestSupport.latestDialog();
        TestSupport.editText(rename.getWindow().getDecorView()).setText("Q2");
        // The positive button commits the new name; waiting until the dialog has closed lets the
        // store update land before it is read.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !rename.isShowing());
        assertEquals(Arrays.asList("Letter", "Q2"), stored());
        // a table's export is renamed with it, and the page keeps the new path
        String renamed = FileCommonUtils.getRootFilePath() + "Q2.xls";
        assertTrue(new File(renamed).isFile());
        assertFalse(new File(export).exists());
        // The single type-4 document is looked up again, and its first page's target path must now
        // point at Q2.xls.
        assertEquals(renamed, FileOperationController.getInstance().queryGeneralTableWithCondition(4, "==")
                .get(0).getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr());

        // Row 0 is Letter; after the confirm, Q2 has to be the only document both in the store and
        // on screen, which also checks that the list refreshes after a delete.
        row(main, 0).findViewById(R.id.tv_file_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("Q2"), stored());
        assertEquals(Arrays.asList("Q2"), shown(main));
    }

    @Test
    public void multiSelectDeletesTheCheckedDocuments() throws Exception {
        // Listed as Third, Second, First; ticking rows 0 and 2 marks Third and First, so Second
        // alone should remain.
        save("First", 1, 0, Color.RED);
        save("Second", 5, 0, Color.GREEN);
        save("Third", 2, 0, Color.BLUE);
        MainActivity main = openTab();

        tab(main).findViewById(R.id.iv_check_all).performClick();
        // Check-all enters selection mode, which shows MainActivity's llWordDelete bar, read here
        // straight from the activity's field.
        assertEquals(View.VISIBLE, main.llWordDelete.getVisibility());
        row(main, 0).findViewById(R.id.checkbox).performClick();
        row(main, 2).findViewById(R.id.checkbox).performClick();
        main.llWordDelete.performClick();
        confirm();
        assertEquals(Arrays.asList("Second"), stored());
        assertEquals(Arrays.asList("Second"), shown(main));
    }

    @Test
    public void multiSelectWhileSearchingDeletesOnlyTheCheckedResults() throws Exception {
        save("Bank statement", 1, 0, Color.RED);
        save("Homework", 7, 0, Color.WHITE);
        save("Bank letter", 2, 0, Color.GREEN);
        MainActivity main = openTab();

        ((EditText) tab(main).findViewById(R.id.et_search)).setText("statement");
        // With the search applied, row 0 is Bank statement. Only it is ticked, so Bank letter and
        // Homework have to survive, listed latest first.
        tab(main).findViewById(R.id.iv_check_all).performClick();
        row(main, 0).findViewById(R.id.checkbox).performClick();
        main.llWordDelete.performClick();
        confirm();
        assertEquals(Arrays.asList("Bank letter", "Homework"), stored());
    }

    @Test
    public void searchFiltersByNameAndCertificatesEntryOpensTheirList() throws Exception {
        // Bank card is a type-3 certificate and stays out of the tab, so searching "bank" finds
        // only Bank statement, with the case ignored.
        save("Bank card", 3, 303, Color.BLUE);
        save("Bank statement", 1, 0, Color.RED);
        save("Homework", 7, 0, Color.WHITE);
        save("100% done", 2, 0, Color.GREEN);
        MainActivity main = openTab();
        EditText search = tab(main).findViewById(R.id.et_search);

        search.setText("bank");
        assertEquals(Arrays.asList("Bank statement"), shown(main));
        // the typed text is matched as it is, not as a pattern
        search.setText("%");
        // If % acted as a LIKE wildcard every name would match; only the name holding a literal
        // percent sign is expected.
        assertEquals(Arrays.asList("100% done"), shown(main));
        search.setText("");
        // An empty search brings back all three documents that are not certificates.
        assertEquals(3, shown(main).size());

        tab(main).findViewById(R.id.rl_certificates_layout).performClick();
        // The certificates entry opens CertificatesQueryActivity, which has to list the type-3
        // document the tab leaves out.
        CertificatesQueryActivity certificates = TestSupport.followNext();
        assertTrue(TestSupport.visibleTexts(certificates.getWindow().getDecorView()).contains("Bank card"));
    }

    @Test
    public void firstRunCopiesTheOldDocumentsBeforeTheTabActs() throws Exception {
        // documents kept by the old version: a folder and its pages, their pictures where it left them
        File old = new File(context().getFilesDir(), "old");
        // Two pictures, red then blue, named after their colour value, go into a folder under the
        // app's files directory. Old scan gets both of them and Old notes only the red one.
        List<TakePictureSuccess> pages = new ArrayList<>();
        for (int colour : new int[]{Color.RED, Color.BLUE}) {
            TakePictureSuccess picture = new TakePictureSuccess();
            picture.setFilePath(picture(new File(old, colour + ".jpg").getPath(), colour));
            pages.add(picture);
        }
        FileManager.getInstance().createFileFloderToDb("Old scan", 1000L, 2);
        FileManager.getInstance().saveFileContentToDb("Old scan", 2, "old text", false, pages);
        FileManager.getInstance().createFileFloderToDb("Old notes", 2000L, 3);
        // The text is stored with CRLF line ends; the text screen is later expected to show it
        // with plain line feeds.
        FileManager.getInstance().saveFileContentToDb("Old notes", 3, "FIRST LINE\r\nSECOND LINE\r\n", false, pages.subList(0, 1));
        MainActivity main = openTab();

        // the copy has not finished: the tab lists the moved documents but refuses to act
        assertFalse(SpUtil.getBoolean(main, "isFileCopyFinish"));
        assertEquals(Arrays.asList("Old notes", "Old scan"), shown(main));
        tab(main).findViewById(R.id.iv_check_all).performClick();
        assertEquals(context().getString(R.string.str_migrate_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.llWordDelete.getVisibility());

        // Once the flag turns true, the only type-1 document is the moved scan: it holds two
        // pages, unlike Old notes with one.
        TestSupport.waitFor(() -> SpUtil.getBoolean(main, "isFileCopyFinish"));
        GeneralTableModel moved = FileOperationController.getInstance().queryGeneralTableWithCondition(1, "==").get(0);
        assertEquals(2, moved.getFilePage());
        FileItemTableModel second = moved.getFileItemTableModelList().get(1);
        // The second page's picture is found from its folder plus the file name for its stored
        // filter position; its centre pixel (30, 40 of 60 by 80) must still be blue, so the pages
        // kept their order.
        Bitmap copied = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(second)
                + FileCommonUtils.getFileName(second.getExtensionFieldBean().getFilterSelectedPos()));
        assertColour(Color.BLUE, copied.getPixel(30, 40));
        // The cover only has to decode as an image; its colour is not checked here.
        assertNotNull(BitmapFactory.decodeFile(moved.getCoverPic()));
        // the old text document opens showing its text
        row(main, 0).performClick();
        TextExtractActivity text = TestSupport.followNext();
        TestSupport.waitFor(() -> TestSupport.visibleTexts(text.getWindow().getDecorView()).contains("FIRST LINE\nSECOND LINE"));
        // Once the copy is done, check-all works again and shows the delete bar.
        tab(main).findViewById(R.id.iv_check_all).performClick();
        assertEquals(View.VISIBLE, main.llWordDelete.getVisibility());
    }

    @Test
    public void storeReadsBackPagesAndFieldsAndKeepsTheTypeConditions() {
        // No name is set, so the store names the document from its child type; the check below
        // only needs the name to start with the type string for 905.
        GeneralTableModel doc = new GeneralTableModel();
        doc.setFileType(9);
        doc.setFileChildType(905);
        FileItemTableModel first = page(Color.RED);
        ExtensionFieldBean fields = first.getExtensionFieldBean();
        fields.setFilterSelectedPos(2);
        fields.setPointStr("1,2,3,");
        fields.setLength(2.5);
        fields.setCompany("cm");
        FileItemTableModel second = page(Color.GREEN);
        doc.getFileItemTableModelList().addAll(Arrays.asList(first, second));
        // A saved image document answers Boolean.TRUE, while the text document below answers with
        // the document object itself.
        assertEquals(Boolean.TRUE, save(doc));
        GeneralTableModel text = new GeneralTableModel();
        text.setFileType(2);
        text.getFileItemTableModelList().add(page(Color.WHITE));
        assertEquals(text, save(text)); // text and table results answer with the saved document
        // A type-3 certificate and a type-13 ID photo are added for the condition queries at the
        // end.
        save("Certificate", 3, 301, Color.BLUE);
        save("ID photo", 13, 0, Color.BLUE);

        GeneralTableModel back = FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").get(0);
        assertTrue(back.getFileName().startsWith(com.braredor.common.weight.FileTypeManager.getFileNameType(905)));
        assertEquals(2, back.getFilePage());
        // Pages come back in the order they were saved, matched by their result folder names.
        assertEquals(Arrays.asList(first.getResultPath(), second.getResultPath()),
                Arrays.asList(back.getFileItemTableModelList().get(0).getResultPath(), back.getFileItemTableModelList().get(1).getResultPath()));
        ExtensionFieldBean read = back.getFileItemTableModelList().get(0).getExtensionFieldBean();
        // Each extension field set on the first page has to survive the round trip, including the
        // double length, compared exactly.
        assertEquals(2, read.getFilterSelectedPos());
        assertEquals("1,2,3,", read.getPointStr());
        assertEquals(2.5, read.getLength(), 0);
        assertEquals("cm", read.getCompany());
        // The cover is drawn from page one, so its pixel at (5, 5) reads red.
        assertColour(Color.RED, BitmapFactory.decodeFile(back.getCoverPic()).getPixel(5, 5));

        // saving again updates in place: pages dropped by the editor are gone, the cover follows page one
        back.getFileItemTableModelList().remove(0);
        // Saving the read-back object updates its row instead of adding one: the store still holds
        // four documents afterwards.
        save(back);
        GeneralTableModel again = FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").get(0);
        assertEquals(1, again.getFileItemTableModelList().size());
        assertEquals(1, again.getFilePage());
        // With the red page removed, the cover is made again from the green page that is now
        // first.
        assertColour(Color.GREEN, BitmapFactory.decodeFile(again.getCoverPic()).getPixel(5, 5));
        assertEquals(4, FileOperationController.getInstance().queryGeneralTable().size());

        FileOperationController store = FileOperationController.getInstance();
        // The four documents have types 9, 2, 3 and 13. "== 3" gives Certificate only, "!= 3" the
        // other three, and the array form with "!=" leaves out both 3 and 13, giving two. Search
        // adds name matching to the condition: "photo" finds ID photo under "!= 3" and nothing
        // under "!= 13".
        assertEquals(Arrays.asList("Certificate"), names(store.queryGeneralTableWithCondition(3, "==")));
        assertEquals(3, store.queryGeneralTableWithCondition(3, "!=").size());
        assertEquals(2, store.queryGeneralTableWithCondition(new int[]{3, 13}, "!=").size());
        assertEquals(Arrays.asList("ID photo"), names(store.searchGeneralTableWithCondition("photo", 3, "!=")));
        assertEquals(0, store.searchGeneralTableWithCondition("photo", 13, "!=").size());
    }
}
