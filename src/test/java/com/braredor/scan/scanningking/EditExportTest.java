/*
 * Drives the scan, edit and save flow and the PDF tools from MainActivity under Robolectric with
 * native graphics. Results are checked in the store, on disk, in the exported PDF and DOCX files,
 * and in the album folder. Setup grants camera and storage permissions, points the camera at a
 * generated page picture through a system property and registers MediaStoreProvider over a cache
 * folder for the media authority. scanTwoPages and save chain the screens: camera, crop and edit,
 * then sign-in and a membership purchase before FileResultActivity. The After method switches off
 * the payment flag so membership does not carry into the next test.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.FileResultActivity;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.PhotoSortActivity;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.view.WaterMarkManager;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipFile;
import java.util.List;

import devicestub.MediaStoreProvider;
import stubserver.FufeiEndpoints;

/** Editing and saving a document, its result and export, and the PDF tools, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditExportTest {

    /**
     * Set anew before each test; the picture and watermark helpers use it as their context.
     */
    private Application app;
    /**
     * The folder the media provider writes album pictures into; album() lists its subfolders.
     */
    private File gallery;

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the native graphics runtime looks its Java classes up on first use, which fails when
        // that first use is on a worker thread (the exports draw there): use it here first
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Camera and storage are granted up front, so the scan and save flows never stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera is pointed at this 600 by 800 picture through a system property; the sort
        // test later points it at a different picture before adding a page.
        System.setProperty("scan.camera.picture", page("camera.jpg", "HELLO PAGE").getPath());
        gallery = new File(app.getCacheDir(), "gallery");
        gallery.mkdirs();
        // The gallery folder is handed over through a system property before the provider is
        // registered for the "media" authority.
        System.setProperty(MediaStoreProvider.GALLERY_PROPERTY, gallery.getPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void forgetMembership() {
        // The flag set in pay() is static, so without this reset a later test would start with
        // payments already accepted.
        FufeiEndpoints.PAY_ALL_ORDERS = false;
    }

    @Test
    public void scannedDocumentEditedSavedAndFoundInTheStore() throws Exception {
        PhotoEditActivity edit = scanTwoPages();
        // filter: black and white, on every page (the "all pages" box is ticked)
        edit.findViewById(R.id.tv_text_three).performClick();
        // The filter strip must hold six entries before it is scrolled; scrolling to position 4
        // brings the black-and-white entry among the laid-out children that childWithText
        // searches.
        RecyclerView strip = edit.findViewById(R.id.mRecyclerView);
        TestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 6);
        strip.scrollToPosition(4);
        TestSupport.waitFor(() -> childWithText(strip, "Black & white") != null);
        childWithText(strip, "Black & white").performClick();
        edit.findViewById(R.id.tv_filter_finish).performClick();
        // rename
        edit.findViewById(R.id.tv_center_text).performClick();
        AlertDialog rename = (AlertDialog) TestSupport.latestDialog();
        TestSupport.editText(rename.getWindow().getDecorView()).setText("Contract");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // delete the page on screen
        edit.findViewById(R.id.tv_text_five).performClick();
        // Deleting the page on screen leaves one page, which the result screen's "1 pages" text
        // confirms.
        TestSupport.latestDialog().findViewById(R.id.tv_delete).performClick();

        FileResultActivity result = save(edit);
        assertTrue(TestSupport.visibleTexts(result.getWindow().getDecorView()).containsAll(List.of("Contract", "1 pages")));
        List<GeneralTableModel> stored = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "!=");
        assertEquals(1, stored.size());
        assertEquals("Contract", stored.get(0).getFileName());
        assertEquals(1, stored.get(0).getFileItemTableModelList().size());
        FileItemTableModel page = stored.get(0).getFileItemTableModelList().get(0);
        // The black-and-white filter is stored as position 3, and the same index names the
        // filtered picture file read below.
        assertEquals(3, page.getExtensionFieldBean().getFilterSelectedPos());
        // the filter's picture, which the result screen and the exports read, is black and white
        Bitmap bw = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(3));
        // At most 2 percent of the sampled pixels may have a red channel from 41 to 214. The
        // source picture's dark grey background (red 0x44) would fail this if the filter had not
        // been applied.
        assertTrue(greyShare(bw) < 0.02);
    }

    @Test
    public void savedDocumentExportsPdfWordAlbumAndLongPicture() throws Exception {
        FileResultActivity result = save(scanTwoPages());
        String name = ((TextView) result.findViewById(R.id.tv_file_name)).getText().toString();
        // Each export waits for the share dialog, then the file is looked up by the document's
        // name; the PDF has to have one page per scanned page.
        File pdf = exported(result, R.id.tv_export_pdf, name + ".pdf");
        assertEquals(2, new PdfReader(pdf.getPath()).getNumberOfPages());
        File word = exported(result, R.id.tv_export_word, name + ".docx");
        try (ZipFile docx = new ZipFile(word)) {
            // A second embedded image inside the docx shows that both pages went into the Word
            // file.
            assertNotNull(docx.getEntry("word/media/image2.jpeg"));
        }
        result.findViewById(R.id.tv_save_image).performClick();
        // Saving pictures adds one album file per page, and the long picture makes the third.
        TestSupport.waitFor(() -> album().size() == 2);
        result.findViewById(R.id.tv_save_long_image).performClick();
        // the file shows before its picture is all written
        TestSupport.waitFor(() -> album().size() == 3 && BitmapFactory.decodeFile(album().get(2).getPath()) != null);
        Bitmap page = BitmapFactory.decodeFile(album().get(0).getPath());
        Bitmap longPicture = BitmapFactory.decodeFile(album().get(2).getPath());
        // The long picture stacks the two pages, so its height is twice that of the first saved
        // page; both pages come from the same 600 by 800 source.
        assertEquals(2 * page.getHeight(), longPicture.getHeight());
        // shoot again: the camera for this type, with the tile's page cap
        result.findViewById(R.id.tv_photo_again).performClick();
        // Shooting again starts the camera with a cap of 40 pictures, read from the intent's
        // "bundle" extra.
        assertEquals(40, TestSupport.nextStarted().getBundleExtra("bundle").getInt("maxSelectPictureNum"));
    }

    @Test
    public void imagesToPdfThenWatermarkFromTheToolTab() throws Exception {
        // Both pictures land in the gallery folder, so the picker shows exactly these two cells.
        page("gallery/a.jpg", "FIRST");
        page("gallery/b.jpg", "SECOND");
        MainActivity main = TestSupport.startMain();
        RecyclerView tiles = main.findViewById(R.id.mRecyclerView);
        childWithText(tiles, "PDF tools").performClick();
        Activity tools = TestSupport.followNext();
        RecyclerView toolList = tools.findViewById(R.id.mRecyclerView);
        childWithText(toolList, "Images to PDF").performClick();
        Intent pick = TestSupport.nextStarted();
        Activity picker = TestSupport.follow(pick);
        RecyclerView images = picker.findViewById(R.id.iirv_list);
        TestSupport.waitFor(() -> pictures(images).size() == 2);
        for (View picture : pictures(images)) {
            picture.performClick();
        }
        picker.findViewById(R.id.tv_ok).performClick();
        // The picker's result code and intent are handed to the tools screen by hand through its
        // shadow, which moves the flow on to the crop screen.
        shadowOf(tools).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        confirmCrop(TestSupport.followNext());
        PhotoEditActivity edit = TestSupport.followNext();
        FileResultActivity result = save(edit);
        result.findViewById(R.id.tv_finish).performClick();
        // Finishing the result screen returns to MainActivity; followTo skips any other screens
        // started on the way.
        main = followTo(MainActivity.class);

        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_pdf_add_water_mark).performClick();
        Activity choose = TestSupport.followNext();
        ((RecyclerView) choose.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        // The document picked is the first row on the choosing screen, which in this test is the
        // one just saved from the two images.
        Activity theft = TestSupport.followNext();
        RecyclerView pages = theft.findViewById(R.id.mRecyclerView);
        // the pages show once loaded and sized (the watermark is sized to them)
        TestSupport.waitFor(() -> pages.getChildCount() > 0
                && pages.getChildAt(0).findViewById(R.id.fl_parent).getLayoutParams().height > 0);
        // Adds the text watermark "COPY" with font size 30, alpha slider at 50 and red; the check
        // below draws the expected mark with alpha 127 for that slider value.
        theft.findViewById(R.id.tv_add_theft).performClick();
        Dialog text = TestSupport.latestDialog();
        ((EditText) text.findViewById(R.id.et_theft_text)).setText("COPY");
        text.findViewById(R.id.ct_sure).performClick();
        ((SeekBar) theft.findViewById(R.id.mSeekBarFontSize)).setProgress(30);
        ((SeekBar) theft.findViewById(R.id.mSeekBarFontColorAlpha)).setProgress(50);
        theft.findViewById(R.id.text_color_red).performClick();
        theft.findViewById(R.id.tv_next).performClick();
        Activity preview = TestSupport.followNext();
        RecyclerView rows = preview.findViewById(R.id.mRecyclerView);
        TestSupport.waitFor(() -> rows.getChildCount() > 0
                && rows.getChildAt(0).findViewById(R.id.tv_water_mark).getVisibility() == View.VISIBLE);
        // The mark view's laid-out size on the preview is kept, so the expected mark can be drawn
        // at the same size.
        ViewGroup.LayoutParams mark = rows.getChildAt(0).findViewById(R.id.tv_water_mark).getLayoutParams();
        File pdf = exported(preview, R.id.tv_export_file,
                ((TextView) preview.findViewById(R.id.tv_center_text)).getText() + ".pdf");

        // the exported first page is the page's picture under the mark drawn with the chosen
        // text, size, alpha and colour
        GeneralTableModel document = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "!=").get(0);
        FileItemTableModel first = document.getFileItemTableModelList().get(0);
        Bitmap picture = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(first)
                + FileCommonUtils.getFileName(first.getExtensionFieldBean().getFilterSelectedPos()));
        // The exported page is taken from the first image object on page one of the PDF.
        Bitmap exported = firstPageImage(pdf);
        Bitmap expected = watermarked(picture, mark, 30, 127);
        // The mean of the largest channel difference over the mark's pixels has to stay under 20
        // out of 255, which allows for JPEG loss but not for a wrong text, size, alpha or colour.
        assertTrue(markDistance(exported, expected, picture) < 20);
    }

    @Test
    public void editScreenSortsAddsReplacesCropsAndSignsPages() throws Exception {
        PhotoEditActivity edit = scanTwoPages();
        List<FileItemTableModel> before = new ArrayList<>(pages(edit));
        // sort: the second page moved to the front, confirmed
        edit.findViewById(R.id.tv_text_one).performClick();
        PhotoSortActivity sort = TestSupport.followNext();
        // movePage is called on the sort screen directly; the toolbar menu confirms it, and the
        // edit screen's list is polled until its first page is the former second one.
        sort.movePage(1, 0);
        sort.findViewById(R.id.toolbar_menu).performClick();
        TestSupport.waitFor(() -> pages(edit).get(0).getResultPath().equals(before.get(1).getResultPath()));
        assertEquals(before.get(0).getResultPath(), pages(edit).get(1).getResultPath());
        // add a page at the end: camera, crop, back into the document
        System.setProperty("scan.camera.picture", page("added.jpg", "ADDED").getPath());
        // The list item at position 2 of the add menu opens the camera for a single page.
        edit.findViewById(R.id.tv_right_text).performClick();
        ((AlertDialog) TestSupport.latestDialog()).getListView().performItemClick(null, 2, 2);
        Activity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        // One shot is kept, then finish sends it through crop and back into the edit list as a
        // third page, after the two sorted ones.
        TestSupport.waitFor(() -> kept(camera) == 1);
        camera.findViewById(R.id.tv_finish).performClick();
        confirmCrop(TestSupport.followNext());
        TestSupport.waitFor(() -> pages(edit).size() == 3);
        assertEquals(before.get(0).getResultPath(), pages(edit).get(1).getResultPath());
        FileItemTableModel added = pages(edit).get(2);
        // The added page is a new object, not one of the two pages scanned first.
        assertFalse(before.contains(added));
        // replace the page on screen (the added one, shown after adding) with a new shot
        edit.findViewById(R.id.tv_text_two).performClick();
        // The replacing camera needs no finish tap: a single shot goes straight to the crop
        // screen.
        Activity again = TestSupport.followNext();
        again.findViewById(R.id.iv_camera).performClick();
        confirmCrop(TestSupport.followNext());
        // The slot is compared by identity, so the wait ends once a different page object has
        // replaced the added one; its folder differs as well.
        TestSupport.waitFor(() -> pages(edit).get(2) != added);
        assertEquals(3, pages(edit).size());
        assertFalse(pages(edit).get(2).getResultPath().equals(added.getResultPath()));
        assertEquals(before.get(1).getResultPath(), pages(edit).get(0).getResultPath());
        // crop again: the page on screen turned a quarter, confirmed; its cut picture lies landscape
        List<FileItemTableModel> uncropped = pages(edit);
        // Before the turn, the cut picture of the page on screen is portrait, like the 600 by 800
        // source.
        Bitmap upright = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(uncropped.get(2)) + FileCommonUtils.getFileName(0));
        assertTrue(upright.getWidth() < upright.getHeight());
        edit.findViewById(R.id.tv_text_six).performClick();
        Activity crop = TestSupport.followNext();
        // Waits for the crop screen's progress dialog to close and for background loading, so the
        // quarter turn acts on the loaded picture.
        TestSupport.waitFor(() -> TestSupport.latestDialog() == null || !TestSupport.latestDialog().isShowing());
        TestSupport.waitForBackground();   // the page's picture is loaded into the crop view
        // The turn button on the crop screen rotates the page a quarter; after the confirm, the
        // cut picture has to be wider than tall.
        crop.findViewById(R.id.tv_text_three).performClick();
        confirmCrop(crop);
        // pages(edit) returns the activity's own list, so a new list object means the crop result
        // has been applied.
        TestSupport.waitFor(() -> pages(edit) != uncropped);
        Bitmap cut = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(pages(edit).get(2)) + FileCommonUtils.getFileName(0));
        assertTrue(cut.getWidth() > cut.getHeight());
        // signature from the album: picked, cut out, put on the page on screen, saved into its file
        page("gallery/sign.jpg", "SIGNED");
        edit.findViewById(R.id.tv_text_four).performClick();
        TestSupport.latestDialog().findViewById(R.id.tv_sign_album).performClick();
        Intent pick = TestSupport.nextStarted();
        Activity picker = TestSupport.follow(pick);
        RecyclerView images = picker.findViewById(R.id.iirv_list);
        TestSupport.waitFor(() -> pictures(images).size() == 1);
        pictures(images).get(0).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // As in the PDF flow, the picker's result is handed back by hand, this time to the edit
        // screen, which opens the signature crop.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity signCrop = TestSupport.followNext();
        signCrop.findViewById(R.id.tv_right_text).performClick();
        Activity sign = TestSupport.followNext();
        View finish = sign.findViewById(R.id.sl_finish);
        // The sticker layout has more than one child once the signature has been placed on the
        // page.
        TestSupport.waitFor(() -> ((ViewGroup) sign.findViewById(R.id.rl_sticker_layout)).getChildCount() > 1);
        FileItemTableModel signedPage = pages(edit).get(2);
        File signedFile = new File(FileCommonUtils.getAbsolutePath(signedPage) + FileCommonUtils.getFileName(0));
        // The page's file is decoded before finishing, so the comparison shows that finishing
        // rewrote it.
        Bitmap unsigned = BitmapFactory.decodeFile(signedFile.getPath());
        finish.performClick();
        TestSupport.waitFor(sign::isFinishing);
        assertFalse(unsigned.sameAs(BitmapFactory.decodeFile(signedFile.getPath())));
    }

    @Test
    public void leavingTheEditScreenUnsavedAsksFirst() throws Exception {
        PhotoEditActivity edit = scanTwoPages();
        // Back on an unsaved document raises a prompt and keeps the screen open; only the prompt's
        // confirm finishes it.
        edit.findViewById(R.id.iv_back).performClick();
        Dialog prompt = TestSupport.latestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(edit.isFinishing());
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertTrue(edit.isFinishing());
    }

    /** Home → document scan → two shots in batch mode → crop → the edit screen. */
    private PhotoEditActivity scanTwoPages() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.fileScanLayout).performClick();
        Activity camera = TestSupport.followNext();
        // tv_multiple_model switches the camera into batch mode, so both shots are kept before
        // finish is tapped.
        camera.findViewById(R.id.tv_multiple_model).performClick();
        View shutter = camera.findViewById(R.id.iv_camera);
        View done = camera.findViewById(R.id.tv_finish);
        shutter.performClick();
        // Each shot is awaited through the camera's page list, so the second tap does not fire
        // while the first shot is still being kept.
        TestSupport.waitFor(() -> kept(camera) == 1);
        shutter.performClick();
        TestSupport.waitFor(() -> kept(camera) == 2);
        done.performClick();
        confirmCrop(TestSupport.followNext());
        PhotoEditActivity edit = TestSupport.followNext();
        // The edit screen counts as ready once its page list has at least one item.
        TestSupport.waitFor(() -> ((RecyclerView) edit.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        return edit;
    }

    /** Confirms the crop screen once its progress (the pages being cut) has gone. */
    private static void confirmCrop(Activity crop) {
        // latestDialog may be null if no dialog was shown; either null or a hidden dialog means
        // cutting is over.
        TestSupport.waitFor(() -> TestSupport.latestDialog() == null || !TestSupport.latestDialog().isShowing());
        crop.findViewById(R.id.tv_finish).performClick();
    }

    /** Save is for members: sign in, then buy on the membership page (the server stand-in answers paid). */
    private FileResultActivity save(PhotoEditActivity edit) throws Exception {
        TestSupport.waitForBackground();   // the pages' filters are done
        // The progress bar may be missing from the screen's views; a null counts as finished.
        TestSupport.waitFor(() -> edit.findViewById(R.id.progressBar) == null
                || edit.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // Save leads to the sign-in screen first, and pay() walks through sign-in and purchase.
        edit.findViewById(R.id.rl_save_file_layout).performClick();
        pay();
        // Other screens may start before the result screen, so followTo waits for that class in
        // particular.
        return followTo(FileResultActivity.class);
    }

    private static void pay() throws Exception {
        Activity login = TestSupport.followNext();
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
        Activity vip = TestSupport.followNext();
        View pay = vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_button);
        // The pay button is used only once it shows some text.
        TestSupport.waitFor(() -> TestSupport.visibleTexts(pay).size() > 0);
        // Set just before the click, so the order this click places is answered as paid;
        // forgetMembership clears it again.
        FufeiEndpoints.PAY_ALL_ORDERS = true;
        pay.performClick();
        // The wait lasts until VipManager reports membership, so the result screen is reached as a
        // member.
        TestSupport.waitFor(VipManager.INSTANCE::isVip);
    }

    /**
     * Starts the screen of that class the app asks for next; screens a real device would have
     * destroyed already (finished screens still hear the payment) may ask for others first.
     */
    private static <T extends Activity> T followTo(Class<T> cls) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and keeps polling until one targets cls; intents
        // for other classes are skipped.
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted()) != null
                && next[0].getComponent().getClassName().equals(cls.getName()));
        return TestSupport.follow(next[0]);
    }

    /** Taps an export button and waits for the share sheet; the file made for the named document. */
    private static File exported(Activity screen, int button, String name) {
        // The dialog on screen before the tap is remembered, so an older share dialog is not
        // mistaken for the new one.
        Dialog before = TestSupport.latestDialog();
        screen.findViewById(button).performClick();
        TestSupport.waitFor(() -> TestSupport.latestDialog() != before && TestSupport.latestDialog().isShowing()
                && TestSupport.latestDialog().findViewById(com.jk.fufeicommon.R.id.fufei_share_title) != null);
        // Dismissed, so a later export waits for a fresh dialog.
        TestSupport.latestDialog().dismiss();
        // The path is built from the root file folder and the expected name, not read from the
        // dialog, so a file under another name fails the caller's check.
        return new File(FileCommonUtils.getRootFilePath(), name);
    }

    /** The pictures saved to the device's album, oldest first. */
    private List<File> album() {
        List<File> files = new ArrayList<>();
        // Only subfolders are searched, and a null from listFiles is treated as an empty album.
        File[] albums = gallery.listFiles(File::isDirectory);
        for (File dir : albums == null ? new File[0] : albums) {
            files.addAll(Arrays.asList(dir.listFiles()));
        }
        // Sorted by file name, so indexes 0 to 2 pick the same files on every run.
        files.sort(Comparator.comparing(File::getName));
        return files;
    }

    private Bitmap watermarked(Bitmap picture, ViewGroup.LayoutParams size, int fontSize, int alpha) {
        // Builds the expected mark with the app's own WaterMarkManager at the preview view's size,
        // in the colour color_EC6B66, then lays it over the picture with BitmapUtil.combineBitmap.
        WaterMarkManager mark = new WaterMarkManager(app, size.width, size.height, "COPY");
        mark.setFontSize(fontSize);
        mark.setFontAlpha(alpha);
        mark.setPaintColor(app.getResources().getColor(R.color.color_EC6B66));
        return BitmapUtil.combineBitmap(picture, mark.getmCurrentBitmap());
    }

    private static Bitmap firstPageImage(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        // Walks page one's resources to its XObject dictionary and takes the first entry's raw
        // stream bytes. Raw bytes skip the decoding of filters, so for a DCT-encoded image they
        // are the JPEG data and decode directly.
        PdfDictionary resources = (PdfDictionary) PdfReader.getPdfObject(reader.getPageN(1).get(PdfName.RESOURCES));
        PdfDictionary objects = (PdfDictionary) PdfReader.getPdfObject(resources.get(PdfName.XOBJECT));
        PdfName name = (PdfName) objects.getKeys().iterator().next();
        byte[] jpeg = PdfReader.getStreamBytesRaw((PRStream) PdfReader.getPdfObject(objects.get(name)));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * How far the exported page is from the expected one where the mark lies (the pixels where
     * the expected page differs from the plain picture): the mean of the largest channel
     * difference, 0 to 255.
     */
    private static double markDistance(Bitmap exported, Bitmap expected, Bitmap plain) {
        // Only the widths are compared; the loops take their bounds from plain, so exported and
        // expected must be at least that size.
        assertEquals(expected.getWidth(), exported.getWidth());
        long sum = 0;
        int marked = 0;
        // Every second pixel in each direction is sampled, a quarter of the pixels.
        for (int y = 0; y < plain.getHeight(); y += 2) {
            for (int x = 0; x < plain.getWidth(); x += 2) {
                // A pixel counts as part of the mark where expected and plain differ by more than
                // 24 in some channel; a red mark over white changes green and blue by far more
                // than that.
                if (distance(expected.getPixel(x, y), plain.getPixel(x, y)) > 24) {
                    sum += distance(exported.getPixel(x, y), expected.getPixel(x, y));
                    marked++;
                }
            }
        }
        // With no mark pixels the mean would be 0 over 0, so the test fails here instead.
        assertTrue(marked > 0);
        // For example, 300 mark pixels with differences summing to 1500 give 5.0.
        return sum / (double) marked;
    }

    /**
     * The largest single-channel difference, with alpha ignored: 0xFF102030 against 0xFF203010
     * gives max(16, 16, 32) = 32.
     */
    private static int distance(int p, int q) {
        return Math.max(Math.abs(Color.red(p) - Color.red(q)),
                Math.max(Math.abs(Color.green(p) - Color.green(q)), Math.abs(Color.blue(p) - Color.blue(q))));
    }

    /** The picker's picture cells (the others are date headings). */
    private static List<View> pictures(RecyclerView list) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Picture cells are told apart from date headings by holding iv_image; only laid-out
            // children are checked.
            if (list.getChildAt(i).findViewById(R.id.iv_image) != null) {
                cells.add(list.getChildAt(i));
            }
        }
        return cells;
    }

    /** The edit screen's pages, in its order. */
    @SuppressWarnings("unchecked")
    private static List<FileItemTableModel> pages(PhotoEditActivity edit) {
        try {
            // Reads the activity's private list field by reflection and returns that list itself,
            // so callers see later changes, and a list swapped in by the activity shows up as a
            // new object.
            Field pages = PhotoEditActivity.class.getDeclaredField("fileItemTableModelList");
            pages.setAccessible(true);
            return (List<FileItemTableModel>) pages.get(edit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pages the camera holds (its counter is set when a shot's animation ends, which may come first). */
    private static int kept(Activity camera) {
        try {
            // The field is looked up on the runtime class, since the camera activity's type is not
            // named here.
            Field pages = camera.getClass().getDeclaredField("fileItemTableModelList");
            pages.setAccessible(true);
            return ((List<?>) pages.get(camera)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Draws a dark grey 600 by 800 picture with a white 400 by 600 sheet and black text, saved as
     * JPEG at quality 95 under the cache folder. A name like gallery/a.jpg lands in the folder the
     * media provider serves.
     */
    private File page(String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 100, 500, 700, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        canvas.drawText(text, 130, 300, paint);
        File file = new File(app.getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Samples every fourth pixel and reads only the red channel. The divisor uses truncated sample
     * counts: 600 by 800 gives 150 times 200, 30000 samples.
     */
    private static double greyShare(Bitmap b) {
        int grey = 0;
        for (int y = 0; y < b.getHeight(); y += 4) {
            for (int x = 0; x < b.getWidth(); x += 4) {
                int v = Color.red(b.getPixel(x, y));
                // Red values from 41 to 214 count as grey; near-black and near-white fall outside.
                if (v > 40 && v < 215) {
                    grey++;
                }
            }
        }
        return grey / (double) ((b.getHeight() / 4) * (b.getWidth() / 4));
    }

    private static View childWithText(ViewGroup parent, String text) {
        // Returns the first laid-out child whose visible texts include the given text, or null;
        // items not laid out are never found, which is why the strip is scrolled first.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (TestSupport.visibleTexts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
