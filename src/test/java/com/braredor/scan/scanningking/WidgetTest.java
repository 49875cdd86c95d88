/*
 * Robolectric tests that drive the app's home-screen widgets: each test creates a widget through
 * the shadowed AppWidgetManager in host, clicks views inside it, and follows the activities it
 * starts with TestSupport.followNext to check the camera extras, the shown fragment or the opened
 * document. The click tests call startMain first, so the application is initialised with consent
 * already recorded. save writes real one-page documents through SaveFileCommonUtils before
 * fileList renders the list widget, whose rows come from those saved files. loadRowsThroughService
 * reapplies the list rows from the bound StackWidgetService so a row click keeps its fill-in
 * intent.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.service.StackWidgetService;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home-screen widgets, with Robolectric's AppWidgetManager as their host. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Shadow of the application's AppWidgetManager, rebuilt before every test; createWidget plus
     * getViewFor on it give the inflated widget view.
     */
    private ShadowAppWidgetManager host;

    @Before
    public void host() {
        host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // each update applied afresh inside an AppWidgetHostView, as a launcher does (the list needs it)
        host.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @Test
    public void fileTypeButtonOpensTheCameraWithItsType() throws Exception {
        startMain();
        View widget = host.getViewFor(host.createWidget(FileTypeWidget.class, R.layout.file_type_widget));
        assertEquals(Arrays.asList("Scan", "OCR", "ID card", "Translate"), TestSupport.visibleTexts(widget));
        widget.findViewById(R.id.tv_file_ocr).performClick();
        // The OCR button starts MainActivity and then CameraActivity; cameraBundle follows both
        // and returns the camera's extras.
        Bundle camera = cameraBundle(TestSupport.followNext());
        // OCR asks for type 2 and at most 10 pictures, against type 1 and 40 from the scan widget
        // below.
        assertEquals(2, camera.getInt("file_Type"));
        assertEquals(10, camera.getInt("maxSelectPictureNum"));
    }

    @Test
    public void fileTypeWidgetOpensTheCertificateChooserAndTheDocumentsTab() throws Exception {
        startMain();
        View widget = host.getViewFor(host.createWidget(FileTypeWidget.class, R.layout.file_type_widget));
        widget.findViewById(R.id.tv_file_id).performClick();
        // The ID card button also goes through MainActivity before the certificate chooser opens.
        assertTrue(TestSupport.followNext() instanceof MainActivity);
        assertTrue(TestSupport.<Activity>followNext() instanceof ChooseCertificateTypeActivity);

        // The search area opens no further screen; MainActivity itself must show the documents
        // tab.
        widget.findViewById(R.id.fl_search_layout).performClick();
        MainActivity main = TestSupport.followNext();
        assertTrue(shownFragment(main) instanceof MainTabFileFragment);
    }

    @Test
    public void scanWidgetOpensTheCameraForAScan() throws Exception {
        startMain();
        View widget = host.getViewFor(host.createWidget(ScanWidget.class, R.layout.scan_widget));
        widget.findViewById(R.id.iv_single_camera).performClick();
        Bundle camera = cameraBundle(TestSupport.followNext());
        assertEquals(1, camera.getInt("file_Type"));
        assertEquals(40, camera.getInt("maxSelectPictureNum"));
    }

    @Test
    public void listShowsTheNewestDocumentsAndAClickOpensOne() throws Exception {
        MainActivity app = startMain();
        // Saved in this order, so "newest" is saved last; the widget lists three rows newest
        // first, which leaves "oldest" out.
        for (String name : new String[]{"oldest", "older", "newer", "newest"}) {
            save(app, name);
        }
        ListView list = fileList();
        assertEquals(Arrays.asList("newest", "newer", "older"), titles(list));

        // Must run before performItemClick, or the row's fill-in click is dropped and no broadcast
        // is sent.
        loadRowsThroughService(list);
        // Position 1 is the second row, "newer".
        list.performItemClick(list.getChildAt(1), 1, 1);
        // a manifest receiver gets only explicit broadcasts (Android 8+); Robolectric would deliver either
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must name FileListWidget as its component; that receiver then opens
        // MainActivity and PhotoEditActivity in turn.
        assertEquals(FileListWidget.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
        MainActivity main = TestSupport.followNext();
        PhotoEditActivity edit = TestSupport.followNext();
        // The edit screen receives the whole document under "filePictureList" inside the "bundle"
        // extra.
        GeneralTableModel opened = (GeneralTableModel) edit.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        assertEquals("newer", opened.getFileName());
        assertTrue(shownFragment(main) instanceof MainTabFileFragment);
    }

    @Test
    public void rowsWithoutACoverTakeTheFirstPageOrStayBare() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GeneralTableModel withPage = save(app, "with page");
        GeneralTableModel bare = save(app, "bare");
        // Both covers are removed, and for "bare" its only page image as well, so only "with page"
        // has something to rebuild a cover from.
        assertTrue(new File(withPage.getCoverPic()).delete());
        assertTrue(new File(bare.getCoverPic()).delete());
        assertTrue(new File(pageImage(bare.getFileItemTableModelList().get(0))).delete());

        ListView list = fileList();
        // Both rows stay listed even with no cover, "bare" first as the newer save.
        assertEquals(Arrays.asList("bare", "with page"), titles(list));
        assertTrue("the first page becomes the cover again", new File(withPage.getCoverPic()).isFile());
    }

    /** A returning user's app start: the process initialises itself (consent given), then the launcher. */
    private static MainActivity startMain() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The consent flag is stored before initialize so the start behaves as for a user who has
        // already agreed.
        SpUtil.saveBoolean(app, "isAgreeUserAgreement", true);
        app.initialize();
        return TestSupport.startMain();
    }

    /** The main screen the widget started, then the camera it opened: the camera's extras. */
    private static Bundle cameraBundle(MainActivity fromWidget) throws Exception {
        assertNotNull(fromWidget);
        CameraActivity camera = TestSupport.followNext();
        return camera.getIntent().getBundleExtra("bundle");
    }

    private static androidx.fragment.app.Fragment shownFragment(MainActivity main) {
        // Returns the first fragment in manager order that is added and not hidden, or null when
        // none is.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private ListView fileList() {
        View widget = host.getViewFor(host.createWidget(FileListWidget.class, R.layout.file_list_widget));
        // An exact 800 by 600 measure and layout make the ListView create its child rows; without
        // them getChildCount stays 0.
        widget.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 800, 600);
        return widget.findViewById(R.id.mListView);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads only rows laid out as children, so rows that fit no longer in the 600 pixel height
        // are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_widget_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Robolectric's list adapter applies the factory's rows itself, without the collection-child
     * mark that Android's host gets through the service's binder, so a row's fill-in click would be
     * dropped: load the rows through the bound service as a launcher does.
     */
    private static void loadRowsThroughService(ListView list) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, StackWidgetService.class);
        StackWidgetService service = Robolectric.buildService(StackWidgetService.class, intent).create().get();
        // onDataSetChanged loads the documents before getViewAt can return their rows.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(service.onBind(intent));
        factory.onDataSetChanged();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's RemoteViews is reapplied onto the child view already shown at the same
            // index.
            factory.getViewAt(i).reapply(app, list.getChildAt(i));
        }
        factory.onDestroy(intent);
    }

    private static String pageImage(FileItemTableModel page) {
        // Directory from the page plus a file name chosen by its filter position; save writes here
        // and the cover test deletes this same path.
        return FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(page.getExtensionFieldBean().getFilterSelectedPos());
    }

    /** A one-page scan saved as the edit screen saves it (SaveFileCommonUtils), its cover made from the page. */
    private static GeneralTableModel save(Context context, String name) {
        FileItemTableModel page = new FileItemTableModel();
        page.setOriginalPath(name + "-shot.jpg");
        // The nanoTime suffix keeps result paths apart between saves, and spaces become
        // underscores.
        page.setResultPath(name.replace(' ', '_') + System.nanoTime());
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A plain 120 by 160 light-grey page stands as the scanned image.
        new Canvas(bitmap).drawColor(Color.rgb(230, 230, 225));
        FileCommonUtils.saveBitmapToGallery(pageImage(page), bitmap);
        GeneralTableModel doc = new GeneralTableModel();
        doc.setFileName(name);
        doc.setFileType(1);
        doc.getFileItemTableModelList().add(page);
        // One-element array so the callback lambda can hand back its result.
        Object[] result = new Object[1];
        new SaveFileCommonUtils(context, doc, false, data -> result[0] = data);
        // The save reports through its callback; waitFor polls until it arrives, and only
        // Boolean.TRUE counts as success.
        TestSupport.waitFor(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(new File(doc.getCoverPic()).isFile());
        return doc;
    }
}
