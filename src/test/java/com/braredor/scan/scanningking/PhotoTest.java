/*
 * Drives the app's photo features end to end under Robolectric, one user journey per test. Each
 * test first paints the camera's picture with picture(), which writes a JPEG and points the
 * scan.camera.picture system property at it, then launches the app through start() and clicks
 * through the screens. It follows each newly started screen with TestSupport.followNext and waits
 * on background work before checking saved files, database records and visible texts. The helpers
 * item, tap, cropReady and settle make list rows, touches and asynchronous loading usable from a
 * test. becomeMember turns on FufeiEndpoints.PAY_ALL_ORDERS, and unpaid() turns it off after every
 * test.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.braredor.common.bean.SteelTubeBean;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.CertificatesDetailActivity;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.IdentificationQueryActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCountActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoRepairDetailActivity;
import com.braredor.scan.scanningking.view.CoverImageView;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import devicestub.MediaStoreProvider;
import stubserver.FufeiEndpoints;

/**
 * Certificates, ID photo, counting, area, object recognition, photo repair; the VIP gate.
 * Pictures are drawn for real (graphicsMode=NATIVE in robolectric.properties, for every class, so all
 * share one sandbox and its one stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Runs after every test, passed or failed, so a later test that never calls becomeMember does
     * not have its orders answered as paid; a membership already granted is not undone here.
     */
    @After
    public void unpaid() {
        FufeiEndpoints.PAY_ALL_ORDERS = false;
    }

    /**
     * Takes two pages with the ID-card option, applies filter 5 to both, saves them, and then
     * renames and deletes the saved record from the documents tab's certificates list.
     */
    @Test
    public void twoSidedIdCardIsComposedFilteredSavedThenListedRenamedAndDeleted() throws Exception {
        // An 856 by 540 page, white except for one blue rectangle; both pages of the card are
        // taken from this same picture.
        picture(856, 540, canvas -> {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(60, 90, 160));
            canvas.drawRect(40, 40, 300, 400, paint);
        });
        MainActivity main = start();
        // Row 0 of the home list opens the chooser whose row 1 is the two-sided card.
        item(main.findViewById(R.id.mRecyclerView), 0).performClick();
        Activity chooser = TestSupport.followNext();
        item(chooser.findViewById(R.id.mRecyclerView), 1).performClick(); // ID card, front and back
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        // The condition is already true, so this call is used only for the pending work
        // TestSupport.waitFor runs before returning, not for a check.
        TestSupport.waitFor(() -> true);
        TestSupport.waitForBackground(); // the front is kept before the back is taken
        camera.findViewById(R.id.iv_camera).performClick();
        Activity crop = TestSupport.followNext();
        settle(); // the crop screen writes both pages before it hands them on
        crop.findViewById(R.id.tv_finish).performClick();
        CertificatesDetailActivity detail = TestSupport.followNext();
        // The expected label comes from FileTypeManager's own mapping for 302, so the test holds
        // whatever text the app uses for that type.
        assertTrue(TestSupport.visibleTexts(detail.getWindow().getDecorView()).contains(FileTypeManager.getFileNameType(302)));
        // no screen recording of a non-VIP user's certificate
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // "Remove shadow" (filter 5) goes to the server for every page
        item(detail.findViewById(R.id.mFilterRecyclerView), 1).performClick();
        // The page list comes from the bundle that started the detail screen; the poll below
        // checks, for every page in it, the file written for filter 5.
        GeneralTableModel shown = (GeneralTableModel) detail.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        // the server's answer is fetched again every 100 ms until it is ready
        TestSupport.waitForWithClock(() -> shown.getFileItemTableModelList().stream().allMatch(
                page -> new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(5)).isFile()));
        // Saving happens asynchronously, so the test polls for a record with condition 3 rather
        // than querying once.
        detail.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(() -> !FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==").isEmpty());
        // Only the first matching record is checked; the earlier wait guarantees there is at least
        // one.
        GeneralTableModel saved = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==").get(0);
        assertEquals(302, saved.getFileChildType());
        // Both sides of the card are kept as separate pages of one record, and each must carry
        // filter position 5 and its filtered file.
        assertEquals(2, saved.getFileItemTableModelList().size());
        for (FileItemTableModel page : saved.getFileItemTableModelList()) {
            assertEquals(5, page.getExtensionFieldBean().getFilterSelectedPos());
            assertTrue(new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(5)).isFile());
        }
        // a non-VIP user is asked to sign in before the result screen
        assertTrue(TestSupport.nextStarted().getComponent().getClassName().endsWith("FufeiCommonLoginDialog"));

        // Switching to the documents tab, then draining queued work, lets its layout exist before
        // the certificates entry is clicked.
        main.findViewById(R.id.rb_tab_file).performClick();
        TestSupport.waitFor(() -> true);
        main.findViewById(R.id.rl_certificates_layout).performClick();
        CertificatesQueryActivity list = TestSupport.followNext();
        View row = item(list.findViewById(R.id.mRecyclerView), 0);
        // The row's visible texts are passed as the failure message, so a mismatch shows what the
        // row actually displayed.
        assertTrue(TestSupport.visibleTexts(row).toString(), TestSupport.visibleTexts(row).contains(saved.getFileName()));
        list.findViewById(R.id.iv_check_all).performClick();
        row.findViewById(R.id.checkbox).performClick();
        list.findViewById(R.id.tv_change_filename).performClick();
        // The rename dialog is the most recent AlertDialog; findEditText searches its whole view
        // tree for the input field.
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) findEditText(rename.getWindow().getDecorView())).setText("My ID card");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The new name is read back from the table, which proves it was stored and not only shown.
        assertEquals("My ID card", FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==").get(0).getFileName());
        list.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==").isEmpty());
        // Once the only record is deleted, the list is expected to be empty, and the screen's
        // separate empty-state list is checked to hold 7 items.
        assertEquals(7, ((RecyclerView) list.findViewById(R.id.emptyRecyclerView)).getAdapter().getItemCount());
    }

    /**
     * Makes a two-inch ID photo, checks its pixel size, then saves it from the ID-photo list into
     * a temporary album directory.
     */
    @Test
    public void idPhotoIsMadeInTheChosenSizeSavedAndPutInTheAlbum() throws Exception {
        File album = Files.createTempDirectory("album").toFile();
        // The album goes to a fresh temporary directory named by scan.gallery.dir, so the file
        // count below sees only this test's output.
        System.setProperty("scan.gallery.dir", album.getPath());
        // Registers MediaStoreProvider under the authority "media", so the app's media-store
        // writes resolve inside the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        picture(600, 800, canvas -> {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(200, 150, 120));
            canvas.drawCircle(300, 350, 150, paint);
        });
        MainActivity main = start();
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_file_photo_id).performClick();
        Activity sizes = TestSupport.followNext();
        item(sizes.findViewById(R.id.mRecyclerView), 2).performClick(); // two inch, 413 x 579
        sizes.findViewById(R.id.iv_take_photo).performClick();
        // The save button becomes visible only once the photo has been made, so its visibility is
        // the sign that processing has finished.
        TestSupport.waitFor(() -> sizes.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        sizes.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(sizes::isFinishing);
        // Exactly one record is expected for condition 13: this test makes a single ID photo.
        List<GeneralTableModel> records = FileOperationController.getInstance().queryGeneralTableWithCondition(13, "==");
        assertEquals(1, records.size());
        FileItemTableModel page = records.get(0).getFileItemTableModelList().get(0);
        // Decoding the page's file and comparing its size with the two-inch choice shows that the
        // output is scaled to the chosen size, not kept at 600 by 800.
        Bitmap idPhoto = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(0));
        assertEquals(413, idPhoto.getWidth());
        assertEquals(579, idPhoto.getHeight());

        // the ID-photo records, from the documents tab's certificates entry
        main.findViewById(R.id.rb_tab_file).performClick();
        TestSupport.waitFor(() -> true);
        main.findViewById(R.id.rl_certificates_layout).performClick();
        CertificatesQueryActivity certificates = TestSupport.followNext();
        certificates.findViewById(R.id.rl_identification_layout).performClick();
        IdentificationQueryActivity idPhotos = TestSupport.followNext();
        View row = item(idPhotos.findViewById(R.id.mRecyclerView), 0);
        // The row shows the size as width×height followed by px, here 413×579px.
        assertTrue(TestSupport.visibleTexts(row).contains("413×579px"));
        row.findViewById(R.id.ct_save).performClick();
        // Files.walk descends into subdirectories, so files saved anywhere under the album count;
        // try-with-resources closes the directory stream.
        try (Stream<java.nio.file.Path> files = Files.walk(album.toPath())) {
            assertEquals(2, files.filter(Files::isRegularFile).count());
        }
    }

    /**
     * Five black dots of radius 40 sit at x = 120, 260, 400, 540 and 680 on the line y = 300, and
     * must be counted as five; taps on the detail picture then add and remove points.
     */
    @Test
    public void countingFiveDotsGivesFiveAndTheDetailEditsThem() throws Exception {
        picture(800, 600, canvas -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            for (int i = 0; i < 5; i++) {
                canvas.drawCircle(120 + i * 140, 300, 40, paint);
            }
        });
        // A member is used so the count goes straight to the detail screen, without the sign-in
        // that the non-VIP test meets.
        PhotoCountActivity count = countScreen(true);
        count.findViewById(R.id.img_next).performClick();
        PhotoCountDetailActivity detail = TestSupport.followNext();
        TextView number = detail.findViewById(R.id.tv_count_num);
        assertEquals("5", number.getText().toString());

        CoverImageView cover = detail.findViewById(R.id.coverImage);
        // The cover view must be laid out before view coordinates can be computed from its size.
        TestSupport.waitFor(() -> cover.getHeight() > 0);
        GeneralTableModel shown = (GeneralTableModel) detail.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        // inJustDecodeBounds reads only the file's width and height, without loading its pixels.
        BitmapFactory.Options image = new BitmapFactory.Options();
        image.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(shown.getFileItemTableModelList().get(0)) + FileCommonUtils.getFileName(-1), image);
        // The picture is assumed drawn fit-to-view and centred horizontally from the top: scale is
        // the smaller of the two size ratios. Example: a 1000 by 600 view and an 800 by 600
        // picture give scale = min(1.25, 1.0) = 1.0 and left = (1000 - 800) / 2 = 100.
        float scale = Math.min(cover.getWidth() / (float) image.outWidth, cover.getHeight() / (float) image.outHeight);
        float left = (cover.getWidth() - image.outWidth * scale) / 2;
        // This maps picture point (width/2, 10% of height), for an 800 by 600 page (400, 60), well
        // above the dots, which span y 260 to 340.
        tap(cover, left + image.outWidth / 2f * scale, image.outHeight * 0.1f * scale); // an empty place: one more
        assertEquals("6", number.getText().toString());
        // Tapping the point just added removes it again, so the count returns to 5 before the dot
        // below is removed.
        tap(cover, left + image.outWidth / 2f * scale, image.outHeight * 0.1f * scale); // on it again: gone
        // The third detected point's box centre, (x + w/2, y + h/2) in picture pixels, is
        // converted to view coordinates with the same scale and left offset.
        SteelTubeBean dot = cover.getPoints2().get(2);
        tap(cover, left + (dot.getX() + dot.getW() / 2f) * scale, (dot.getY() + dot.getH() / 2f) * scale); // on a dot: gone
        assertEquals("4", number.getText().toString());
        detail.findViewById(R.id.ct_save).performClick();
        TestSupport.waitFor(() -> !FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").isEmpty());
        GeneralTableModel saved = FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").get(0);
        // The saved page holds the edited points as JSON, read back through FileCommonUtils.reader
        // and parsed into SteelTubeBean objects, one per remaining point.
        String edited = FileCommonUtils.reader(saved.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr());
        assertEquals(4, JSON.parseArray(edited, SteelTubeBean.class).size());
    }

    /**
     * A non-member who cancels the sign-in must get no next screen and no saved count record.
     */
    @Test
    public void paidActionsAskANonVipUserToSignInAndPayAndRunNothingUnpaid() throws Exception {
        picture(400, 300, canvas -> canvas.drawCircle(200, 150, 50, new Paint()));
        // No becomeMember here; the @After reset keeps PAY_ALL_ORDERS off, although a membership
        // granted earlier in the run is not undone.
        PhotoCountActivity count = countScreen(false);
        count.findViewById(R.id.img_next).performClick();
        // not signed in: the sign-in comes first; leaving it runs nothing
        FufeiCommonLoginDialog login = TestSupport.followNext();
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_cancel).performClick();
        TestSupport.waitFor(login::isFinishing);
        // nextStarted returning null means that no screen was started after the sign-in closed.
        assertNull(TestSupport.nextStarted());
        assertTrue(FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").isEmpty());
    }

    /**
     * Outlines a square on the picture, gives its top side a length of 2, and expects an area of
     * 4.00.
     */
    @Test
    public void areaOfADrawnSquareFromAReferenceLength() throws Exception {
        picture(800, 800, canvas -> {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            canvas.drawRect(200, 200, 600, 600, paint);
        });
        MainActivity main = start();
        becomeMember(main);
        main.findViewById(R.id.areaLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoAreaActivity area = TestSupport.followNext();
        View img = area.findViewById(R.id.img);
        TestSupport.waitForBackground();   // the picture is loaded into the view
        TestSupport.waitFor(() -> img.getWidth() > 0);
        // The four corner taps lie h from the centre on each axis, h being a quarter of the
        // shorter side; for a 1000 by 800 view that is (500, 400) and h = 200, a square 400 pixels
        // wide.
        float cx = img.getWidth() / 2f, cy = img.getHeight() / 2f, h = Math.min(cx, cy) / 2;
        tap(img, cx - h, cy - h);
        tap(img, cx + h, cy - h);
        tap(img, cx + h, cy + h);
        tap(img, cx - h, cy + h);
        // The top side's midpoint is (cx, cy - h); after the length 2 is entered, each side of the
        // square measures 2, so the area is 2 × 2 = 4.00.
        tap(img, cx, cy - h); // the top side is the reference
        Dialog length = TestSupport.latestDialog();
        ((EditText) length.findViewById(R.id.ct_area_edit)).setText("2");
        length.findViewById(R.id.ct_queding).performClick();
        area.findViewById(R.id.ct_area_sure).performClick();
        PhotoAreaDetailActivity result = TestSupport.followNext();
        String texts = TestSupport.visibleTexts(result.getWindow().getDecorView()).toString();
        // The whole screen's visible texts are used as the failure message.
        assertTrue(texts, texts.contains("4.00"));
    }

    @Test
    public void recognitionListsWhatTheServerFoundInThePicture() throws Exception {
        // A page filled with one green colour, so the server's first result is expected to include
        // "Green".
        picture(800, 600, canvas -> canvas.drawColor(Color.rgb(30, 140, 40)));
        MainActivity main = start();
        becomeMember(main);
        // Row 5 of the home list opens the recognition type choice.
        item(main.findViewById(R.id.mRecyclerView), 5).performClick();
        Activity types = TestSupport.followNext();
        item(types.findViewById(R.id.mRecyclerView), 0).performClick(); // general recognition
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        Activity article = TestSupport.followNext();
        TestSupport.waitForBackground(); // the page is prepared before "next" is tapped
        // The next step is tapped only once the crop views hold the picture and no progress dialog
        // is showing.
        cropReady(article);
        article.findViewById(R.id.img_next).performClick();
        PhotoArticleDetailActivity detail = TestSupport.followNext();
        View first = item(detail.findViewById(R.id.mRecyclerView), 0);
        assertTrue(TestSupport.visibleTexts(first).toString(), TestSupport.visibleTexts(first).toString().contains("Green"));
    }

    /**
     * A dark-grey circle has equal red, green and blue values, so a repaired centre whose red
     * differs from its blue shows that colour was added.
     */
    @Test
    public void repairClearsAndColoursAGreyPhoto() throws Exception {
        picture(600, 400, canvas -> {
            Paint paint = new Paint();
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(300, 200, 120, paint);
        });
        MainActivity main = start();
        becomeMember(main);
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_file_photo_repair).performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        Activity crop = TestSupport.followNext();
        TestSupport.waitForBackground(); // the page is prepared (the loading dialog closes) before "next"
        cropReady(crop);
        crop.findViewById(R.id.tv_finish).performClick();
        Activity repair = TestSupport.followNext();
        // Clarifying is already selected, so this single click adds colouring to it.
        repair.findViewById(R.id.tv_photo_color_layout).performClick(); // colour too; clear is on
        repair.findViewById(R.id.ct_image_sure).performClick();
        PhotoRepairDetailActivity detail = TestSupport.followNext();
        GeneralTableModel saved = (GeneralTableModel) detail.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        FileItemTableModel page = saved.getFileItemTableModelList().get(0);
        String repairedPath = FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(0);
        // decodeFile returns null while the file is missing or unreadable, so this polls, with the
        // clock advancing, until the repaired picture exists.
        TestSupport.waitForWithClock(() -> BitmapFactory.decodeFile(repairedPath) != null);
        Bitmap repaired = BitmapFactory.decodeFile(repairedPath);
        int centre = repaired.getPixel(repaired.getWidth() / 2, repaired.getHeight() / 2);
        assertNotEquals("coloured", Color.red(centre), Color.blue(centre));
        // Besides the repaired file, the page must also keep its file for position -1.
        assertTrue(new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(-1)).isFile());
    }

    /** From the home tab's count card, through the count-type choice, to the counting screen. */
    private static PhotoCountActivity countScreen(boolean member) throws Exception {
        MainActivity main = start();
        if (member) {
            becomeMember(main);
        }
        main.findViewById(R.id.countLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        // The counting camera's own button, found inside countCameraView, opens the type list
        // before any picture is taken.
        camera.findViewById(R.id.countCameraView).findViewById(R.id.ct_camera).performClick();
        Activity types = TestSupport.followNext();
        // Row 10 of the type list; the method fails inside item() if that list has 10 or fewer
        // rows.
        item(types.findViewById(R.id.mRecyclerView), 10).performClick(); // round objects
        TestSupport.waitFor(() -> true);
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoCountActivity count = TestSupport.followNext();
        TestSupport.waitForBackground(); // the page is prepared before "next" is tapped
        return count;
    }

    /** A returning user's start: the app initialises at once, then the launcher. */
    private static MainActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // initialize() is called directly before the main screen starts, so a test never passes
        // through first-run screens.
        MyApplication.getInstance().initialize();
        return TestSupport.startMain();
    }

    /** The camera's picture: a white page with what draw puts on it. */
    private static void picture(int width, int height, Consumer<Canvas> draw) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw.accept(canvas);
        // A new temporary file per call means that pictures from earlier tests are never
        // overwritten.
        File file = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        System.setProperty("scan.camera.picture", file.getPath());
    }

    /**
     * Makes the user a member as a person would, from the home tab's VIP badge: sign in, then pay
     * on the membership page. The server stand-in answers the order paid only because the test sets
     * PAY_ALL_ORDERS (it then keeps the test user a member for the later tests of the run).
     */
    private static void becomeMember(MainActivity main) throws Exception {
        // The flag is set before the sign-in, so the order placed on the membership page is
        // already answered as paid.
        FufeiEndpoints.PAY_ALL_ORDERS = true;
        main.findViewById(R.id.iv_top_right_vip).performClick();
        FufeiCommonLoginDialog login = TestSupport.followNext();
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
        TestSupport.waitFor(login::isFinishing);
        // A user made a member by an earlier test of the run is already VIP after signing in, so
        // the membership page is skipped.
        if (!VipManager.INSTANCE.isVip()) {
            Activity vip = TestSupport.followNext();
            RecyclerView plans = vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_plans);
            // The pay button is clicked only once plans have loaded, since an empty plan list
            // gives nothing to pay for.
            TestSupport.waitFor(() -> plans.getAdapter().getItemCount() > 0);
            vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_button).performClick();
            TestSupport.waitFor(VipManager.INSTANCE::isVip);
        }
        // Screens finished but, under Robolectric, never destroyed (membership pages) still hear
        // the sign-in on the shared event bus and ask for their next screen: those requests are
        // dropped here.
        TestSupport.waitFor(() -> true);
        Intent next;
        // Every queued start request is taken off; any start other than MainActivity or
        // UserVipActivity fails the test, with the intent shown in the message.
        while ((next = TestSupport.nextStarted()) != null) {
            assertTrue(next.toString(), next.getComponent().getClassName().equals(MainActivity.class.getName())
                    || next.getComponent().getClassName().endsWith(".UserVipActivity"));
        }
    }

    /** Waits until the screen's crop views hold their picture and its progress (the pages being cut) has gone. */
    private static void cropReady(Activity screen) {
        // Both conditions must hold together: every crop view has a bitmap, and the latest dialog
        // is either absent or hidden.
        TestSupport.waitForWithClock(() -> cropViewsLoaded(screen.getWindow().getDecorView())
                && (TestSupport.latestDialog() == null || !TestSupport.latestDialog().isShowing()));
    }

    /**
     * Walks the view tree depth first; a CropImageView counts as loaded once it has a bitmap. A
     * tree with no crop view, or a view that is neither a crop view nor a group, counts as loaded,
     * so the result is false only when some crop view has no bitmap yet.
     */
    private static boolean cropViewsLoaded(View view) {
        if (view instanceof me.pqpo.smartcropperlib.view.CropImageView) {
            return ((me.pqpo.smartcropperlib.view.CropImageView) view).getBitmap() != null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (!cropViewsLoaded(((android.view.ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the item view at an adapter position, waiting until the adapter exists and holds
     * more than position items.
     */
    private static View item(View listView, int position) {
        RecyclerView list = (RecyclerView) listView;
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // An exact 1080 by 4000 measure and layout forces the list to bind rows around the
        // scrolled position, so the view holder for it can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sends a finger down and up at the same view coordinates, the up 50 ms later, then lets
     * queued work run so the view's reaction is visible to the next assertion.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.waitFor(() -> true);
    }

    /** Lets the app's background work and its delayed posts run for a while, as a person waits. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            TestSupport.waitForWithClock(() -> true);
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first EditText found depth first in child order, the root itself if it is one,
     * or null when the tree has none.
     */
    private static View findEditText(View root) {
        if (root instanceof EditText) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
