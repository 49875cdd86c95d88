/*
 * SQLite store for documents and their pages, plus the older folder and page tables used during
 * migration. One helper is shared, and it is reopened when the application instance changes.
 * Documents are read with their pages attached. saveGeneral writes a document and its full page
 * list in one transaction: it orders the pages by list position and removes any pages no longer
 * listed. In the old tables, setGroupGeneralId, setModelItemId and setModelCopied mark what has
 * moved, and queryModelsToCopy returns the pages that are migrated but not yet copied.
 */
package com.braredor.common.weight.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braredor.BaseCommonApplication;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.common.weight.model.GeneralTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档数据库（SQLite），所有值都以参数传入
 * <pre>
 * general_table   文档            file_item_table 文档的页面（general_id关联文档）
 * file_group      旧版本的文件夹   file_model      旧版本的页面（file_group_id关联文件夹）
 * </pre>
 * 旧表中general_id、item_id、copied记录迁移到新表与复制文件的进度
 */
public class FileDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "scan_file.db";
    /**
     * onUpgrade does nothing, so raising this number alone leaves existing tables unchanged.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_GENERAL = "general_table";
    private static final String TABLE_ITEM = "file_item_table";
    private static final String TABLE_GROUP = "file_group";
    private static final String TABLE_MODEL = "file_model";

    /**
     * The shared instance, read and replaced only inside the synchronized getInstance.
     */
    private static FileDbHelper instance;
    /**
     * Kept so getInstance can tell whether the helper belongs to the current application instance.
     */
    private final Context context;

    private FileDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized FileDbHelper getInstance() {
        //应用实例变化时（如测试中每次新建的应用）重新打开该应用的数据库
        if (instance == null || instance.context != BaseCommonApplication.getInstance()) {
            if (instance != null) {
                // The old helper is closed first so its open database connection is not left
                // behind.
                instance.close();
            }
            instance = new FileDbHelper(BaseCommonApplication.getInstance());
        }
        return instance;
    }

    /**
     * 旧版本类型对应的文档类型：0表格→4，1及证件10-16→3，2扫描→1，3文字识别→2，4翻译→6，5图片转PDF→5
     */
    public static int getNewFileType(int oldType) {
        // Examples: 0 → 4 and 3 → 2. 12 → 3, because it is an old certificate type. 2, or any
        // other value not listed, → 1.
        switch (oldType) {
            case 0:
                return 4;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 5;
            default:
                // Type 1 reaches this line and becomes 3 through isOldCertificateType.
                return isOldCertificateType(oldType) ? 3 : 1;
        }
    }

    /**
     * 旧版本证件类型对应的证件子类型：1→301，10-16→302-308，其它为0
     */
    public static int getNewFileChildType(int oldType) {
        if (oldType == 1) {
            return 301;
        }
        if (oldType >= 10 && oldType <= 16) {
            // Adds 292, so 10 → 302, 13 → 305 and 16 → 308.
            return oldType + 292;
        }
        // Types that are not certificates, such as 0 or 2, have no sub-type.
        return 0;
    }

    /**
     * 旧版本的证件类型：1（证件）、10-16（身份证、银行卡、户口本、驾驶证、行驶证、营业执照、护照）
     */
    public static boolean isOldCertificateType(int oldType) {
        return oldType == 1 || (oldType >= 10 && oldType <= 16);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared NOT NULL DEFAULT 0 read back as 0 when an insert leaves them out; the
        // text columns stay nullable.
        db.execSQL("CREATE TABLE " + TABLE_GENERAL + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_name TEXT,"
                + "file_type INTEGER NOT NULL DEFAULT 0,"
                + "file_child_type INTEGER NOT NULL DEFAULT 0,"
                + "cover_pic TEXT,"
                + "create_time INTEGER NOT NULL DEFAULT 0,"
                + "file_page INTEGER NOT NULL DEFAULT 0)");
        // general_id links each page to its general_table row. sort holds the page's position,
        // which saveGeneral writes from the list index.
        db.execSQL("CREATE TABLE " + TABLE_ITEM + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "general_id INTEGER NOT NULL,"
                + "sort INTEGER NOT NULL DEFAULT 0,"
                + "result_path TEXT,"
                + "original_path TEXT,"
                + "folder_name TEXT,"
                + "ext TEXT,"
                + "edit INTEGER NOT NULL DEFAULT 0)");
        // general_id stays 0 until setGroupGeneralId stores the id of the document the folder
        // moved to.
        db.execSQL("CREATE TABLE " + TABLE_GROUP + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_group_name TEXT,"
                + "file_create_time INTEGER NOT NULL DEFAULT 0,"
                + "file_type INTEGER NOT NULL DEFAULT 0,"
                + "is_delete INTEGER NOT NULL DEFAULT 0,"
                + "general_id INTEGER NOT NULL DEFAULT 0)");
        // item_id and copied both start at 0, and queryModelsToCopy selects rows where item_id is
        // set but copied is still 0.
        db.execSQL("CREATE TABLE " + TABLE_MODEL + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_group_id INTEGER NOT NULL,"
                + "file_path TEXT,"
                + "original_picture_file_path TEXT,"
                + "file_type INTEGER NOT NULL DEFAULT 0,"
                + "ocr_result_text TEXT,"
                + "ocr_result_path TEXT,"
                + "item_id INTEGER NOT NULL DEFAULT 0,"
                + "copied INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- 文档

    /**
     * 查询文档（含页面），按创建时间倒序
     */
    public List<GeneralTableModel> queryGeneral(String selection, String[] selectionArgs) {
        List<GeneralTableModel> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Newest first; id DESC breaks ties between equal create times, so the order stays stable.
        try (Cursor cursor = db.query(TABLE_GENERAL, null, selection, selectionArgs, null, null, "create_time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                GeneralTableModel model = new GeneralTableModel();
                // getColumnIndexOrThrow throws on a missing column instead of returning -1.
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                model.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
                model.setFileType(cursor.getInt(cursor.getColumnIndexOrThrow("file_type")));
                model.setFileChildType(cursor.getInt(cursor.getColumnIndexOrThrow("file_child_type")));
                model.setCoverPic(cursor.getString(cursor.getColumnIndexOrThrow("cover_pic")));
                model.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
                model.setFilePage(cursor.getInt(cursor.getColumnIndexOrThrow("file_page")));
                list.add(model);
            }
        }
        // Pages are loaded after the cursor is closed, with one query per document, so a list of n
        // documents takes n + 1 queries.
        for (GeneralTableModel model : list) {
            model.setFileItemTableModelList(queryItems(model.getId()));
        }
        return list;
    }

    /**
     * 按文档类型查询
     *
     * @param op "=="：类型在types中；"!="：类型不在types中
     */
    public List<GeneralTableModel> queryGeneralByType(String key, int[] types, String op) {
        // For example, key "a_b", types {1,2} and op "!=" give file_name LIKE ? ESCAPE '\' AND
        // file_type NOT IN (?,?), with the arguments "%a\_b%", "1" and "2".
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (key != null) {
            selection.append("file_name LIKE ? ESCAPE '\\' AND ");
            args.add("%" + escapeLike(key) + "%");
        }
        // Any op other than "!=" is treated as IN.
        selection.append("file_type ").append("!=".equals(op) ? "NOT IN (" : "IN (");
        // An empty types array gives IN (), which SQLite accepts and which matches no row, while
        // NOT IN () matches every row.
        for (int i = 0; i < types.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(types[i]));
        }
        selection.append(")");
        return queryGeneral(selection.toString(), args.toArray(new String[0]));
    }

    /**
     * 搜索文字按原样匹配：LIKE的通配符%、_及转义符前加转义符
     */
    private static String escapeLike(String key) {
        // The backslash is escaped first; otherwise the backslashes added for % and _ would be
        // doubled again. Example: 50%_off → 50\%\_off.
        return key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * 新增或更新文档及其全部页面（页面按列表顺序保存，不在列表中的旧页面删除）
     */
    public void saveGeneral(GeneralTableModel model) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // A null id means a new document. The row id from insertOrThrow is written back to the
            // model so the pages below can refer to it.
            if (model.getId() == null) {
                model.setId(db.insertOrThrow(TABLE_GENERAL, null, generalValues(model)));
            } else {
                db.update(TABLE_GENERAL, generalValues(model), "id = ?", new String[]{String.valueOf(model.getId())});
            }
            // Ids of the pages kept; the delete at the end removes this document's other pages.
            List<String> keepIds = new ArrayList<>();
            List<FileItemTableModel> items = model.getFileItemTableModelList();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    FileItemTableModel item = items.get(i);
                    ContentValues values = itemValues(item);
                    values.put("general_id", model.getId());
                    // sort is the list index, so reordering the list before saving reorders the
                    // stored pages.
                    values.put("sort", i);
                    //只更新属于本文档的页面，其它文档的页面另存为本文档的新页面
                    if (item.getId() == null || db.update(TABLE_ITEM, values, "id = ? AND general_id = ?",
                            new String[]{String.valueOf(item.getId()), String.valueOf(model.getId())}) == 0) {
                        // If the update matched no row, the item is either new or belongs to
                        // another document, so a copy is inserted and its new id is written back
                        // to the item.
                        item.setId(db.insertOrThrow(TABLE_ITEM, null, values));
                    }
                    // Every kept id, including newly inserted ones, is spared from the delete
                    // below.
                    keepIds.add(String.valueOf(item.getId()));
                }
            }
            StringBuilder where = new StringBuilder("general_id = ?");
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(model.getId()));
            // With an empty or null page list no NOT IN clause is added, so every page of the
            // document is deleted.
            if (!keepIds.isEmpty()) {
                where.append(" AND id NOT IN (");
                for (int i = 0; i < keepIds.size(); i++) {
                    where.append(i == 0 ? "?" : ",?");
                }
                where.append(")");
                args.addAll(keepIds);
            }
            db.delete(TABLE_ITEM, where.toString(), args.toArray(new String[0]));
            // Without this call endTransaction rolls back, so an exception anywhere above leaves
            // the database unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 只更新文档这一行
     */
    public void updateGeneral(GeneralTableModel model) {
        // A document that was never saved has no row to update, so nothing happens. Its pages are
        // not written here in either case.
        if (model.getId() == null) {
            return;
        }
        getWritableDatabase().update(TABLE_GENERAL, generalValues(model), "id = ?", new String[]{String.valueOf(model.getId())});
    }

    /**
     * 删除文档及其页面
     */
    public void deleteGeneral(List<GeneralTableModel> models) {
        // All documents are deleted in one transaction, so either every listed document is removed
        // or none is.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GeneralTableModel model : models) {
                // Unsaved documents have no rows, so they are skipped.
                if (model.getId() == null) {
                    continue;
                }
                String[] args = new String[]{String.valueOf(model.getId())};
                // Pages are deleted first, then the document row, and the same single-id argument
                // serves both deletes.
                db.delete(TABLE_ITEM, "general_id = ?", args);
                db.delete(TABLE_GENERAL, "id = ?", args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<FileItemTableModel> queryItems(long generalId) {
        List<FileItemTableModel> list = new ArrayList<>();
        // Pages come back in saved order; id ASC breaks ties in sort.
        try (Cursor cursor = getReadableDatabase().query(TABLE_ITEM, null, "general_id = ?",
                new String[]{String.valueOf(generalId)}, null, null, "sort ASC, id ASC")) {
            while (cursor.moveToNext()) {
                list.add(readItem(cursor));
            }
        }
        return list;
    }

    /**
     * 更新一页（ext由扩展字段重新生成）
     */
    public void updateItem(FileItemTableModel item) {
        if (item.getId() == null) {
            return;
        }
        // general_id and sort are not in itemValues, so this update never moves a page to another
        // document or position.
        getWritableDatabase().update(TABLE_ITEM, itemValues(item), "id = ?", new String[]{String.valueOf(item.getId())});
    }

    private ContentValues generalValues(GeneralTableModel model) {
        ContentValues values = new ContentValues();
        values.put("file_name", model.getFileName());
        values.put("file_type", model.getFileType());
        values.put("file_child_type", model.getFileChildType());
        values.put("cover_pic", model.getCoverPic());
        values.put("create_time", model.getCreateTime());
        values.put("file_page", model.getFilePage());
        return values;
    }

    private ContentValues itemValues(FileItemTableModel item) {
        ContentValues values = new ContentValues();
        values.put("result_path", item.getResultPath());
        values.put("original_path", item.getOriginalPath());
        values.put("folder_name", item.getFolderName());
        values.put("ext", item.getExt());
        // edit is stored as 1 or 0, and readItem turns only 1 back into true.
        values.put("edit", item.isEdit() ? 1 : 0);
        return values;
    }

    // ---------------------------------------------------------------- 旧版本文件夹、页面

    /**
     * 查询旧版本文件夹，按创建时间倒序
     */
    public List<FileGroupDb> queryGroups(String selection, String[] selectionArgs) {
        List<FileGroupDb> list = new ArrayList<>();
        // Newest folder first; id DESC orders folders that share a create time.
        try (Cursor cursor = getReadableDatabase().query(TABLE_GROUP, null, selection, selectionArgs, null, null, "file_create_time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                FileGroupDb group = new FileGroupDb();
                group.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                group.setFileGroupName(cursor.getString(cursor.getColumnIndexOrThrow("file_group_name")));
                group.setFileCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("file_create_time")));
                group.setFileType(cursor.getInt(cursor.getColumnIndexOrThrow("file_type")));
                list.add(group);
            }
        }
        return list;
    }

    /**
     * 未删除的旧版本文件夹列表（名称包含key，key为null时不限）
     */
    public List<FileListBean> queryFileList(String key) {
        // Folders in the recycle bin (is_delete 1) are left out. A key matches anywhere in the
        // name, with % and _ taken literally.
        List<FileGroupDb> groups = key == null
                ? queryGroups("is_delete = ?", new String[]{"0"})
                : queryGroups("is_delete = ? AND file_group_name LIKE ? ESCAPE '\\'", new String[]{"0", "%" + escapeLike(key) + "%"});
        List<FileListBean> list = new ArrayList<>();
        for (FileGroupDb group : groups) {
            list.add(toFileListBean(group));
        }
        return list;
    }

    public FileListBean toFileListBean(FileGroupDb group) {
        // One page query per folder. It gives the page count and the first page's path, and a
        // folder with no pages leaves fileUrl unset.
        List<FileModelDb> models = queryModels("file_group_id = ?", new String[]{String.valueOf(group.getId())});
        FileListBean bean = new FileListBean();
        bean.setId(group.getId());
        bean.setFileName(group.getFileGroupName());
        bean.setFileType(group.getFileType());
        bean.setFileCreateTime(XTimeUtil.timeYMDHMinSFigure(group.getFileCreateTime()));
        bean.setFileCount(models.size());
        if (!models.isEmpty()) {
            // The page with the lowest id, which is the first one saved, becomes the cover.
            bean.setFileUrl(models.get(0).getFilePath());
        }
        return bean;
    }

    public FileGroupDb queryGroupByName(String name) {
        List<FileGroupDb> list = queryGroups("file_group_name = ?", new String[]{name});
        // If several folders share the name, the one with the newest create time is returned,
        // because queryGroups sorts newest first.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按名称新建文件夹；同名文件夹已存在时更新其创建时间和类型
     */
    public void saveGroup(String name, long createTime, int type) {
        ContentValues values = new ContentValues();
        values.put("file_group_name", name);
        values.put("file_create_time", createTime);
        values.put("file_type", type);
        SQLiteDatabase db = getWritableDatabase();
        // Update first, then insert, keyed by name: every folder with that name is updated, and a
        // row is inserted only when none matched.
        if (db.update(TABLE_GROUP, values, "file_group_name = ?", new String[]{name}) == 0) {
            db.insertOrThrow(TABLE_GROUP, null, values);
        }
    }

    /**
     * 文件夹改名
     */
    public void renameGroup(String name, String newName) {
        ContentValues values = new ContentValues();
        values.put("file_group_name", newName);
        // Renames every folder whose name equals name; if none matches, nothing changes.
        getWritableDatabase().update(TABLE_GROUP, values, "file_group_name = ?", new String[]{name});
    }

    /**
     * 文件夹删除状态：1移到回收站，0恢复
     */
    public void setGroupDeleteState(long id, int state) {
        ContentValues values = new ContentValues();
        values.put("is_delete", state);
        // Only the flag changes; the folder's pages stay in file_model.
        getWritableDatabase().update(TABLE_GROUP, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Records the document that the folder was migrated into.
     */
    public void setGroupGeneralId(long id, long generalId) {
        ContentValues values = new ContentValues();
        values.put("general_id", generalId);
        getWritableDatabase().update(TABLE_GROUP, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 查询旧版本页面，按保存顺序
     */
    public List<FileModelDb> queryModels(String selection, String[] selectionArgs) {
        List<FileModelDb> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_MODEL, null, selection, selectionArgs, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                // item_id and copied are not read into the model, so the migration state can only
                // be read through queryModelsToCopy.
                FileModelDb model = new FileModelDb();
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                model.setFileGroupId(cursor.getLong(cursor.getColumnIndexOrThrow("file_group_id")));
                model.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
                model.setOriginalPictureFilePath(cursor.getString(cursor.getColumnIndexOrThrow("original_picture_file_path")));
                model.setFileType(cursor.getInt(cursor.getColumnIndexOrThrow("file_type")));
                model.setOcrResultText(cursor.getString(cursor.getColumnIndexOrThrow("ocr_result_text")));
                model.setOcrResultPath(cursor.getString(cursor.getColumnIndexOrThrow("ocr_result_path")));
                list.add(model);
            }
        }
        return list;
    }

    public long insertModel(FileModelDb model) {
        ContentValues values = modelValues(model);
        values.put("file_group_id", model.getFileGroupId());
        // insertOrThrow throws an SQLException instead of returning -1, so the id returned here is
        // always a real row id.
        long id = getWritableDatabase().insertOrThrow(TABLE_MODEL, null, values);
        model.setId(id);
        return id;
    }

    public void updateModel(FileModelDb model) {
        // file_group_id is not in modelValues, so an update keeps the page in its folder.
        getWritableDatabase().update(TABLE_MODEL, modelValues(model), "id = ?", new String[]{String.valueOf(model.getId())});
    }

    public void deleteModel(long id) {
        // Only the row is deleted here; no files are touched.
        getWritableDatabase().delete(TABLE_MODEL, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 记录旧页面迁移到的新页面
     */
    public void setModelItemId(long id, long itemId) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        // A non-zero item_id marks the page as migrated for queryModelsToCopy.
        getWritableDatabase().update(TABLE_MODEL, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 记录旧页面的文件已复制
     */
    public void setModelCopied(long id) {
        ContentValues values = new ContentValues();
        values.put("copied", 1);
        // Once copied is 1, queryModelsToCopy stops returning the page.
        getWritableDatabase().update(TABLE_MODEL, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 已迁移、文件还未复制的旧页面，及其迁移到的新页面id
     */
    public List<long[]> queryModelsToCopy() {
        List<long[]> list = new ArrayList<>();
        // Each element is {old page id, new page id}, in order of old page id; for example, a row
        // with id 7 and item_id 42 gives {7, 42}.
        try (Cursor cursor = getReadableDatabase().query(TABLE_MODEL, new String[]{"id", "item_id"},
                "item_id != ? AND copied = ?", new String[]{"0", "0"}, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new long[]{cursor.getLong(0), cursor.getLong(1)});
            }
        }
        return list;
    }

    public FileItemTableModel queryItem(long id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_ITEM, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Returns null when no page has this id.
            return cursor.moveToFirst() ? readItem(cursor) : null;
        }
    }

    /**
     * 页面所属文档的id
     */
    public long queryItemGeneralId(long itemId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_ITEM, new String[]{"general_id"}, "id = ?",
                new String[]{String.valueOf(itemId)}, null, null, null)) {
            // Returns 0 when the page does not exist. AUTOINCREMENT ids start at 1, so 0 is never
            // a real document id.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private FileItemTableModel readItem(Cursor cursor) {
        // The constructor takes id, original path, result path and ext in that order; the other
        // columns are set afterwards.
        FileItemTableModel item = new FileItemTableModel(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("original_path")),
                cursor.getString(cursor.getColumnIndexOrThrow("result_path")),
                cursor.getString(cursor.getColumnIndexOrThrow("ext")));
        item.setFolderName(cursor.getString(cursor.getColumnIndexOrThrow("folder_name")));
        item.setEdit(cursor.getInt(cursor.getColumnIndexOrThrow("edit")) == 1);
        return item;
    }

    private ContentValues modelValues(FileModelDb model) {
        ContentValues values = new ContentValues();
        // file_group_id, item_id and copied are left out, so inserts set file_group_id separately
        // and updates never change the migration state.
        values.put("file_path", model.getFilePath());
        values.put("original_picture_file_path", model.getOriginalPictureFilePath());
        values.put("file_type", model.getFileType());
        values.put("ocr_result_text", model.getOcrResultText());
        values.put("ocr_result_path", model.getOcrResultPath());
        return values;
    }
}
