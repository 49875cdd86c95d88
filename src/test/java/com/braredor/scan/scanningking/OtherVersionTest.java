/*
 * Robolectric tests that open the app's activities and main-screen tabs with the extras each
 * reads, then follow taps and key presses through saving, searching, cropping, replacing,
 * exporting and the membership gate. Each test resets the static BaseApplication flags first,
 * because all tests run in one process. open builds an activity with its bundle under two keys,
 * layout forces a fixed-size layout pass so list rows exist, and picture and pages write synthetic
 * JPEG pages whose known page corners let the crop tests check exact output sizes. Results of
 * started activities are followed or passed back by hand through TestSupport and
 * shadowOf(...).receiveResult.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.AppHelper;
import com.braredor.common.BaseApplication;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.utils.FileManager;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.activity.*;
import com.braredor.scan.scanningking.fragment.*;
import com.jk.fufeicommon.activity.FufeiCommonFeedbackActivity;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.activity.FufeiCommonVipActivity;
import com.jk.fufeicommon.activity.FufeiCommonXYActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The other version's screens, old tabs and jobs, and the live "me" tab they share. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {

    /** The old version's process-wide flags as a fresh start has them (tests share one process). */
    @Before
    public void freshProcess() {
        // The chained assignment sets all four flags to false in one statement, so each test
        // starts as a non-paying, non-member, signed-out user no matter what an earlier test
        // changed.
        BaseApplication.isPay = BaseApplication.isVip = BaseApplication.isLogin = BaseApplication.isTextOrExcel_Vip = false;
        MyApplication.getInstance().release();
    }

    @Test
    public void everyOtherVersionScreenOpensWithTheExtrasItsCodeReads() throws Exception {
        // Each listed screen is opened on its own, but MainActivity is started first so the
        // fragment tabs later have a container to be added to.
        MainActivity main = TestSupport.startMain();
        Bundle pages = new Bundle();
        pages.putSerializable("file_pictrueList", pages(2, 2));
        Bundle batch = new Bundle();
        batch.putSerializable("pictrueList", pages(1, 2));
        Bundle longPicture = new Bundle();
        longPicture.putStringArrayList("identify_path_key", new ArrayList<>(List.of(picture("l1.jpg"), picture("l2.jpg"))));
        Bundle translate = new Bundle();
        translate.putString("identify_text_key", "the house");
        translate.putStringArray("file_translated_text_list", new String[]{"the house"});
        Bundle form = new Bundle();
        form.putString("identify_path_key", "<table><tr><td>a</td></tr></table>");
        Bundle pay = new Bundle();
        pay.putBoolean("is_save", false);
        // Each row pairs an activity class with the bundle passed to open; null means the intent
        // carries no extras, and an empty Bundle still places both bundle keys on it.
        Object[][] screens = {
                {com.braredor.scan.scanningking.activity.SplashActivity.class, null},
                {MineActivity.class, null}, {VipPayActivity.class, pay}, {NewVipPayActivity.class, pay},
                {EditImageActivity.class, pages}, {BatchCuttingActivity.class, batch}, {SortImageActivity.class, new Bundle()},
                {ReplaceImageActivity.class, null}, {SelectedPictureActivity.class, null}, {LongPictureActivity.class, longPicture},
                {CertificateActivity.class, new Bundle()}, {ExtractingTextActivity.class, pages}, {TranslateActivity.class, translate},
                {FormRecognitionActivity.class, form}, {SeacherActivity.class, null}, {UserAgreementActivity.class, null},
                {FeedBackActivity.class, null}, {com.braredor.scan.scanningking.activity.TestActivity.class, null},
                {com.jk.fufeicommon.TestActivity.class, null}, {FufeiCommonVipActivity.class, null}, {FufeiCommonXYActivity.class, null},
        };
        for (Object[] screen : screens) {
            // Resets the shared picture list to two type-1 pages before every screen, so each
            // screen sees the same input whatever the previous one did with it.
            AppHelper.getInstance().setTakePictureList(pages(2, 1));
            Activity shown = open((Class<? extends Activity>) screen[0], (Bundle) screen[1]);
            assertFalse(shown.getClass().getName(), shown.isFinishing());
            // An attached content view with at least one child shows the screen inflated its
            // layout instead of failing before setContentView.
            assertTrue(shown.getClass().getName(), ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        for (Fragment tab : new Fragment[]{new MainTabNewHomeFragmentV1(), new MainTabWordFragment(), new MainTabHomesFragment(), new MainTabToolFragment()}) {
            // commitNow adds the tab at once; the assertions that follow read isAdded and getView
            // directly afterwards.
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, tab).commitNow();
            TestSupport.waitFor(() -> true);
            assertTrue(tab.getClass().getName(), tab.isAdded() && tab.getView() != null);
        }

        // a picture's translation whose screen is left before the server answers with a failure:
        // the failure is still told, and nothing breaks
        stubserver.StubServer server = stubserver.StubServer.start();
        // The current handler for this path is saved here and put back in the finally block, so
        // later tests get the normal translate answer.
        stubserver.StubServer.Route texts = server.routeOf("api/translate/texts");
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks on the latch, so the failure can only be sent after the screen below
        // has been destroyed.
        server.route("api/translate/texts", request -> {
            left.await();
            return stubserver.StubServer.fail(500, "busy");
        });
        try {
            ArrayList<TakePictureSuccess> picture = pages(1, 4);
            picture.get(0).setOcrResultText("the house");
            Bundle translated = new Bundle();
            translated.putSerializable("file_pictrueList", picture);
            // Index 1 of the language table picks the target language; the text comes from the OCR
            // result set on the single page.
            translated.putString("to_language", com.braredor.common.weight.Constant.languageName[1]);
            TestSupport.destroy(TestSupport.follow(new Intent(RuntimeEnvironment.getApplication(), ExtractingTextActivity.class)
                    .putExtra("bundle_key", translated)));
            // Releasing the latch only after destroy means the 500 reply reaches a screen that no
            // longer exists; the wait below then expects the failure toast anyway.
            left.countDown();
            TestSupport.waitForWithClock(() -> org.robolectric.shadows.ShadowToast.showedToast(
                    RuntimeEnvironment.getApplication().getString(R.string.str_translate_fail_tips)));
        } finally {
            server.route("api/translate/texts", texts);
        }
    }

    @Test
    public void theMeTabRowsOpenTheirPages() throws Exception {
        MainActivity main = TestSupport.startMain();
        // Switches to the me tab; the membership row has to be visible even for a signed-out user.
        main.findViewById(R.id.rb_tab_me).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip_container).getVisibility());
        int[] rows = {R.id.ll_login_root, R.id.ll_vip_container, R.id.ll_terms_for_usage, R.id.ll_privacy_policy, R.id.ll_recycle_bin, R.id.ll_feedback};
        // This array runs parallel to rows: with isLogin false, both the login row and the
        // membership row open the login screen.
        Class<?>[] opened = {FufeiCommonLoginActivity.class, FufeiCommonLoginActivity.class, FufeiCommonXYActivity.class,
                FufeiCommonXYActivity.class, RecoveryActivity.class, FufeiCommonFeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Thread.sleep(rows[i] == R.id.ll_feedback ? 1100 : 0); // the recycle bin and feedback rows ignore a second tap within a second
            main.findViewById(rows[i]).performClick();
            // followNext picks up the activity started by the click, so each row is checked
            // against the page it actually opened.
            Activity page = TestSupport.followNext();
            assertEquals(opened[i], page.getClass());
        }
    }

    @Test
    public void theOldEditSavesThePagesToTheOldStoreAndTheSearchReopensThem() throws Exception {
        TestSupport.startMain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_pictrueList", pages(2, 2));
        EditImageActivity edit = (EditImageActivity) open(EditImageActivity.class, bundle);
        // The folder name is read before the save so the saved group can be found again by that
        // exact name.
        String folder = AppHelper.getFileName();
        edit.findViewById(R.id.tv_next).performClick();
        // saved first; then the non-member is sent to sign in
        assertEquals(FufeiCommonLoginActivity.class, TestSupport.followNext().getClass());
        // If the group is missing, the failure message shows which folder name was looked up.
        FileGroupDb group = FileGroupManager.getInstance().findFileNameToFileGroupDb(folder);
        assertNotNull(folder, group);
        List<FileModelDb> saved = FileModelManager.getInstance().findFileFolderIdToFileDbList(group.getId());
        // Two pages in, two records out, and the file behind the second record must exist on disk.
        assertEquals(2, saved.size());
        assertTrue(new File(saved.get(1).getFilePath()).isFile());

        // The search uses the last eight characters of the folder name and must match exactly one
        // row; that row then reopens the editor with the same folder name.
        SeacherActivity search = (SeacherActivity) open(SeacherActivity.class, null);
        ((EditText) search.findViewById(R.id.et_enter_search_tag)).setText(folder.substring(folder.length() - 8));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ll_worid_item_layout).performClick();
        EditImageActivity reopened = TestSupport.followNext();
        assertEquals(folder, AppHelper.getFileName());
        assertFalse(reopened.isFinishing());

        // a two-sided ID card with one side deleted is saved as that side on the sheet, then the page
        bundle.putSerializable("file_pictrueList", pages(2, 10));
        // The same bundle is reused with two type-10 pages, and this editor gets its own folder
        // name.
        EditImageActivity card = (EditImageActivity) open(EditImageActivity.class, bundle);
        String cardFolder = AppHelper.getFileName();
        // Deletes one side and confirms in the dialog that opens; the saved group still holds two
        // records.
        card.findViewById(R.id.tv_edit_delete).performClick();
        TestSupport.latestDialog().findViewById(R.id.tv_delete).performClick();
        card.findViewById(R.id.tv_next).performClick();
        assertEquals(FufeiCommonLoginActivity.class, TestSupport.followNext().getClass());
        FileGroupDb cardGroup = FileGroupManager.getInstance().findFileNameToFileGroupDb(cardFolder);
        assertNotNull(cardFolder, cardGroup);
        assertEquals(2, FileModelManager.getInstance().findFileFolderIdToFileDbList(cardGroup.getId()).size());
    }

    @Test
    public void batchCuttingFromTheOldEditCropsThePageToItsCorners() throws Exception {
        TestSupport.startMain();
        ArrayList<TakePictureSuccess> pages = pages(1, 2);
        // Marking the page as a photo with stored corner points makes the crop screen cut along
        // those corners.
        pages.get(0).setPhoto(true);
        // The corners run x 80 to 400 and y 90 to 560, so the crop is 400-80 = 320 wide and 560-90
        // = 470 high, matching the white sheet that picture draws.
        pages.get(0).setPointStirngs("80-90-400-90-400-560-80-560-"); // the sheet's corners, as the old picker keeps them
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_pictrueList", pages);
        EditImageActivity edit = (EditImageActivity) open(EditImageActivity.class, bundle);
        edit.findViewById(R.id.tv_edit_crop).performClick();
        BatchCuttingActivity cut = TestSupport.followNext();
        cut.findViewById(R.id.img_next).performClick();
        // The crop result is written back into the shared picture list, which is read once the
        // crop screen finishes.
        TestSupport.waitFor(cut::isFinishing);
        Bitmap cropped = AppHelper.getInstance().getTakePictureList().get(0).getSelectImageListBean().getBitmap();
        // Allows 3 pixels of error either way for edge rounding.
        assertEquals(320, cropped.getWidth(), 3);
        assertEquals(470, cropped.getHeight(), 3);
        // OR with 0x0f0f0f sets the low four bits of each channel, so the pixel equals WHITE only
        // when every channel is at least 0xF0; for example, 0xFFF2F3F5 becomes 0xFFFFFFFF.
        assertEquals(Color.WHITE, cropped.getPixel(20, 20) | 0x0f0f0f);
    }

    @Test
    public void theOldEditReplacesADocumentPageWithTheAlbumPicturesPageCutToItsCorners() throws Exception {
        // the device's back camera as the replace screen and its camera2 engine read it: facing, orientation,
        // the modes and ranges a device reports, preview, JPEG and YUV sizes, a camcorder profile
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Each key set here is a value the camera engine reads from the characteristics when it
        // opens the camera; a key left out would not be in the characteristics.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AWB_MODE_AUTO});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AE_MODE_ON});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[] {CameraCharacteristics.CONTROL_SCENE_MODE_DISABLED});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-4, 4));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 2));
        shadowOf(back).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        shadowOf(back).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadowOf(back).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(back).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720))
                .addOutputSize(0x21, new Size(1920, 1080))   // the HAL's BLOB format, which the map gives out as JPEG
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720)).build());
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The camera is registered under id "0", the same id the camcorder profile below is added
        // for.
        shadowOf(cameras).addCamera("0", back);
        // Registers a low-quality 1920x1080 MPEG-4/H.264 profile for camera 0.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 12_000_000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 96_000, 48_000, 2));
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
        album.mkdirs();
        // a white page with a red mark, on a darker desk
        Bitmap picked = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        // The desk is dark grey; the white page spans x 100 to 500 and y 120 to 700, so a correct
        // cut is 400 by 580.
        picked.eraseColor(Color.rgb(60, 60, 65));
        Canvas canvas = new Canvas(picked);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 120, 500, 700, paint);
        paint.setColor(Color.rgb(200, 40, 40));
        // The red mark spans x 250 to 350 and y 200 to 260, which after the cut lies at x 150 to
        // 250 and y 80 to 140 on the page.
        canvas.drawRect(250, 200, 350, 260, paint);
        try (FileOutputStream out = new FileOutputStream(new File(album, "new.jpg"))) {
            // JPEG at quality 95 blurs edges slightly, which is why the checks below allow a few
            // pixels and a few colour levels of error.
            picked.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The gallery provider is pointed at the album folder through a system property, then
        // registered under the "media" authority that MediaStore queries go to.
        System.setProperty(devicestub.MediaStoreProvider.GALLERY_PROPERTY, album.getPath());
        Robolectric.setupContentProvider(devicestub.MediaStoreProvider.class, "media");
        // Camera and storage permissions are granted up front so the replace screen and picker do
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        TestSupport.startMain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_pictrueList", pages(2, 2));   // a document: its page edges are found
        EditImageActivity edit = (EditImageActivity) open(EditImageActivity.class, bundle);
        edit.findViewById(R.id.tv_edit_replace).performClick();
        ReplaceImageActivity replace = TestSupport.followNext();
        assertFalse(replace.isFinishing());
        // The replace screen has to be using the Camera2 engine backed by the characteristics
        // registered above.
        assertEquals(Engine.CAMERA2, ((CameraView) replace.findViewById(R.id.camera)).getEngine());
        replace.findViewById(R.id.tv_xiangce).performClick();
        SelectedPictureActivity picker = TestSupport.followNext();
        RecyclerView grid = picker.findViewById(R.id.iirv_list);
        // The grid holds two items, a date header and the single picture, so position 1 is the
        // picture.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);   // the day's title, the picture
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(picker::isFinishing);
        // Robolectric does not return activity results by itself, so the picker's result is handed
        // to the replace screen by hand, and then the replace screen's result to the editor.
        shadowOf(replace).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.waitFor(replace::isFinishing);
        shadowOf(edit).receiveResult(replace.getIntent(), shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        TestSupport.waitFor(() -> true);
        Bitmap page = android.graphics.BitmapFactory.decodeFile(AppHelper.getInstance().getTakePictureList().get(0).getFilePath());
        // The cut page measures 400 by 580, with 4 pixels of slack.
        assertEquals(400, page.getWidth(), 4);
        assertEquals(580, page.getHeight(), 4);
        // The four points sit 6 pixels in from each corner of the cut page, so they fall on white
        // paper; any desk left in the cut would fail the red > 200 check.
        for (int[] xy : new int[][] {{6, 6}, {page.getWidth() - 7, 6}, {6, page.getHeight() - 7}, {page.getWidth() - 7, page.getHeight() - 7}}) {
            assertTrue(Integer.toHexString(page.getPixel(xy[0], xy[1])), Color.red(page.getPixel(xy[0], xy[1])) > 200);
        }
        // Point (200, 110) lies inside the shifted red mark, so its red stays near 200 and its
        // blue near 40.
        int pixel = page.getPixel(200, 110);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 200) < 8 && Math.abs(Color.blue(pixel) - 40) < 8);
    }

    @Test
    public void theOldCertificateEditorSavesBothSidesBeforeTheMembershipGate() throws Exception {
        TestSupport.startMain();
        AppHelper.getInstance().setTakePictureList(pages(2, 10));
        // Opens the certificate editor on two type-10 pages taken from the shared picture list;
        // the Bundle is empty.
        CertificateActivity certificate = (CertificateActivity) open(CertificateActivity.class, new Bundle());
        // a volume key is not a Back: it asks nothing; Back asks once to discard the scan
        certificate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommomDialog));
        certificate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is sent as a down and an up event; after the pair, exactly one confirm dialog is
        // showing.
        certificate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CommomDialog).count());
        // The confirm dialog is dismissed so the export click below reaches the screen.
        ShadowDialog.getLatestDialog().dismiss();
        certificate.findViewById(R.id.tv_export_file).performClick();
        Activity login = TestSupport.followNext();
        assertEquals(FufeiCommonLoginActivity.class, login.getClass());
        FileGroupDb group = FileGroupManager.getInstance().findFileNameToFileGroupDb(AppHelper.getFileName());
        // The group saved before the login screen opens keeps content type 10 and holds both
        // sides.
        assertEquals(10, group.getFileType());
        assertEquals(2, FileModelManager.getInstance().findFileFolderIdToFileDbList(group.getId()).size());

        // with a watermark, a member's export offers its chooser (the server stand-in answers the
        // order paid because the test says so); a name entered there renames the saved document,
        // and the PDF export finds it and takes the name
        certificate.findViewById(R.id.ll_watermark).performClick();
        // Enters a watermark and confirms it; the 300 ms idle moves the main looper past work
        // delayed after the confirm.
        android.app.Dialog mark = ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.et_water_mark)).setText("COPY");
        mark.findViewById(R.id.tv_water_mark_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
        VipPayActivity pay = TestSupport.followNext();
        // Every order counts as paid only inside this try, and the finally block switches it back
        // so later tests see unpaid orders.
        stubserver.FufeiEndpoints.PAY_ALL_ORDERS = true;
        try {
            pay.findViewById(R.id.ll_open_vip).performClick();
            // Waits until the pay click has created an order, then leaves and returns to the pay
            // screen before the success dialog is expected.
            TestSupport.waitFor(() -> !stubserver.FufeiEndpoints.lastOrderId().isEmpty());
            TestSupport.leaveAndReturn(pay);
            TestSupport.waitForWithClock(() -> TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功!"));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            stubserver.FufeiEndpoints.PAY_ALL_ORDERS = false;
        }
        // The waited-for dialog is the export chooser, recognised by its file-name row.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_file_name) != null);
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_file_name).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_edit_file_name)).setText("ID card copy");
        rename.findViewById(R.id.tv_edit_file_confirm).performClick();
        TestSupport.waitFor(() -> true);
        // Renaming through the chooser changes the stored group name, so the group can be found
        // under the new name.
        assertNotNull(FileGroupManager.getInstance().findFileNameToFileGroupDb("ID card copy"));
        // The chooser is laid out before a row is clicked by its text; the PDF export then has to
        // write a file named after the renamed document.
        layout(chooser.getWindow().getDecorView());
        TestSupport.clickText(chooser.getWindow().getDecorView(), "以PDF格式导出");
        File exported = new File(FileUtilJk.getCacheFilePath() + "ID card copy.pdf");
        TestSupport.waitForWithClock(exported::isFile);

        // a household register kept by the old version, opened from the search: its row is laid out
        FileManager.getInstance().createFileFloderToDb("Household", 3000L, 12);
        // A type-12 group holding one type-12 page is written directly through FileManager, then
        // found by name in the search.
        FileManager.getInstance().saveFileContentToDb("Household", 12, "", false, pages(1, 12));
        SeacherActivity search = (SeacherActivity) open(SeacherActivity.class, null);
        ((EditText) search.findViewById(R.id.et_enter_search_tag)).setText("Household");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        layout(list);
        // Opening the search row leads to the certificate editor, whose list has to lay out
        // exactly one row for the one stored page.
        list.getChildAt(0).findViewById(R.id.ll_worid_item_layout).performClick();
        CertificateActivity household = TestSupport.followNext();
        layout(household.getWindow().getDecorView());
        assertEquals(1, ((RecyclerView) household.findViewById(R.id.rv_certificate)).getChildCount());
    }

    @Test
    public void theLongPictureJoinsThePagesIntoOneSharedImage() throws Exception {
        TestSupport.startMain();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("identify_path_key", new ArrayList<>(List.of(picture("l1.jpg"), picture("l2.jpg"))));
        open(LongPictureActivity.class, bundle).findViewById(R.id.tv_share).performClick();
        Intent[] chooser = new Intent[1];
        // The next started intent is the share chooser; the actual send intent is inside it as
        // EXTRA_INTENT, and the image is that intent's EXTRA_STREAM.
        TestSupport.waitFor(() -> (chooser[0] = TestSupport.nextStarted()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap joined;
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
            joined = android.graphics.BitmapFactory.decodeStream(in);
        }
        // Both source pictures are 480x640, so stacking them one above the other gives 480 wide
        // and 640+640 = 1280 high.
        assertEquals(480, joined.getWidth());
        assertEquals(1280, joined.getHeight());
    }

    @Test
    public void theOldSplashTakesTheServerSettingsAndOpensTheMainScreen() throws Exception {
        TestSupport.startServer();
        open(com.braredor.scan.scanningking.activity.SplashActivity.class, null);
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper 100 ms forward, so delayed steps of the splash
            // screen run before the next started intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = TestSupport.nextStarted()) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // freshProcess cleared both flags, so their being true here shows the splash run set them
        // from the server response.
        assertTrue(BaseApplication.isPay && BaseApplication.isTextOrExcel_Vip);
    }

    @Test
    public void oldTextRecognitionSendsANonMemberToSignInThenToTheOldVipPageAndSavesNothing() throws Exception {
        TestSupport.startMain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictrueList", pages(1, 3));
        // Passes one type-3 page under the "pictrueList" key this screen reads.
        BatchCuttingActivity cut = (BatchCuttingActivity) open(BatchCuttingActivity.class, bundle);
        cut.findViewById(R.id.img_next).performClick();
        Activity login = TestSupport.followNext();
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
        assertEquals(VipPayActivity.class, TestSupport.followNext().getClass());
        // After signing in the user still has no membership, and no folder was saved under the
        // current file name.
        assertFalse(BaseApplication.isVip);
        assertNull(FileGroupManager.getInstance().findFileNameToFileGroupDb(AppHelper.getFileName()));
    }

    /**
     * Builds the activity through create, start and resume and returns it whether or not it began
     * finishing.
     */
    static Activity open(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) {
            // The bundle goes on the intent under both keys, so the screen finds it whichever of
            // the two it reads.
            intent.putExtra("bundle", bundle).putExtra("bundle_key", bundle);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    static void layout(View view) {
        TestSupport.waitFor(() -> true);
        // A fixed 1080x1920 measure and layout pass means a RecyclerView has child views before
        // getChildAt or findViewHolderForAdapterPosition is called.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A page as the camera gives it: a light sheet on a dark table. */
    static String picture(String name) throws Exception {
        // A 480x640 frame with a dark background and a white sheet from (80, 90) to (400, 560), so
        // crops and joins have known sizes, with black text on the sheet.
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(80, 90, 400, 560, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText("HELLO", 150, 300, paint);
        // Pictures go to the app's cache directory, and a second call with the same name
        // overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Creates count pages of the given content type; each points its file path and original path
     * at a fresh picture named by type and index, so page lists of different types never share a
     * file.
     */
    static ArrayList<TakePictureSuccess> pages(int count, int type) throws Exception {
        ArrayList<TakePictureSuccess> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TakePictureSuccess page = new TakePictureSuccess();
            page.setFilePath(picture("page" + type + "_" + i + ".jpg"));
            page.setOriginalPictureFilePath(page.getFilePath());
            page.setContentType(type);
            pages.add(page);
        }
        return pages;
    }
}
