/*
 * Moves old-version folders and pages into new-version documents and pages, one folder per step.
 * It reports to an OnMigrateResultListener, while allSize and currentPos expose progress through
 * the getters. start selects the folders to migrate and calls migrateGroup on each. migrateGroup
 * builds a document with one page per old page from createItem, which writes recognition text to
 * files, and then saves and links the rows in one transaction.
 */
package com.braredor.common.weight.manager;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.braredor.BaseCommonApplication;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.file.FileCoverUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.common.weight.model.GeneralTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 升级时把旧版本的文件夹、页面迁移为新版本的文档、页面
 * 迁移后的页面放在旧版本图片目录（FileCommonUtils.getRootImagePath(false)）下各自的文件夹，
 * 图片文件由FileCopyManager复制进去。首次复制完成（"isFileCopyFinish"）后不再迁移。
 */
public class OnMigrateAndUpGradleDataManager {
    private static OnMigrateAndUpGradleDataManager instance;

    /**
     * Also set back to 0 after a successful run, so 0 means either that there was nothing to do or
     * that the run is done.
     */
    private int allSize;        //需要迁移的文件夹数，0为没有，-1为迁移失败
    /**
     * Set to 0 only when a non-empty run begins; after a failure it counts the folders committed
     * before the failing one.
     */
    private int currentPos;     //已迁移的文件夹数
    /**
     * Cleared when a run ends in success or failure but kept by the early returns, so set it again
     * before each run.
     */
    private OnMigrateResultListener listener;

    public static synchronized OnMigrateAndUpGradleDataManager getInstance() {
        if (instance == null) {
            instance = new OnMigrateAndUpGradleDataManager();
        }
        return instance;
    }

    public int getAllSize() {
        return allSize;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public OnMigrateResultListener getListener() {
        return listener;
    }

    public void setListener(OnMigrateResultListener listener) {
        this.listener = listener;
    }

    /**
     * 迁移所有还未迁移的旧版本文件夹（回收站中的除外）
     *
     * @param listener 进度回调，为null时使用已设置的回调
     */
    public synchronized void start(OnMigrateResultListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        // With the copy flag set nothing runs, and allSize, currentPos and the listener keep their
        // earlier values.
        if (SpUtil.getBoolean(BaseCommonApplication.getInstance(), "isFileCopyFinish")) {
            return;
        }
        FileDbHelper helper = FileDbHelper.getInstance();
        // general_id 0 selects folders without a new document and is_delete 0 those outside the
        // recycle bin; migrateGroup calls setGroupGeneralId on each folder it saves, so a
        // restarted run continues with the rest.
        List<FileGroupDb> groups = helper.queryGroups("general_id = ? AND is_delete = ?", new String[]{"0", "0"});
        if (groups.isEmpty()) {
            allSize = 0;
            return;
        }
        allSize = groups.size();
        currentPos = 0;
        // Listener callbacks run inside this try, so a RuntimeException they throw also ends the
        // run through onFail.
        try {
            for (int i = 0; i < groups.size(); i++) {
                if (this.listener != null) {
                    // onMigrate gets the zero-based index and onProgress the count done. For 3
                    // folders the calls run from onMigrate(0), onProgress(1,3) to onMigrate(2),
                    // onProgress(3,3).
                    this.listener.onMigrate(i);
                }
                migrateGroup(helper, groups.get(i));
                currentPos = i + 1;
                if (this.listener != null) {
                    this.listener.onProgress(currentPos, allSize);
                }
            }
            allSize = 0;
            if (this.listener != null) {
                this.listener.onSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Earlier folders stay migrated because each had its own transaction; none of the
            // failing folder's rows are saved.
            allSize = -1;
            if (this.listener != null) {
                this.listener.onFail();
            }
        }
        this.listener = null;
    }

    /**
     * 一个旧文件夹迁移为一个文档，每页一个新文件夹；证件文件夹的第一页是合成图，有其它页时不迁移
     */
    private void migrateGroup(FileDbHelper helper, FileGroupDb group) {
        List<FileModelDb> models = helper.queryModels("file_group_id = ?", new String[]{String.valueOf(group.getId())});
        // For example, a certificate folder with 3 pages gives 2 new pages, but one with a single
        // page keeps that page.
        if (FileDbHelper.isOldCertificateType(group.getFileType()) && models.size() > 1) {
            models = models.subList(1, models.size());
        }
        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileName(group.getFileGroupName());
        generalTableModel.setFileType(FileDbHelper.getNewFileType(group.getFileType()));
        generalTableModel.setFileChildType(FileDbHelper.getNewFileChildType(group.getFileType()));
        generalTableModel.setCreateTime(group.getFileCreateTime() > 0 ? group.getFileCreateTime() : System.currentTimeMillis());
        generalTableModel.setCoverPic(FileCoverUtils.createCoverPath());
        List<FileItemTableModel> items = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            // Passes the converted new type, so the check for 4 in createItem compares new-version
            // types. Each page's files are written here, outside the transaction below.
            items.add(createItem(generalTableModel.getFileType(), models.get(i)));
            if (listener != null) {
                listener.onChildProgress(i + 1, models.size());
            }
        }
        generalTableModel.setFileItemTableModelList(items);
        generalTableModel.setFilePage(items.size());

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            helper.saveGeneral(generalTableModel);
            for (int i = 0; i < models.size(); i++) {
                // items matches models in size and order, so index i pairs each old page with the
                // new page whose id saveGeneral filled in.
                helper.setModelItemId(models.get(i).getId(), items.get(i).getId());
            }
            helper.setGroupGeneralId(group.getId(), generalTableModel.getId());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 旧页面对应的新页面：resultPath、originalPath都是旧版本图片目录下的新文件夹名；
     * 识别结果：表格的html与文件路径放在originalStr、targetStr，文字存为txt文件
     */
    private FileItemTableModel createItem(int fileType, FileModelDb model) {
        // One fresh folder name per page, used for originalPath, resultPath and folderName and as
        // the prefix of the page's text files.
        String folderName = FileCommonUtils.createImagePathGetFileName(false);
        FileItemTableModel item = new FileItemTableModel(null, folderName, folderName, null);
        item.setFolderName(folderName);
        item.getExtensionFieldBean().setFilterSelectedPos(0);
        // Other types with empty recognition text get no text or JSON files, only the filter
        // position.
        if (fileType == 4) {
            item.getExtensionFieldBean().setOriginalStr(model.getOcrResultText());
            item.getExtensionFieldBean().setTargetStr(model.getOcrResultPath());
        } else if (!TextUtils.isEmpty(model.getOcrResultText())) {
            String txtPath = FileCommonUtils.getRootFilePath() + folderName + ".txt";
            FileCommonUtils.saveDataToFile(txtPath, model.getOcrResultText());
            item.getExtensionFieldBean().setTxtString(txtPath);
            //同文字识别：各行（1.json、2.json）与段落（3.json，每行一段），自动分段时按段落显示
            List<ReadReportBean.WordsResultDTO> words = new ArrayList<>();
            List<ReadReportBean.ParagraphsResultDTO> paragraphs = new ArrayList<>();
            // The pattern matches both LF and CRLF. String.split drops trailing empty strings, so
            // "a\r\nb\n" gives two lines, while a blank line in the middle becomes an empty word.
            for (String line : model.getOcrResultText().split("\r?\n")) {
                ReadReportBean.WordsResultDTO word = new ReadReportBean.WordsResultDTO();
                word.setWords(line);
                ReadReportBean.ParagraphsResultDTO paragraph = new ReadReportBean.ParagraphsResultDTO();
                // The index is read before add, so paragraph k points at word k, e.g. [0] and [1]
                // for two lines.
                paragraph.setWordsResultIdx(Collections.singletonList(words.size()));
                words.add(word);
                paragraphs.add(paragraph);
            }
            String path = FileCommonUtils.getRootFilePath() + folderName;
            String wordsJson = JsonUtil.toJson(words);
            FileCommonUtils.saveDataToFile(path + "1.json", wordsJson);
            FileCommonUtils.saveDataToFile(path + "2.json", wordsJson);
            FileCommonUtils.saveDataToFile(path + "3.json", JsonUtil.toJson(paragraphs));
            item.getExtensionFieldBean().setOriginalStr(path + "1.json");
            item.getExtensionFieldBean().setTargetStr(path + "2.json");
            item.getExtensionFieldBean().setDetails(path + "3.json");
        }
        return item;
    }
}
