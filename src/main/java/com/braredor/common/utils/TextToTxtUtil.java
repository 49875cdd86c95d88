/*
 * Writes recognised text as UTF-8 to a .txt file under the root path from FileCommonUtils and
 * reads such files back. Both methods catch IOException: writing then returns null and reading
 * returns an empty string, so callers have to check for those values.
 */
package com.braredor.common.utils;

import com.braredor.common.file.FileCommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 识别文字写入 txt 文件、读出 txt 文件
 */
public class TextToTxtUtil {

    /**
     * 把文字写到根目录下 resultPath 对应的 txt 文件
     *
     * @return 写入的文件路径，失败时返回 null
     */
    public static String writeTextFile(String text, String resultPath) {
        // resultPath is joined directly to the root path, so it must carry any separator it needs;
        // ".txt" is always added.
        String path = FileCommonUtils.getRootFilePath() + resultPath + ".txt";
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                // The result of mkdirs is ignored. If the folder is still missing, the write below
                // throws instead.
                file.getParentFile().mkdirs();
            }
            // A null text writes an empty file, and an existing file at the path is overwritten.
            Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读出 txt 文件的全部文字，文件不存在时返回空串
     */
    public static String getFileContent(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
