/*
 * Stores old-version pages in folders that are found by name, updates page recognition results,
 * and maps old type numbers to labels, camera prompts and list positions. pictureRecognitionText
 * walks the pages in order. It reuses text that is already stored and sends the other pages one at
 * a time through Cb_NetApi.accurate. Each reply is saved to its page before the next page is sent.
 * The static helpers turn old type numbers into new ones through FileDbHelper, and then into names
 * through FileTypeManager.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.braredor.BaseCommonApplication;
import com.braredor.common.R;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.OkHttpService;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileDbHelper;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版本的文件夹（FileGroupDb）与页面（FileModelDb）的保存、删除，以及旧版本文件类型的名称
 * 旧版本类型：0表格，1证件，2扫描，3文字识别，4翻译，5图片转PDF，10-16各类证件
 */
public class FileManager {
    private static FileManager instance;

    public interface PictureRecognitionListener {
        /**
         * @param map 按页的顺序，"String1"、"String2"…对应每页识别的文字
         */
        void onSucess(Map<String, String> map);

        /**
         * msg is the server's message when it sends one, otherwise a local failure string.
         */
        void onFailure(String msg);
    }

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * 新建文件夹；同名文件夹已存在时更新它的创建时间和类型
     */
    public void createFileFloderToDb(String fileName, long createTime, int fileType) {
        FileDbHelper.getInstance().saveGroup(fileName, createTime, fileType);
    }

    /**
     * 把页面保存到同名文件夹下
     *
     * @param ocrResult 文档的识别文字，页面没有自己的识别文字时使用
     */
    public void saveFileContentToDb(String fileName, int fileType, String ocrResult, boolean isSingleOrMore, List<TakePictureSuccess> list) {
        // Pages are attached to the folder found by name, so createFileFloderToDb must run first.
        // Without that folder, or with a null list, nothing is saved.
        FileGroupDb group = FileDbHelper.getInstance().queryGroupByName(fileName);
        if (group == null || list == null) {
            return;
        }
        for (TakePictureSuccess picture : list) {
            FileModelDb model = new FileModelDb();
            model.setFileGroupId(group.getId());
            model.setFilePath(picture.getFilePath());
            model.setOriginalPictureFilePath(picture.getOriginalPictureFilePath());
            model.setFileType(fileType);
            // For example, a page with empty text and ocrResult "abc" is stored with "abc".
            model.setOcrResultText(TextUtils.isEmpty(picture.getOcrResultText()) ? ocrResult : picture.getOcrResultText());
            FileDbHelper.getInstance().insertModel(model);
        }
    }

    /**
     * 删除页面记录
     *
     * @param isDeleteFile 是否同时删除页面的图片文件
     */
    public void deleteCacheFilePathAndFileDb(List<FileModelDb> list, boolean isDeleteFile) {
        if (list == null) {
            return;
        }
        for (FileModelDb model : list) {
            FileDbHelper.getInstance().deleteModel(model.getId());
            if (isDeleteFile) {
                deleteFile(model.getFilePath());
                // Both the processed and the original picture are removed. deleteFile skips empty
                // paths and passes over files that are already gone.
                deleteFile(model.getOriginalPictureFilePath());
            }
        }
    }

    /**
     * 保存图片对应页面的识别结果文件路径
     */
    public void saveOCRResultPath(String filePath, String resultPath) {
        // The page is looked up by its image path. An unknown path changes nothing.
        FileModelDb model = FileModelManager.getInstance().findFilePathToFileDb(filePath);
        if (model != null) {
            model.setOcrResultPath(resultPath);
            FileDbHelper.getInstance().updateModel(model);
        }
    }

    /**
     * 保存图片对应页面的识别文字
     */
    public void saveOCRResultTxt(String filePath, String resultTxt) {
        FileModelDb model = FileModelManager.getInstance().findFilePathToFileDb(filePath);
        if (model != null) {
            model.setOcrResultText(resultTxt);
            FileDbHelper.getInstance().updateModel(model);
        }
    }

    /**
     * 按名称查找文件夹，没有时返回null
     */
    public FileListBean findFileGroupDb(String fileName) {
        FileGroupDb group = FileDbHelper.getInstance().queryGroupByName(fileName);
        return group == null ? null : FileDbHelper.getInstance().toFileListBean(group);
    }

    /**
     * 文件夹移到回收站或从回收站恢复
     *
     * @param state 1删除，0恢复
     */
    public void singleFileFolderDeletionOrRecovery(int state, long id) {
        FileDbHelper.getInstance().setGroupDeleteState(id, state);
    }

    /**
     * 取得每页的文字：已有识别文字的直接使用，没有的逐页上传识别并保存结果
     */
    public void pictureRecognitionText(List<FileModelDb> list, PictureRecognitionListener listener) {
        // The map keeps insertion order, so the caller gets the keys back in page order.
        recognitionPage(list, 0, new LinkedHashMap<>(), listener);
    }

    /**
     * Handles one page per call. A page with stored text moves on at once, while a page that needs
     * recognition moves on from the network callback, so only one request is in flight at a time.
     * Any failure ends the walk, and onSucess is then never called.
     */
    private void recognitionPage(List<FileModelDb> list, int index, Map<String, String> map, PictureRecognitionListener listener) {
        // An empty list arrives here at once and gives an empty map.
        if (index >= list.size()) {
            listener.onSucess(map);
            return;
        }
        FileModelDb model = list.get(index);
        if (!TextUtils.isEmpty(model.getOcrResultText())) {
            // Keys are 1-based, so page index 0 becomes "String1".
            map.put("String" + (index + 1), model.getOcrResultText());
            recognitionPage(list, index + 1, map, listener);
            return;
        }
        Context context = BaseCommonApplication.getInstance();
        // Sends the processed picture (filePath), not the original.
        String imageBase64 = imageToBase64(model.getFilePath());
        // A picture that is missing or cannot be read ends the whole walk with a failure.
        if (imageBase64 == null) {
            listener.onFailure(context.getString(R.string.str_file_ocr_fail));
            return;
        }
        Cb_NetApi.accurate(OkHttpService.getInstance().apiService(context), imageBase64, index, new NetWorkListener<BaseBean<ReadReportBean>>() {
            @Override
            public void onSucc(BaseBean<ReadReportBean> bean) {
                StringBuilder text = new StringBuilder();
                // Recognized lines are joined with newlines, so words "A" and "B" give "A\nB". A
                // reply with no words saves empty text, and such a page is sent again on a later
                // call because its text is still empty.
                if (bean.getData() != null && bean.getData().getWordsResult() != null) {
                    for (ReadReportBean.WordsResultDTO words : bean.getData().getWordsResult()) {
                        if (text.length() > 0) {
                            text.append("\n");
                        }
                        text.append(words.getWords());
                    }
                }
                // Saved before going on, so a later call reuses the pages that were done even if a
                // later page failed.
                model.setOcrResultText(text.toString());
                FileDbHelper.getInstance().updateModel(model);
                map.put("String" + (index + 1), text.toString());
                recognitionPage(list, index + 1, map, listener);
            }

            @Override
            public void onNetError(Throwable e) {
                listener.onFailure(context.getString(R.string.str_file_net_error));
            }

            @Override
            public void onFail(BaseBean<ReadReportBean> bean) {
                listener.onFailure(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : context.getString(R.string.str_file_ocr_fail));
            }
        });
    }

    private static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            // The array is sized from the file length. The loop keeps reading because a single
            // read may return fewer bytes than asked. Only the bytes read are encoded, with
            // NO_WRAP so the output has no line breaks.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * 文件夹名称的前缀
     */
    public static String setFileNameType(int fileType) {
        // Types 10-16 go through FileDbHelper's child-type mapping. Every other type goes through
        // the main mapping.
        if (fileType >= 10 && fileType <= 16) {
            return FileTypeManager.getFileNameType(FileDbHelper.getNewFileChildType(fileType));
        }
        return FileTypeManager.getFileNameType(FileDbHelper.getNewFileType(fileType));
    }

    /**
     * 列表中显示的类型标签，各类证件都显示为证件
     */
    public static String setWordFileNameType(int fileType) {
        return FileTypeManager.getFileNameType(FileDbHelper.getNewFileType(fileType));
    }

    /**
     * 证件类型：页数固定，不能再添加图片
     */
    public static boolean getTypeIsSpecial(int fileType) {
        return FileDbHelper.isOldCertificateType(fileType);
    }

    /**
     * 添加图片时拍照界面的提示文字
     */
    public static String setAddCamraFileTypeText(int fileType) {
        Context context = BaseCommonApplication.getInstance();
        // Types that isOldCertificateType accepts get the certificate prompt before the switch.
        // Among the rest, 0, 3 and 4 have their own prompts, and others such as 2 get the document
        // prompt.
        if (FileDbHelper.isOldCertificateType(fileType)) {
            return context.getString(R.string.str_file_add_camera_certificate);
        }
        switch (fileType) {
            case 0:
                return context.getString(R.string.str_file_add_camera_table);
            case 3:
                return context.getString(R.string.str_file_add_camera_text);
            case 4:
                return context.getString(R.string.str_file_add_camera_translate);
            default:
                return context.getString(R.string.str_file_add_camera_document);
        }
    }

    /**
     * 证件类型（10-16）在证件类型选择列表中的位置
     */
    public static int changePositon(int certificatesType) {
        // For example, type 13 gives position 3. Any type outside 10-16 gives 0, the same position
        // as type 10.
        if (certificatesType >= 10 && certificatesType <= 16) {
            return certificatesType - 10;
        }
        return 0;
    }
}
