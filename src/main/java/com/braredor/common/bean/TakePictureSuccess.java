/*
 * Serializable state of one page in the older edit flow: its image paths, crop points, filter
 * choice, card info and recognition results. Plain getters and setters expose each field. The one
 * piece of logic, changeToSelectImageListBean, turns a chosen filter entry into the selected
 * bitmap and effect type. Bitmap-holding fields are transient, so after serialization they come
 * back null and must be rebuilt.
 */
package com.braredor.common.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版编辑流程：一页拍摄或导入的图片及其裁切、滤镜、识别结果
 */
public class TakePictureSuccess implements Serializable {

    /**
     * 当前页显示的图片路径
     */
    private String filePath;
    /**
     * 未裁切的原图路径
     */
    private String originalPictureFilePath;
    /**
     * 签名裁切后的图片路径
     */
    private String signaturePath;
    /**
     * 文件类型（旧版：0表格 1证件 2文档 3文字 4翻译 ...）
     */
    private int contentType;
    /**
     * 在 MyApplication.mats / fliterMats 里的下标
     */
    private int autoScanIndex;
    /**
     * 裁切四个角的坐标
     */
    private String pointStirngs;
    private int selectSizeHeight;
    private boolean isCrop;
    private boolean isPhoto;
    /**
     * 是否已自动识别边框
     */
    private boolean isGetElectorate;
    /**
     * 0：滤镜列表已生成
     */
    private int filter;
    /**
     * 选中的滤镜位置
     */
    private int filterPos;
    /**
     * 是否开启了滤镜（证件页的增强开关）
     */
    private boolean isFilter;
    /**
     * Effect type of the current filter; changeToSelectImageListBean also updates it.
     */
    private int effectsType;
    /**
     * 证件类型及正反面
     */
    private int cardType;
    private int imageFontOrBack;
    private String ocrResultText;
    private List<String> ocrResultTextList;
    private String excelPath;
    /**
     * 滤镜预览列表（含位图，不参与序列化）
     */
    private transient List<ImageListBean> listBeans;
    /**
     * Also transient, so the selected filter bitmap is lost on serialization and is null
     * afterwards.
     */
    private transient SelectImageListBean selectImageListBean;

    public String getFilePath() {
        return filePath;
    }

    /**
     * The displayed path can be replaced independently of originalPictureFilePath, which keeps the
     * uncropped source.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginalPictureFilePath() {
        return originalPictureFilePath;
    }

    public void setOriginalPictureFilePath(String originalPictureFilePath) {
        this.originalPictureFilePath = originalPictureFilePath;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getAutoScanIndex() {
        return autoScanIndex;
    }

    public void setAutoScanIndex(int autoScanIndex) {
        this.autoScanIndex = autoScanIndex;
    }

    /**
     * Crop corners kept as one string; the format is whatever the writer stored.
     */
    public String getPointStirngs() {
        return pointStirngs;
    }

    public void setPointStirngs(String pointStirngs) {
        this.pointStirngs = pointStirngs;
    }

    public int getSelectSizeHeight() {
        return selectSizeHeight;
    }

    public void setSelectSizeHeight(int selectSizeHeight) {
        this.selectSizeHeight = selectSizeHeight;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public void setCrop(boolean crop) {
        isCrop = crop;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public boolean isGetElectorate() {
        return isGetElectorate;
    }

    public void setGetElectorate(boolean getElectorate) {
        isGetElectorate = getElectorate;
    }

    /**
     * getFilter/isFilter and the two setFilter overloads reach different fields: setFilter(0) sets
     * the int filter, while setFilter(true) sets the boolean isFilter.
     */
    public int getFilter() {
        return filter;
    }

    /**
     * This int overload changes only the filter field.
     */
    public void setFilter(int filter) {
        this.filter = filter;
    }

    public boolean isFilter() {
        return isFilter;
    }

    /**
     * The overload is chosen by argument type; this one changes only isFilter.
     */
    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public int getFilterPos() {
        return filterPos;
    }

    public void setFilterPos(int filterPos) {
        this.filterPos = filterPos;
    }

    public int getEffectsType() {
        return effectsType;
    }

    public void setEffectsType(int effectsType) {
        this.effectsType = effectsType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getImageFontOrBack() {
        return imageFontOrBack;
    }

    public void setImageFontOrBack(int imageFontOrBack) {
        this.imageFontOrBack = imageFontOrBack;
    }

    public String getOcrResultText() {
        return ocrResultText;
    }

    public void setOcrResultText(String ocrResultText) {
        this.ocrResultText = ocrResultText;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible here.
     */
    public List<String> getOcrResultTextList() {
        return ocrResultTextList;
    }

    public void setOcrResultTextList(List<String> ocrResultTextList) {
        this.ocrResultTextList = ocrResultTextList;
    }

    public String getExcelPath() {
        return excelPath;
    }

    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    /**
     * Null after deserialization because the field is transient.
     */
    public List<ImageListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ImageListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * Null until a filter is chosen, or after changeToSelectImageListBean(null).
     */
    public SelectImageListBean getSelectImageListBean() {
        return selectImageListBean;
    }

    public void setSelectImageListBean(SelectImageListBean selectImageListBean) {
        this.selectImageListBean = selectImageListBean;
    }

    /**
     * 选中一个滤镜：记下它的位图和类型
     */
    public void changeToSelectImageListBean(ImageListBean imageListBean) {
        // A null entry clears the selection but leaves effectsType at its previous value.
        if (imageListBean == null) {
            selectImageListBean = null;
            return;
        }
        SelectImageListBean bean = new SelectImageListBean();
        // Only the bitmap reference is taken; the bitmap is shared with the filter entry, not
        // copied.
        bean.setBitmap(imageListBean.getBitmap());
        selectImageListBean = bean;
        // For example, selecting an entry with effect type 3 sets selectImageListBean to hold its
        // bitmap and sets effectsType to 3.
        effectsType = imageListBean.getEffectsType();
    }

    /**
     * 选中的滤镜图
     */
    public static class SelectImageListBean {
        /**
         * Bitmap of the chosen filter. This nested class is not Serializable, which matches the
         * transient field that holds it.
         */
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
