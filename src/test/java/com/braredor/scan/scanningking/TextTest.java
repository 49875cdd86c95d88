/*
 * Runs the app's text features from its start under Robolectric: OCR, table recognition, photo
 * translation, text translation and test papers. A page or table is drawn on a Bitmap, saved as a
 * JPEG and named in a system property for the camera shot. shootAndCrop then goes from the main
 * screen through camera and crop, and payAtGate signs in and buys with the server set to answer
 * every order as paid. followTo skips intents of other classes because finished screens are never
 * destroyed and may still start screens. Tests that swap a server route restore it in finally, and
 * the @After hook turns paying off again.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.HandwrittenNotationActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoExcelDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoTranslateActivity;
import com.braredor.scan.scanningking.activity.TestPaperActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.TextTranslateActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.view.scrawl.ScrawlBoardView;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.FufeiEndpoints;
import stubserver.StubServer;

/** OCR, table, photo translate, text translate, test paper, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Runs after every test, whether it passed or failed, so a test that paid does not leave every
     * later order answered as paid.
     */
    @After
    public void forgetMembership() {
        FufeiEndpoints.PAY_ALL_ORDERS = false;
    }

    /** A white page with the lines in large print, on a dark table, as a JPEG. */
    private static File page(String... lines) throws Exception {
        // Baselines start at y 350 and step 200 at x 200 in the size-90 print, so two lines sit at
        // 350 and 550, inside the white page that spans 100 to 1500.
        return picture((canvas, paint) -> {
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], 200, 350 + i * 200, paint);
            }
        });
    }

    /**
     * A table on the page in print of the given size: with thin grid lines between all cells, or
     * with none and its columns the given gap apart; columns of numbers are right-aligned.
     */
    private static File table(boolean grid, float size, float gap, String[][] rows) throws Exception {
        return picture((canvas, paint) -> {
            paint.setTextSize(size);
            paint.setStrokeWidth(2);
            // Columns start at x 150; a row is the print size times 15/8 tall, so 80 px print
            // gives rows 150 px high.
            float x = 150, step = size * 15 / 8;
            // The loop runs one pass past the last column so the grid's right border is drawn; in
            // that pass c equals the column count, which stops every row loop, and width stays 0.
            for (int c = 0; c <= rows[0].length; c++) {
                // A column is as wide as its widest cell over all rows, header included.
                float width = 0;
                for (int r = 0; c < rows[0].length && r < rows.length; r++) {
                    width = Math.max(width, paint.measureText(rows[r][c]));
                }
                for (int r = 0; c < rows[0].length && r < rows.length; r++) {
                    // Whether a column holds numbers is judged from row 1 only, so the table needs
                    // at least two rows; the indent right-aligns every cell of that column, header
                    // too, against the widest cell.
                    float indent = rows[1][c].matches("[\\d.]+") ? width - paint.measureText(rows[r][c]) : 0;
                    // Text starts 30 px inside the column with its baseline at 0.7 of the row, so
                    // row 0 of 150 px rows sits at y 305.
                    canvas.drawText(rows[r][c], x + 30 + indent, 200 + (r + 0.7f) * step, paint);
                }
                if (grid) {
                    // The vertical line at the column's left edge spans all rows; the horizontal
                    // lines for r 0 to the row count draw the top border, the borders between rows
                    // and the bottom border across the column and its gap.
                    canvas.drawLine(x, 200, x, 200 + rows.length * step, paint);
                    for (int r = 0; c < rows[0].length && r <= rows.length; r++) {
                        canvas.drawLine(x, 200 + r * step, x + width + gap, 200 + r * step, paint);
                    }
                }
                // The next column starts after the widest cell plus the gap, so 60 px print
                // without a grid leaves 120 px between columns.
                x += width + gap;
            }
        });
    }

    private static File picture(java.util.function.BiConsumer<Canvas, Paint> drawing) throws Exception {
        // A 1200 by 1600 picture: a dark table colour all over, then a white page inset by 100 px,
        // then black anti-aliased print at size 90 for the drawing to use or change.
        Bitmap bitmap = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(50, 50, 55));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 100, 1100, 1500, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        drawing.accept(canvas, paint);
        // The temporary file is removed when the JVM exits; JPEG quality 95 keeps the print sharp
        // enough to read back.
        File file = File.createTempFile("page", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** From the app's start: the home entry, one camera shot of the page, the crop screen's finish. */
    private static PhotoCropActivity shootAndCrop(int entry, File picture) throws Exception {
        // The camera's shot is taken from this path, so the property is set before the app and the
        // camera screen start.
        System.setProperty("scan.camera.picture", picture.getPath());
        Context app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before the start, so no permission prompt has
        // to be answered on the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a returning user's process starts with consent given, so the app initialises as it starts
        SpUtil.saveBoolean(app, "isAgreeUserAgreement", true);
        MyApplication.getInstance().initialize();
        MainActivity main = TestSupport.startMain();
        View tile = main.findViewById(entry);
        // The entry is either a view id on the main screen, as R.id.textOcrLayout, or a string
        // resource naming a home-grid tile; when no view has that id, the tile is looked up by its
        // title.
        if (tile == null) {
            tile = tile(main, main.getString(entry));
        }
        tile.performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoCropActivity crop = TestSupport.followNext();
        // The pager's adapter is set only once the shot has loaded, so finish is clicked after
        // that and not straight away.
        TestSupport.waitFor(() -> crop.mViewPager.getAdapter() != null);
        crop.findViewById(R.id.tv_finish).performClick();
        return crop;
    }

    /** The home grid's tile showing this title. */
    private static View tile(MainActivity main, String title) {
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // Only the grid's attached children are searched, so the tile must be among the rows laid
        // out on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestSupport.visibleTexts(grid.getChildAt(i)).contains(title)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** At the VIP gate: sign in, then buy the plan offered, with the server stand-in answering paid. */
    private static void payAtGate() throws Exception {
        Activity login = followTo(FufeiCommonLoginDialog.class);
        // Set before signing in, so the purchase below and every order check that follows are
        // answered as paid; the @After hook clears it.
        FufeiEndpoints.PAY_ALL_ORDERS = true;
        login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
        Activity vip = followTo(UserVipActivity.class);
        // Waits until the pay button is shown with a price carrying the ¥ sign, so that the plans
        // have loaded before it is clicked.
        TestSupport.waitFor(() -> {
            TextView pay = vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_button);
            return pay != null && pay.isShown() && pay.getText().toString().contains("¥"); // the plans have come
        });
        vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_button).performClick();
        // The main looper's clock keeps running, so work the app posts with a delay runs until
        // VipManager reports the user as VIP.
        TestSupport.waitForWithClock(VipManager.INSTANCE::isVip);
    }

    /**
     * Waits for the app to start a screen of this class and starts it. Others are passed over:
     * under Robolectric a finished screen is never destroyed, so one of an earlier step or test
     * may still answer the sign-in and payment events.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T followTo(Class<T> cls) throws Exception {
        Intent[] next = new Intent[1];
        // Each queued start is popped and dropped unless it matches; the first match is kept and
        // ends the wait, while later intents stay queued.
        TestSupport.waitForWithClock(() -> {
            Intent i = TestSupport.nextStarted();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return (T) TestSupport.follow(next[0]);
    }

    /**
     * Depth first: the view itself if it matches, else the first match among its descendants in
     * child order, or null when there is none.
     */
    private static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** In the language popup: picks the source and the target language, then confirms. */
    private static void chooseLanguages(String from, String to) {
        // The popup must already be showing, since a null from shownDialog would fail here; the
        // photo-translate test waits for it first.
        View popup = shownDialog(d -> d.findViewById(R.id.rg_target_language) != null).getWindow().getDecorView();
        RadioGroup original = popup.findViewById(R.id.rg_original_language);
        RadioGroup target = popup.findViewById(R.id.rg_target_language);
        // Each radio button is found by a tag equal to the given text, then checked through its
        // id.
        original.check(original.findViewWithTag(from).getId());
        target.check(target.findViewWithTag(to).getId());
        popup.findViewById(R.id.tv_language_confirm).performClick();
    }

    /** The newest dialog on screen that matches (the pay page's own notice may show above it). */
    private static Dialog shownDialog(Predicate<Dialog> match) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scanned from the newest dialog back, so the latest showing match wins over older ones.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && match.test(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The view with this id must be a TextView on the screen, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ocrShowsThePagesWordsThenCopiesSavesAndTranslatesThem() throws Exception {
        shootAndCrop(R.id.textOcrLayout, page("HELLO WORLD", "OPEN BOOK"));
        // The text only shows after the gate is passed, so paying comes between the crop and the
        // result screen.
        payAtGate();
        TextExtractActivity result = followTo(TextExtractActivity.class);
        EditText words = result.findViewById(R.id.mEditText);
        // Each printed line comes back as its own line, joined by a line break.
        assertEquals("HELLO WORLD\nOPEN BOOK", words.getText().toString());

        // The first action button copies the text, and the clipboard's first item must hold it
        // unchanged.
        result.findViewById(R.id.tv_text_one).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO WORLD\nOPEN BOOK", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an edit is kept: saving writes the page's text file and opens the result screen
        words.setText("HELLO WORLD\nOPEN BOOKS");
        result.findViewById(R.id.tv_finish).performClick();
        followTo(com.braredor.scan.scanningking.activity.FileResultActivity.class);
        // The saved document travels in the result screen's intent bundle under "filePictureList";
        // its first page's txt path must name a file holding the edited text.
        GeneralTableModel doc = (GeneralTableModel) result.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        String txt = doc.getFileItemTableModelList().get(0).getExtensionFieldBean().getTxtString();
        assertEquals("HELLO WORLD\nOPEN BOOKS", TextToTxtUtil.getFileContent(new File(txt)).trim());

        // export offers the sheet; its TXT export writes the page's text into a .txt file and offers to share it
        result.findViewById(R.id.tv_text_three).performClick();
        TestSupport.waitForWithClock(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.latestDialog().findViewById(R.id.recyclerView) != null);
        Dialog sheet = TestSupport.latestDialog();
        RecyclerView ways = sheet.findViewById(R.id.recyclerView);
        // The sheet's list is measured and laid out by hand at 1080 by 4000, so that its rows
        // exist as children that can be searched.
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        ways.layout(0, 0, 1080, 4000);
        for (int i = 0; i < ways.getChildCount(); i++) {
            // Every row showing the TXT export label is clicked; rows are matched by their text,
            // not by their position.
            if (TestSupport.visibleTexts(ways.getChildAt(i)).contains(result.getString(R.string.str_export_txt))) {
                ways.getChildAt(i).performClick();
            }
        }
        File exports = new File(FileCommonUtils.getRootFilePath());
        // Waits for a newer dialog than the sheet that carries the share title, which shows once
        // the export has been written.
        TestSupport.waitForWithClock(() -> TestSupport.latestDialog() != sheet && TestSupport.latestDialog().isShowing()
                && TestSupport.latestDialog().findViewById(com.jk.fufeicommon.R.id.fufei_share_title) != null);
        // listFiles gives null when the folder is missing, which counts as no files; any .txt file
        // in the root that holds the text passes.
        File[] texts = exports.listFiles((dir, name) -> name.endsWith(".txt"));
        boolean exported = false;
        for (File file : texts == null ? new File[0] : texts) {
            exported |= TextToTxtUtil.getFileContent(file).contains("HELLO WORLD\nOPEN BOOKS");
        }
        assertTrue(exports.toString(), exported);
        // Dismissed so the translation step's dialog lookups do not find this one.
        TestSupport.latestDialog().dismiss();

        // the page's text, English to Spanish through the server's apertium
        result.findViewById(R.id.tv_text_two).performClick();
        // The tags name the source and the target radio buttons; the chosen pair must turn "world"
        // and "books" into the words checked below.
        chooseLanguages("英文", "西班牙语");
        TextTranslateActivity translate = followTo(TextTranslateActivity.class);
        // Waits until the translation no longer holds "BOOKS", while the original still shows the
        // edited text.
        TestSupport.waitForWithClock(() -> !text(translate, R.id.tv_translate_text).contains("BOOKS"));
        assertEquals("HELLO WORLD\nOPEN BOOKS", text(translate, R.id.tv_original_text));
        String spanish = text(translate, R.id.tv_translate_text).toLowerCase();
        assertTrue(spanish, spanish.contains("mundo") && spanish.contains("libros"));

        // a text document whose first and last pages have no text, as the old version's copy leaves
        // them, opened from the documents tab: its pages show, and the result screen's text export
        // holds each page's own text
        GeneralTableModel notes = new GeneralTableModel();
        notes.setFileName("Notes");
        notes.setFileType(2);
        // Pages one and three get an image path but no text file, and only page two gets its txt
        // written.
        for (String pageText : new String[]{null, "SECOND PAGE", null}) {
            FileItemTableModel item = new FileItemTableModel();
            item.setResultPath(FileCommonUtils.createImagePathGetFileName(true));
            if (pageText != null) {
                item.getExtensionFieldBean().setTxtString(TextToTxtUtil.writeTextFile(pageText, item.getResultPath()));
            }
            notes.getFileItemTableModelList().add(item);
        }
        Object[] stored = new Object[1];
        // The document is stored in the background and handed to the callback, so the test waits
        // for the callback, not for the constructor.
        new SaveFileCommonUtils(result, notes, false, data -> stored[0] = data);
        TestSupport.waitFor(() -> stored[0] != null);
        MainActivity main = TestSupport.follow(new Intent(result, MainActivity.class));
        main.findViewById(R.id.rb_tab_file).performClick();
        RecyclerView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The list is taken from the documents tab's fragment view, and the newest document is
            // expected at position 0.
            list = fragment instanceof MainTabFileFragment ? fragment.getView().findViewById(R.id.mRecyclerView) : list;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextExtractActivity opened = followTo(TextExtractActivity.class);
        // All three pages show, even though two of them have no text.
        assertEquals(3, ((ViewPager2) opened.findViewById(R.id.mViewPager)).getAdapter().getItemCount());
        opened.findViewById(R.id.tv_finish).performClick();
        followTo(com.braredor.scan.scanningking.activity.FileResultActivity.class).findViewById(R.id.tv_export_word).performClick();
        File notesTxt = new File(FileCommonUtils.getRootFilePath() + "Notes.txt");
        TestSupport.waitForWithClock(notesTxt::isFile);
        // Splitting with limit -1 keeps trailing empty pieces, so the pieces minus one is the
        // count: text "A SECOND PAGE B" splits into 2, giving 1, and exactly one means no page
        // repeated the text.
        assertEquals(1, TextToTxtUtil.getFileContent(notesTxt).split("SECOND PAGE", -1).length - 1);
    }

    @Test
    public void tableRecognitionGivesTheGridsRowsAndCellsAsHtmlAndSpreadsheet() throws Exception {
        String xls = tableJob(true, 80, new String[][] {{"NAME", "CITY", "AGE"}, {"ANNA", "ROME", "31"}, {"JOHN", "OSLO", "47"}});
        // The age is written as a typed number cell in the spreadsheet, not as a string.
        assertTrue(xls, xls.contains("<Data ss:Type=\"Number\">31</Data>"));
    }

    @Test
    public void tableRecognitionWithoutGridLinesPutsWordsIntoColumns() throws Exception {
        // Five rows by three columns without a grid, in 60 px print, so the columns stand 120 px
        // apart.
        tableJob(false, 60, new String[][] {{"Product", "Stock", "Price"}, {"Pencil", "120", "0.45"}, {"Notebook", "35", "2.90"},
                {"Glue stick", "78", "1.60"}, {"Eraser", "9", "0.30"}});
    }

    /** The table job from the app's start on a drawn table (columns twice the print apart, or 70 px with a grid): the saved html and .xls hold its cells in place. */
    private static String tableJob(boolean grid, float size, String[][] rows) throws Exception {
        // A grid table gets a 70 px gap and a gridless one twice its print size, as in the comment
        // above.
        shootAndCrop(R.string.str_file_photo_excel, table(grid, size, grid ? 70 : 2 * size, rows));
        payAtGate();
        PhotoExcelDetailActivity detail = followTo(PhotoExcelDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());
        GeneralTableModel doc = (GeneralTableModel) detail.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        ExtensionFieldBean ext = doc.getFileItemTableModelList().get(0).getExtensionFieldBean();
        // The original string holds the html file's path and the target string holds the
        // spreadsheet's path.
        String html = new String(Files.readAllBytes(new File(ext.getOriginalStr()).toPath()), StandardCharsets.UTF_8);
        String xls = new String(Files.readAllBytes(new File(ext.getTargetStr()).toPath()), StandardCharsets.UTF_8);
        // Both files must give back the drawn rows in order, e.g. "[[NAME, CITY, AGE], [ANNA,
        // ROME, 31], [JOHN, OSLO, 47]]".
        assertEquals(Arrays.deepToString(rows), cells(html));
        assertEquals(Arrays.deepToString(rows), cells(xls));
        return xls;
    }

    /** The rows of cells of an html or xls table, written as Arrays.deepToString writes them. */
    private static String cells(String file) {
        List<List<String>> rows = new ArrayList<>();
        // Splitting at each row tag leaves one row's cells per piece; the piece before the first
        // row has no cells and is dropped below.
        for (String row : file.split("<tr>|<Row>")) {
            List<String> cells = new ArrayList<>();
            // Group 1 is an html cell and group 2 a spreadsheet Data value; the reluctant match
            // keeps every cell of a row apart.
            for (Matcher m = Pattern.compile("<td>(.*?)</td>|<Data[^>]*>(.*?)</Data>").matcher(row); m.find(); ) {
                cells.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (!cells.isEmpty()) {
                rows.add(cells);
            }
        }
        // A list of lists of strings prints in the same bracketed form that Arrays.deepToString
        // gives for the drawn rows.
        return rows.toString();
    }

    @Test
    public void photoTranslateShowsEachLineAndItsTranslation() throws Exception {
        shootAndCrop(R.string.str_file_photo_translate, page("THE RED HOUSE", "GOOD MORNING"));
        payAtGate();
        // The language popup shows only after the gate is passed, so the test waits for it before
        // choosing.
        TestSupport.waitForWithClock(() -> shownDialog(d -> d.findViewById(R.id.rg_target_language) != null) != null);
        chooseLanguages("自动检测", "西班牙语");
        PhotoTranslateActivity shown = followTo(PhotoTranslateActivity.class);
        assertEquals("THE RED HOUSE\nGOOD MORNING", text(shown, R.id.tv_original_text));
        String spanish = text(shown, R.id.tv_translate_text).toLowerCase();
        assertTrue(spanish, spanish.contains("casa") && spanish.contains("buenos"));
        // The target label must show the very tag chosen in the popup.
        assertEquals("西班牙语", text(shown, R.id.tv_to_language));

        // the first line cleared and the second changed: the second is kept and translated again
        shown.findViewById(R.id.iv_edit_original).performClick();
        TestSupport.waitFor(() -> shownDialog(d -> d.findViewById(R.id.et_text) != null) != null);
        Dialog edit = shownDialog(d -> d.findViewById(R.id.et_text) != null);
        ((EditText) edit.findViewById(R.id.et_text)).setText("\r\nGOOD EVENING");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("GOOD EVENING", text(shown, R.id.tv_original_text));
        // Waits until the old first line's translation is gone from the shown translation.
        TestSupport.waitForWithClock(() -> !text(shown, R.id.tv_translate_text).toLowerCase().contains("casa"));
    }

    @Test
    public void testPaperIsClearedOfInkThenAnnotatedAndSaved() throws Exception {
        File paper = page("1 + 1 = ?", "2 + 3 = ?");
        // The decoded JPEG is copied into a mutable ARGB bitmap so the red ink can be drawn onto
        // it.
        Bitmap written = BitmapFactory.decodeFile(paper.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint ink = new Paint();
        ink.setColor(Color.rgb(200, 30, 30));
        // A 200 by 40 red block is 8000 px; sampled at every second pixel both ways that is about
        // 2000 hits, well above the 1000 checked below.
        new Canvas(written).drawRect(700, 300, 900, 340, ink);         // the pupil's red answer
        try (FileOutputStream out = new FileOutputStream(paper)) {
            written.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shootAndCrop(R.string.str_file_photo_test_paper, paper);
        TestPaperActivity test = followTo(TestPaperActivity.class);
        // Waits for the lottieView to become visible before the page's image files are read.
        TestSupport.waitForWithClock(() -> test.findViewById(R.id.lottieView).getVisibility() == View.VISIBLE);
        GeneralTableModel doc = (GeneralTableModel) test.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        FileItemTableModel item = doc.getFileItemTableModelList().get(0);
        // getFileName(0) and getFileName(2) name two images in the page's folder; the first must
        // keep the red ink and the second must have none left.
        Bitmap original = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(0));
        Bitmap cleared = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(2));
        assertEquals(original.getWidth(), cleared.getWidth());
        assertTrue("red ink before", redPixels(original) > 1000);
        assertEquals("red ink after", 0, redPixels(cleared));
        assertTrue("print stays", darkPixels(cleared) > 1000);

        // a handwritten note on the cleared page
        test.findViewById(R.id.tv_text_two).performClick();
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), test.getString(R.string.str_written_notation));
        HandwrittenNotationActivity note = followTo(HandwrittenNotationActivity.class);
        View board = note.findViewById(R.id.iv_image);
        // The board must be laid out and hold its bitmap before a stroke can be drawn on it.
        TestSupport.waitForWithClock(() -> board.getWidth() > 0 && ((ScrawlBoardView) board).getSaveBoardBitmap() != null);
        // A level stroke from 20% to 80% of the width at 80% height spans 60% of the width, past
        // the one-third check below.
        stroke(board, board.getWidth() * 0.2f, board.getHeight() * 0.8f, board.getWidth() * 0.8f, board.getHeight() * 0.8f);
        note.findViewById(R.id.iv_save).performClick();
        // The note screen's result is handed to the test screen by hand with code 1001, as it is
        // not delivered on its own.
        assertEquals(1001, shadowOf(note).getResultCode());
        shadowOf(test).receiveResult(new Intent(test, HandwrittenNotationActivity.class), 1001, shadowOf(note).getResultIntent());

        // save: the gate, then a name, then the document is stored with the annotated page
        test.findViewById(R.id.tv_finish).performClick();
        payAtGate();
        // After paying, the name prompt is the newest AlertDialog shown; its first text field
        // takes the name.
        TestSupport.waitForWithClock(() -> shownDialog(d -> d instanceof AlertDialog) != null);
        AlertDialog name = (AlertDialog) shownDialog(d -> d instanceof AlertDialog);
        first(name.getWindow().getDecorView(), EditText.class).setText("Maths test");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishing marks that the document has been stored.
        TestSupport.waitForWithClock(test::isFinishing);
        boolean stored = false;
        for (GeneralTableModel saved : FileOperationController.getInstance().queryGeneralTable()) {
            // A match needs both file type 7 and the given name among the stored documents.
            stored |= saved.getFileType() == 7 && "Maths test".equals(saved.getFileName());
        }
        assertTrue("stored", stored);
        Bitmap annotated = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(2));
        // The cleared page has no dark run over a quarter of its width, so a run over a third on
        // the saved page must come from the note.
        assertTrue("no line before", longestDarkRun(cleared) < cleared.getWidth() / 4);
        assertTrue("the note's line saved", longestDarkRun(annotated) > annotated.getWidth() / 3);
    }

    @Test
    public void aUserWhoDoesNotPayStaysBehindTheGate() throws Exception {
        StubServer server = StubServer.start();
        // The original OCR handler is kept; the wrapper counts each call before passing it on.
        StubServer.Route ocr = server.routeOf("api/ocr/accurate");
        AtomicInteger calls = new AtomicInteger();
        server.route("api/ocr/accurate", request -> {
            calls.incrementAndGet();
            return ocr.handle(request);
        });
        try {
            PhotoCropActivity crop = shootAndCrop(R.id.textOcrLayout, page("HELLO WORLD"));
            Activity login = followTo(FufeiCommonLoginDialog.class);
            login.findViewById(com.jk.fufeicommon.R.id.fufeicommon_login_btn).performClick();
            Activity vip = followTo(UserVipActivity.class);
            // The VIP page is closed without buying, so membership is never granted.
            vip.findViewById(R.id.img_close).performClick();
            // Three seconds of wall time pass while the looper's clock runs, leaving room for any
            // late work.
            long until = System.currentTimeMillis() + 3000;           // time for anything the app might still do
            TestSupport.waitForWithClock(() -> System.currentTimeMillis() > until);
            // Every queued start is drained, and none of them may be the text result screen.
            for (Intent next; (next = TestSupport.nextStarted()) != null; ) {
                assertFalse(next.toString(), next.getComponent().getClassName().endsWith("TextExtractActivity"));
            }
            // Zero calls shows that the OCR request was never sent for a user who did not pay.
            assertEquals(0, calls.get());
            assertFalse(crop.isFinishing());
        } finally {
            server.route("api/ocr/accurate", ocr);
        }
    }

    @Test
    public void aServerErrorClosesTheLoadingDialogWithTheFailureMessage() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Route excel = server.routeOf("api/ocr/imageToExcel");
        java.util.concurrent.CountDownLatch turned = new java.util.concurrent.CountDownLatch(1);
        server.route("api/ocr/imageToExcel", request -> {
            // The server thread blocks until the latch opens, which keeps the loading dialog up
            // while the screen is recreated; then it answers 500.
            turned.await();
            return StubServer.fail(500, "busy");
        });
        try {
            PhotoCropActivity shot = shootAndCrop(R.string.str_file_photo_excel, page("NAME AGE"));
            payAtGate();
            // the screen turns while the loading dialog shows: the turned screen shows it again
            TestSupport.waitForWithClock(() -> loading(shot) != null);
            // The dialog's texts are captured before the screen turns, to compare them with the
            // recreated screen's copy.
            String progress = TestSupport.visibleTexts(loading(shot).getDialog().getWindow().getDecorView()).toString();
            // The recreated activity replaces shot; it must show the same loading dialog again.
            PhotoCropActivity crop = TestSupport.recreate(shot);
            TestSupport.waitFor(() -> loading(crop) != null);
            assertEquals(progress, TestSupport.visibleTexts(loading(crop).getDialog().getWindow().getDecorView()).toString());
            // Releasing the latch lets the failure reach the recreated screen, which must show the
            // fail toast and close its dialog.
            turned.countDown();
            TestSupport.waitForWithClock(() -> ShadowToast.showedToast(crop.getString(R.string.str_text_ocr_fail)));
            assertNull("loading dialog still open", loading(crop));
        } finally {
            server.route("api/ocr/imageToExcel", excel);
        }
    }

    /** The loading dialog this screen shows, if any. */
    private static DialogFragment loading(Activity screen) {
        // Returns the first DialogFragment whose dialog is showing, or null when there is none.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        // One press, ten moves each a tenth of the way and 10 ms apart, then a release at 120 ms,
        // so the board sees a continuous line.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int redPixels(Bitmap b) {
        int n = 0;
        // Every second pixel in both directions is sampled, a quarter of the picture, so counts
        // are about a quarter of the real area.
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                int c = b.getPixel(x, y);
                // A pixel counts as red when its red channel is over 150 and both green and blue
                // are under 90.
                n += Color.red(c) > 150 && Color.green(c) < 90 && Color.blue(c) < 90 ? 1 : 0;
            }
        }
        return n;
    }

    /** The longest horizontal run of dark pixels, in pixels. */
    private static int longestDarkRun(Bitmap b) {
        int longest = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            int run = 0;
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                // Dark means a channel sum under 200; the run resets at every lighter pixel and at
                // each new row.
                run = Color.red(c) + Color.green(c) + Color.blue(c) < 200 ? run + 1 : 0;
                longest = Math.max(longest, run);
            }
        }
        return longest;
    }

    private static int darkPixels(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                int c = b.getPixel(x, y);
                // The same darkness test as longestDarkRun, sampled at every second pixel like
                // redPixels.
                n += Color.red(c) + Color.green(c) + Color.blue(c) < 200 ? 1 : 0;
            }
        }
        return n;
    }
}
