/*
 * Gathers the string keys that screens share: extra names for picking, cropping, replacing and
 * adding pictures and for translation, event names with the EVENT_ prefix, and keys for the area
 * unit setting. Sender and receiver match only when both read the same constant from here.
 * AreaUnit lists units from smallest to largest, so code that picks a unit by array position
 * depends on that order. languageName refers to the very same array object as the common constant,
 * so a change to an element through either name is seen through both.
 */
package com.braredor.scan.scanningking.weight;

/**
 * 应用内的键名与取值
 */
public class Constant {
    /**
     * 选图结果：ArrayList<String> 图片路径
     */
    public static final String SELECTED_RESULT_LIST = "selected_result_list";
    public static final String SELECTED_PICTURE_POSITION = "selected_picture_position";
    public static final String SELECTED_PICTURE_CROP_STATE = "selected_picture_crop_state";
    public static final String SELECTED_PICTURE_REPLACE_STATE = "selected_picture_replace_state";
    public static final String CROP_PICTURE_REPLACE_STATE = "crop_picture_replace_state";
    public static final String ADD_PICTURE_STATE = "add_picture_state";
    public static final String ADD_PICTURE_SIZE = "add_picture_size";
    public static final String ADD_PICTURE_COUNT = "add_picture_count";
    public static final String FILE_PHOTO_ARTICLE_TITLE = "file_photo_article_title";
    public static final String FILE_TRANSLATED_TEXT = "file_translated_text";
    public static final String TRANSLATED_FROM_LANGUAGE = "translated_from_language";
    public static final String TRANSLATED_TO_LANGUAGE = "translated_to_language";

    /**
     * Event names are plain strings, so each must differ from the others for receivers to tell the
     * events apart.
     */
    public static final String EVENT_GO_BACK_MAIN = "event_go_back_main";
    public static final String EVENT_CROP_OR_REPLACE_PICTURE = "event_crop_or_replace_picture";
    public static final String EVENT_CROP_PICTURE = "event_crop_picture";
    public static final String EVENT_PRELOAD_PICTURE = "event_preload_picture";
    public static final String EVENT_COUNT_TYPE_SELECT = "event_count_type_select";
    public static final String EVENT_ADD_PICTURE = "event_add_picture";
    public static final String EVENT_ADD_SIGN = "event_add_sign";
    public static final String EVENT_VIEWPAGER_ENABLED = "event_viewpager_enabled";
    public static final String EVENT_ROTATE_PICTURE = "event_rotate_picture";
    public static final String EVENT_PICTURE_SORT = "event_picture_sort";
    public static final String EVENT_IMAGE_SHADOW_PICTURE = "event_image_shadow_picture";

    /**
     * 面积测量的单位设置
     */
    public static final String INIT_AREA = "init_area";
    public static final String SELECT_UNIT = "select_unit";
    public static final String SELECT_POSITION = "select_position";
    /**
     * 每项带括号里的单位符号
     */
    public static final String[] AreaUnit = new String[]{"毫米(mm)", "厘米(cm)", "米(m)", "千米(km)"};

    /**
     * 翻译语言，与 com.braredor.common.weight.Constant 相同
     */
    public static final String[] languageName = com.braredor.common.weight.Constant.languageName;
}
