/*
 * Robolectric tests that start at MainActivity and drive camera and gallery capture through the
 * crop screen to the edit screen, checking the saved page images. Inputs are set up through system
 * properties: camera() sets CameraView.PICTURE_PROPERTY to a generated JPEG, and gallery() points
 * MediaStoreProvider at a folder. page() draws those pictures with known corners, so expected page
 * sizes follow from the corner geometry and are compared within 3%. tap, shoot, cropScreen,
 * confirm and returnResult wrap the screen steps, and StubServer routes record uploads.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.CountTypeActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.jk.camera.CameraView;
import com.jk.imageSlected.SelectedPictureActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import devicestub.MediaStoreProvider;
import stubserver.StubServer;

/** Capture (camera, gallery, recent photo, count type, page limits) and crop, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    /**
     * Holds the generated shots and gallery folders; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The app's background work (previews, crops) ends before the next test's app starts. */
    @After
    public void backgroundWorkDone() {
        TestSupport.waitForBackground();
    }

    /** A light page with lines of text, corners x0,y0..x3,y3 clockwise from top left, on a dark table. */
    private static File page(File file, int w, int h, float... corners) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A dark table (40,45,50) everywhere, then the near-white page quadrilateral; light()
        // later tells the two apart.
        canvas.drawColor(Color.rgb(40, 45, 50));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(235, 235, 230));
        Path path = new Path();
        // The outline visits the corners in argument order, as pairs at indices 0, 2, 4 and 6, and
        // close() returns to the first.
        path.moveTo(corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(corners[i], corners[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.rgb(30, 30, 30));
        // Line thickness scales with height: a picture 800 px high gives 10 px strokes.
        paint.setStrokeWidth(h / 80f);
        // Text lines sit at fractions t from 0.2 in steps of 0.1 down the page.
        for (float t = 0.2f; t < 0.8f; t += 0.1f) {
            // The left end point moves along the left edge, from corner 0 to corner 3; the right
            // one moves along corner 1 to corner 2.
            float lx = corners[0] + (corners[6] - corners[0]) * t;
            float ly = corners[1] + (corners[7] - corners[1]) * t;
            float rx = corners[2] + (corners[4] - corners[2]) * t;
            float ry = corners[3] + (corners[5] - corners[3]) * t;
            // Each line covers the middle 70% between the edge points: on a page from x 60 to 440,
            // it runs from 117 to 383.
            canvas.drawLine(lx + (rx - lx) * 0.15f, ly + (ry - ly) * 0.15f, lx + (rx - lx) * 0.85f, ly + (ry - ly) * 0.85f, paint);
        }
        // Creates the folder so the file can go into a directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
        }
        return file;
    }

    private void camera(float... page) throws Exception {
        // page[0] and page[1] are the picture's width and height, and page[2..9] are the corners
        // that copyOfRange(2, 10) hands to page(); nanoTime keeps each shot's file name distinct.
        File shot = page(new File(tmp.getRoot(), "shot" + System.nanoTime() + ".jpg"), (int) page[0], (int) page[1],
                Arrays.copyOfRange(page, 2, 10));
        // Read per shot: the two-shot test sets a new file between shots and gets pages of two
        // sizes.
        System.setProperty(CameraView.PICTURE_PROPERTY, shot.getPath());
    }

    private void gallery(File dir) {
        System.setProperty(MediaStoreProvider.GALLERY_PROPERTY, dir.getPath());
        // Registers the provider under the authority media, the one MediaStore URIs use, so
        // MediaStore queries go to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Batch mode: one tap on the shutter; once the page is kept, the finish button shows. */
    private static void shoot(CameraActivity camera) {
        camera.findViewById(R.id.iv_camera).performClick();
        TestSupport.waitFor(() -> true);
        TestSupport.waitForBackground();
        // Advances the main looper's clock by one second, running posts that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_finish).getVisibility());
    }

    private static PhotoCropActivity cropScreen() throws Exception {
        PhotoCropActivity crop = TestSupport.followNext();
        TestSupport.waitFor(() -> crop.mViewPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a person looks before tapping
        TestSupport.waitForBackground();   // every page's picture is loaded into its crop view
        return crop;
    }

    /** Confirms the crop screen and returns the document the edit screen opens with. */
    private static GeneralTableModel confirm(PhotoCropActivity crop) throws Exception {
        crop.findViewById(R.id.tv_finish).performClick();
        PhotoEditActivity edit = TestSupport.followNext();
        // The edit screen receives the document as a Serializable under filePictureList in the
        // bundle extra; the crop screen's own intent uses the same key for a list of pages, as the
        // last test reads.
        return (GeneralTableModel) edit.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
    }

    /** The page image a document keeps (getFileName(0) in the page's folder). */
    private static Bitmap pageImage(FileItemTableModel item) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(0));
        // Null when the file is missing or is not a readable image, which fails the test here.
        assertNotNull(bitmap);
        return bitmap;
    }

    private static void assertSize(int w, int h, Bitmap bitmap) {
        String size = bitmap.getWidth() + "x" + bitmap.getHeight();
        // Each side may be off by 3%: for a width of 400, 388 to 412 passes; the message shows the
        // actual size, such as 396x557.
        assertTrue(size, Math.abs(bitmap.getWidth() - w) <= w * 0.03 && Math.abs(bitmap.getHeight() - h) <= h * 0.03);
    }

    private static boolean light(int argb) {
        // The page colour 235,235,230 passes; the table 40,45,50 and the text 30,30,30 fail.
        return Color.red(argb) > 170 && Color.green(argb) > 170 && Color.blue(argb) > 170;
    }

    /** A tap on a row of a list, laid out as on a phone screen. */
    private static void tap(RecyclerView list, int position) {
        TestSupport.waitFor(() -> true);
        // Without an exact measure and layout, the list binds no rows and
        // findViewHolderForAdapterPosition returns null; 1080x1920 gives it a phone-sized window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen closes; the system hands its result to the screen that asked. */
    private static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Passes the finished screen's own intent as the request, with its result code and data,
        // to the caller's onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void aShotOfATiltedPageIsUploadedCroppedToThePageAndOpensTheEditor() throws Exception {
        // Tilted page: the top and bottom edges are sqrt(390² + 70²) ≈ 396 px and the sides
        // sqrt(90² + 550²) ≈ 557 px, the size checked below.
        camera(600, 800, 150, 100, 540, 170, 450, 720, 60, 650);
        StubServer server = StubServer.start();
        // Keeps the configured handler so the wrapper can record each request, delegate to it, and
        // be swapped back in finally.
        StubServer.Route upload = server.routeOf("api/upload/file");
        List<StubServer.Request> uploads = new ArrayList<>();
        server.route("api/upload/file", request -> {
            uploads.add(request);
            return upload.handle(request);
        });
        try {
            MainActivity main = TestSupport.startMain();
            main.findViewById(R.id.fileScanLayout).performClick();
            CameraActivity camera = TestSupport.followNext();
            camera.findViewById(R.id.iv_camera).performClick();
            GeneralTableModel doc = confirm(cropScreen());

            assertEquals(1, doc.getFileType());
            assertEquals(1, doc.getFileItemTableModelList().size());
            Bitmap page = pageImage(doc.getFileItemTableModelList().get(0));
            assertSize(396, 557, page);
            // Light pixels at two opposite corners show the dark table was cut away.
            assertTrue(light(page.getPixel(3, 3)) && light(page.getPixel(page.getWidth() - 4, page.getHeight() - 4)));
            TestSupport.waitFor(() -> uploads.size() == 1);
            assertEquals("scanningkingaaa", uploads.get(0).get("soft"));
            // Only the sign's length is checked, not its value.
            assertEquals(32, uploads.get(0).get("sign").length());
        } finally {
            server.route("api/upload/file", upload);
        }
    }

    @Test
    public void twoGalleryPicturesBecomeATwoPageImageToPdfDocument() throws Exception {
        File dir = tmp.newFolder("gallery");
        // Upright pages: a is 380x540 inside 500x700, and b is 540x380 inside 700x500.
        page(new File(dir, "a.jpg"), 500, 700, 60, 80, 440, 80, 440, 620, 60, 620);
        page(new File(dir, "b.jpg"), 700, 500, 80, 60, 620, 60, 620, 440, 80, 440);
        gallery(dir);
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.photoPDfLayout).performClick();
        SelectedPictureActivity picker = TestSupport.followNext();
        RecyclerView grid = picker.findViewById(R.id.iirv_list);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);   // the day's title, two pictures
        // Positions 1 and 2 pick both pictures, in that order.
        tap(grid, 1);
        tap(grid, 2);
        picker.findViewById(R.id.tv_ok).performClick();
        // Hands the picker's RESULT_OK lists back to MainActivity, which then opens the crop
        // screen.
        returnResult(main, picker);
        GeneralTableModel doc = confirm(cropScreen());

        assertEquals(5, doc.getFileType());
        List<String> sizes = new ArrayList<>();
        for (FileItemTableModel item : doc.getFileItemTableModelList()) {
            Bitmap page = pageImage(item);
            sizes.add(page.getWidth() + "x" + page.getHeight());
        }
        // Sorted so the check holds whichever page comes first.
        sizes.sort(null);
        assertEquals(Arrays.asList("380x540", "540x380"), sizes);
    }

    @Test
    public void theGalleryIsAskedForWhatIsLeftOfTheTypesPageLimit() throws Exception {
        camera(600, 800, 100, 120, 500, 120, 500, 680, 100, 680);
        gallery(tmp.newFolder("empty"));
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.textOcrLayout).performClick();
        CameraActivity text = TestSupport.followNext();
        text.findViewById(R.id.tv_multiple_model).performClick();
        shoot(text);
        text.findViewById(R.id.tv_picture).performClick();
        Intent pick = TestSupport.nextStarted();
        assertEquals(9, pick.getIntExtra("maxSelectedCount", 0));   // text recognition: 10 pages, one taken
        // A cancelled pick with no data adds nothing, and the crop screen still has the one shot.
        shadowOf(text).receiveResult(pick, Activity.RESULT_CANCELED, null);
        text.findViewById(R.id.tv_finish).performClick();
        PhotoCropActivity crop = cropScreen();
        assertEquals(1, crop.mViewPager.getAdapter().getItemCount());

        // Leaves the text camera; a fresh document-scan camera then has no pages taken.
        text.findViewById(R.id.tv_left_text).performClick();
        main.findViewById(R.id.fileScanLayout).performClick();
        CameraActivity scan = TestSupport.followNext();
        scan.findViewById(R.id.tv_picture).performClick();
        assertEquals(40, TestSupport.nextStarted().getIntExtra("maxSelectedCount", 0));   // document scan: 40
    }

    @Test
    public void cropButtonsActOnTheShownPageAndItIsCutAgainFromItsOriginal() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.fileScanLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.tv_multiple_model).performClick();
        // A 600x800 picture with a 400x560 page; the next one is 800x600 with a 700x400 page.
        camera(600, 800, 100, 120, 500, 120, 500, 680, 100, 680);
        shoot(camera);
        camera(800, 600, 50, 100, 750, 100, 750, 500, 50, 500);
        shoot(camera);
        camera.findViewById(R.id.tv_finish).performClick();
        PhotoCropActivity crop = cropScreen();
        // Shows the second page without animation, so the button acts on it at once.
        crop.mViewPager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> true);
        crop.findViewById(R.id.tv_text_two).performClick();     // all: the whole picture
        GeneralTableModel doc = confirm(crop);

        List<FileItemTableModel> pages = doc.getFileItemTableModelList();
        assertSize(400, 560, pageImage(pages.get(0)));
        // 800x600 rather than the auto-cropped 700x400 shows the page was cut again from the whole
        // original, while the first page keeps its 400x560 crop.
        assertSize(800, 600, pageImage(pages.get(1)));
    }

    @Test
    public void autoCropOffKeepsTheWholePictureAndReplaceSwapsThePage() throws Exception {
        camera(600, 800, 100, 120, 500, 120, 500, 680, 100, 680);
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.fileScanLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.tv_crop_text).performClick();      // auto-crop off
        camera.findViewById(R.id.tv_right_text).performClick();     // flash on
        assertEquals(CameraView.FLASH_ON, camera.<CameraView>findViewById(R.id.camera_view).getFlash());
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoCropActivity crop = cropScreen();

        // Set before replace, so the new shot is a different picture.
        camera(800, 600, 50, 100, 750, 100, 750, 500, 50, 500);
        crop.findViewById(R.id.tv_text_four).performClick();       // replace: shoot this page again
        CameraActivity again = TestSupport.followNext();
        again.findViewById(R.id.iv_camera).performClick();
        TestSupport.waitFor(again::isFinishing);
        // Waits until the crop screen is back with a crop view for the page.
        TestSupport.waitFor(() -> crop.mViewPager.getAdapter() != null && crop.findViewById(R.id.iv_crop_view) != null);
        GeneralTableModel doc = confirm(crop);

        // Still one page, so the shot replaced the page instead of being added.
        assertEquals(1, doc.getFileItemTableModelList().size());
        // The whole 800x600 picture, not its 700x400 page, so auto-crop stays off for the
        // replacement shot.
        assertSize(800, 600, pageImage(doc.getFileItemTableModelList().get(0)));
    }

    @Test
    public void countingTakesNothingBeforeItsTypeAndLeavingFirstGoesBackToTheTypePrompt() throws Exception {
        camera(600, 800, 100, 120, 500, 120, 500, 680, 100, 680);
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.countLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        View prompt = camera.findViewById(R.id.countCameraView);
        camera.findViewById(R.id.iv_camera).performClick();          // no count type yet: nothing is taken
        TestSupport.waitFor(() -> true);
        // nextStarted is null: the tap opened no screen.
        assertNull(TestSupport.nextStarted());
        prompt.findViewById(R.id.ct_camera).performClick();
        CountTypeActivity types = TestSupport.followNext();
        tap(types.findViewById(R.id.mRecyclerView), 2);                // rebar
        TestSupport.waitFor(types::isFinishing);
        TextView title = camera.findViewById(R.id.tv_file_type_text);
        // The camera's title shows the picked type once CountTypeActivity finishes.
        assertEquals(types.getString(R.string.str_rebar), title.getText().toString());

        camera.findViewById(R.id.tv_left_text).performClick();       // back to the type prompt, not out
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, prompt.getVisibility());
        camera.findViewById(R.id.tv_left_text).performClick();
        // The second back press finishes the camera.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aRecentPhotoIsOfferedToScanButASignatureShotOnlyReturnsItsPath() throws Exception {
        File dir = tmp.newFolder("recent");
        File recent = page(new File(dir, "recent.jpg"), 500, 700, 60, 80, 440, 80, 440, 620, 60, 620);
        gallery(dir);
        camera(600, 800, 100, 120, 500, 120, 500, 680, 100, 680);
        MainActivity main = TestSupport.startMain();
        RoutingTable.openCameraActivityForResult(main, 100008, 0, 999);
        CameraActivity sign = TestSupport.followNext();
        // No recent-photo popup is shown for this camera.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        sign.findViewById(R.id.iv_camera).performClick();
        TestSupport.waitFor(sign::isFinishing);
        // The shot's path comes back under the data extra with result code 999888, not RESULT_OK.
        assertEquals(999888, shadowOf(sign).getResultCode());
        File shot = new File(shadowOf(sign).getResultIntent().getStringExtra("data"));
        assertNotNull(BitmapFactory.decodeFile(shot.getPath()));

        main.findViewById(R.id.fileScanLayout).performClick();
        TestSupport.followNext();
        // For the document scan, the recent gallery photo is offered in a popup; clicking its
        // content accepts it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().performClick();
        PhotoCropActivity crop = cropScreen();
        FileItemTableModel item = ((List<FileItemTableModel>) crop.getIntent().getBundleExtra("bundle").getSerializable("filePictureList")).get(0);
        // Byte-equal files show the recent photo was kept unchanged as the page's original.
        assertTrue(Arrays.equals(Files.readAllBytes(recent.toPath()), Files.readAllBytes(new File(item.getOriginalPath()).toPath())));
    }
}

