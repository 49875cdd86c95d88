/*
 * Holds constants shared across the app: payment type codes, A4 pixel sizes, a language code table
 * with matching display names, and many string keys. The dialogs shown here pass some of these
 * keys to SpUtil.saveBoolean. Several int codes share the same values, such as 0 and 1, so a code
 * only has meaning together with the key or context it is used with.
 */
package com.braredor.common.weight;

public class Constant {

	/**
	 * The two payment types are told apart only by these ints, 1 and 0.
	 */
	public static final int ALIPAY_TYPE=1;
	public static final int WECHAT_TYPE=0;
	/**
	 * Height is listed before width. 3508 / 2479 ≈ 1.415, close to the √2 ratio of ISO A-series
	 * paper.
	 */
	public static final int A4_HEIGHT = 3508;
	public static final int A4_WIDTH = 2479;

	public static final int WX_CODE = 101;
	public static final int TEST = 1;
	private static final String defaultString="$%$%$";
	/**
	 * languageType and languageName are parallel arrays of nine entries each: index i in one
	 * matches index i in the other, so index 1 pairs "en" with the English-language name.
	 * Reordering one without the other mismatches them. Neither array is final, so a change made
	 * by any caller is seen by all.
	 */
	public static String[] languageType = new String[]{"zh-CHS","en","ja","ko","ru","fr","de","es","pt"};
	public static String[] languageName = new String[]{"中文","英文","日语","韩语", "俄语", "法语","德语", "西班牙语", "葡萄牙语"};
	public static final String CROP_IMAGE_DATA = "cropImageData";
	public static final String IMAGE_TEXT = "image_text";    //图片的文字标识
	/**
	 * Copy is 0 and move is 1. Code that checks this type must compare against these two values.
	 */
	public static final int COPY_FILE_TYPE = 0;    //文件跳转的类型
	public static final int MOVE_FILE_TYPE = 1;    //文件跳转的类型
	public static final String GO_RECOVERY_PAGE_RESULT_TYPE = "go_recover_page_key";

	public static final String IDENTIFY_TEXT = "identify_text_key";
	public static final String IDENTIFY_PATH = "identify_path_key";

	/**
	 * Image sharing is 0. Every other kind of share, whether text, image or file, is 1.
	 */
	public static final int SHARE_IMAGE = 0;    //分享的图片类型
	public static final int SHARE_TEXTORIMAGEORFILE = 1;    //分享的文字类型

	public static final String FILE_PATH = "filePath_key";
	public static final String FILE_MULTIPLE = "filemultiple_key";
	public static final String FILE_NAME = "fileName_key";
	public static final String FILE_TYPE = "fileType_key";
	public static final String FILE_CREATE_TIME_TYPE = "fileCreateTime_key";
	public static final String FOLDER_NAME = "folderName_key";
	public static final String FILE_FOLDER_ID = "fileFolderId_key";
	public static final String ITEM_OBJ = "item_obj_key";    //文件夹对象
	public static final String BUNDLE_OBJE_KEY = "bundle_obj_key";    //一个模糊的对象
	public static final String PICTRUELIST = "pictrueList";    //裁切的图片集合
	public static final String FILEPICTRUELIST = "file_pictrueList";    //文件的图片集合
	/**
	 * Multiple-picture mode is 1 and single-picture mode is 0.
	 */
	public static final int MULTIPLTPICTRUE = 1;
	public static final int SINGLEPICTRUE = 0;
	public static final String BUNDLE = "bundle_key";    //携带数据的bundle
	public static final String POSITION = "position";    //点击条目的位置
	public static final String SELECTED_POSITION = "selected_position";    //选择条目的位置
	public static final String ISSINGLEORMORE = "isSingleOrMore";    //是单选还是多选
	public static final String MAXSLECTEDNUM = "MaxSlectedNum";    //多选的最大张数
	public static final String SELECTALLORRECOVERY_TYPR = "selectallorrecovery_type";    //全选或者回收
	public static final String CLICK = "click";    //点击

	public static final String FILE_OCR_STATUS = "file_ocr_status";
	public static final String FILE_OCR_RESULT = "file_ocr_result";
	public static final String FILE_TRANSLATED_TEXT_LIST = "file_translated_text_list";	//翻译结果列表
	public static final String FILE_TRANSLATE_IMAGE = "file_translate_image";		//翻译后的图片
	public static final String FILE_SET_IMAGER_EFFECTS = "file_set_image_effects";
	public static final String NEEDSAVEFILE = "NeedSaveFile"; //是否需要保存文件到相册
	public static final String FILE_REPLACE_IMAGE = "file_replace_image";	//替换的图片，用于预览
	public static final String NEEDCLOSETHIS = "NeedClosedThis"; //是否需要关闭当前页面
	public static final String ISAGRESS = "isagress"; //是否同意用户协议
	public static final String ISGetPERMISSION = "isgetpermission";
	public static final String IS_FIRST_VIEW = "isfirstview"; //是否是第一次加载 true 是 false 不是
	public static final String MY_GO_RECOVERY_PAGE = "my_go_recover_page";    //回收站
	public static final String HOME_GO_RECOVERY_PAGE = "home_go_recover_page";    //回收站
	/**
	 * The two add modes are 1 and 2, so 0 is not a valid add mode.
	 */
	public static final int FILE_ADD_FINISHTYPE = 1;    //添加完成
	public static final int FILE_ADD_LOOKOVERYPE = 2;    //添加预览

	public static final String ISFLASHCLOSE = "isFlashClose";

	public static final String CLOSE_FEEDBACK = "close_feedBack"; //关闭反馈

	public static final String TYPE = "type"; //跳转类型
	public static final String VIPNAME = "VIP_vipname"; //vip名称

	public static final String SIGNATRUE_CROP = "signature_crop";

	public static final String FILE_ACTION_TYPE = "file_action_type";
	public static final String FILE_MASKVIEW = "file_maskView";
	public static final String IS_ADD_IMAGE = "is_add_image";

	//登录相关
	public static final String LOGIN_STATE = "login_status";
	/**
	 * The login keys from here to IS_NOTLOGIN name the user's session values: nickname, avatar,
	 * token, expiry and client id.
	 */
	public static final String NICKNAME = "nickname";
	public static final String AVATAR = "avatar";
	public static final String JWT = "jwt";
	public static final String EXPIRED_DATA = "expired_at";
	public static final String CLIENTID = "clientId";
	public static final String IS_NOTLOGIN = "is_notLogin";
	//vip相关
	public static final String VIP_STATE = "vip_state";
	/**
	 * This group holds VIP-related keys, followed by keys for file results, PDF and certificate
	 * handling.
	 */
	public static final String VIP_PRICE = "vip_price";
	public static final String FOREVER = "forever";
	public static final String XUANZHUAN = "xuanzhuan";
	public static final String IS_RESULT = "is_reuslt";
	public static final String IS_SAVE = "is_save";
	public static final String PDF_PATH = "pdf_path";
	public static final String PDF_ADD_WARK = "pdf_add_wark";
	public static final String FILE_CERTIFICATES_TYPE = "file_certificates_type";	//证件识别文件类型，单证件/双证件
	public static final String SELECT_PAY_TYPE = "select_pay_type";
	public static final String SP_IS_GUIDE = "isGuide";
	public static final String SP_IS_CLICK_CAMERA_BUTTON = "isClickCameraButton";	//是否点击了相机按钮
	/**
	 * UserAgreementDialog saves this as true when the user agrees.
	 */
	public static final String SP_IS_AGREE_USERAGREEMENT = "isAgreeUserAgreement";
	/**
	 * UserPaymentDialog saves this as true on every dismissal.
	 */
	public static final String SP_IS_GET_RED_BACKPACK = "isGetRedBackpack";
	/**
	 * The two "today" keys suggest a per-day flag, but nothing in this class resets them.
	 */
	public static final String SAVE_HAVE_OPEN_YOUHUIQUAN_POP_TODAY = "save_have_open_youhuiquan_pop_today";
	public static final String FEEL_USER_TODAY = "feel_user_today";
	public static final String SP_SHOW_EDIT_CROP_TIPS = "sp_show_edit_crop_tips";
	public static final String SP_CERTIFICAT_SHOW_EDIT_CROP_TIPS = "sp_certificat_show_edit_crop_tips";
	public static final String SELECT_IMAGELIST = "select_image_list";
	public static final String FILE_SELECTFILELIST = "file_selectfilelist";

	public static final String SELECT_FILE = "select_file";
	/**
	 * The FROM and TO language keys come in pairs, each with a separate SELECT_ variant. Their
	 * values differ, so the two keys in a pair never collide.
	 */
	public static final String FROM_LANGUAGE = "from_language";
	public static final String SELECT_FROM_LANGUAGE = "select_from_language";
	public static final String TO_LANGUAGE = "to_language";
	public static final String SELECT_TO_LANGUAGE = "select_to_language";
	public static final String FROM_ACTIVITY = "from_activity";
	/**
	 * Keys here must stay distinct: two constants with the same string would read and write the
	 * same stored value.
	 */
	public static final String SAVE_YOUHUIQUAN_ORIGINAL_BEGIN_TIMER = "save_youhuiquan_original_begin_timer";

}
