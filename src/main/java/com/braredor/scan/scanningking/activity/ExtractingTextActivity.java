/*
 * Shows the recognised text of one or more captured images, with one ExtractingTextFragment per
 * image inside a ViewPager. initData reads the image list, the two language names and the file
 * name from the "bundle_key" bundle. It sets the toolbar by image count and content type, then
 * builds the pager. Buttons copy the current page's text, open TranslateActivity or
 * CameraActivity, or return to MainActivity. Copying and finishing are gated by isVipIntercept,
 * and onVip resumes them through clickType. For content type 4, a radio-group popup picks the
 * source and target languages and re-translates the fragments; currentPage and mCurrentFragment
 * track the visible page.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braredor.common.AppHelper;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.OnResultListener;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.TextToExcelUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.dialog.EditFileNameBottomPopup;
import com.braredor.common.view.dialog.ShareTypeDialog;
import com.braredor.common.weight.Constant;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.fragment.ExtractingTextFragment;
import com.braredor.scan.scanningking.fragment.adapter.CommonTabViewPagerAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提取文字界面
 */
public class ExtractingTextActivity extends BaseActivity
{
	@BindView(R.id.back)ImageView back;
	@BindView(R.id.title)TextView title;
	@BindView(R.id.tv_camer)AppCompatTextView tvCamer;
	@BindView(R.id.viewPager) ViewPager mViewPager;
	@BindView(R.id.tv_copy)AppCompatTextView tvCopy;
	@BindView(R.id.tv_share_file)CustomTextView tvShareFile;
	@BindView(R.id.tv_translate)AppCompatTextView tvTranslate;

	@BindView(R.id.checkbox)CheckBox checkBox;///<显示/隐藏图片
	@BindView(R.id.iv_change)ImageView ivChange;///<交换


	@BindView(R.id.rg_translate_selector_root) RadioGroup rgTranslateSelectorRoot;
	@BindView(R.id.rb_from_selector) RadioButton rbFromSelector;///<来自
	@BindView(R.id.rb_to_selector) RadioButton rbToSelector;///<到


	/**
	 * Fragments in the same order as list, so index i of both refers to the same image; the loops
	 * in initListener rely on this pairing.
	 */
	private List<Fragment> listFragment;///< Fragment集合
	private CommonTabViewPagerAdapter mAdapter;///<适配
	/**
	 * Index of the selected pager page; it stays 0 until onPageSelected runs and is used to index
	 * list for copy and translate.
	 */
	private int currentPage;///<当前页
	//数据
	private ArrayList<TakePictureSuccess> list;///< 拍照结果列表
	int fileType;///<文件类型
	String fileName;///<文件名
	private boolean isExportAllPage = true;
	private ShareTypeDialog typeDialog;///<分享类型弹窗
	/**
	 * Records which action led to dealVipLogin so onVip can resume it: 0 resumes copying, any
	 * other value resumes the finish-to-MainActivity path.
	 */
	private int clickType = 0;///<点击类型 0复制  1.分享文档
	/**
	 * Raised just before clearCheck() so that the resulting checked-change callback does not
	 * reopen the language popup.
	 */
	private boolean isClearCheck = false;///<是否正在清除选中状态
	/**
	 * Index into Constant.languageName that is passed to ExtractingTextFragment.translateText
	 * along with the two language names.
	 */
	private int mLanguagePos = 0;///<语言位置

	//来自和到 => 国家名字
	private int checkPos;///< 检查pos  0来自  1到
	String fromLanguage;///< 你来自的语言
	String toLanguage;///< 到什么语言
	private ExtractingTextFragment mCurrentFragment;

	 @Override
	 public void initView(Bundle savedInstanceState){
		 // Clears a flag held by BaseActivity for this screen.
		 isImmersionBarEnabled = false;
		 StatisticsUtils.getInstance(this).onPageStatistics("10055","0");
	}
	@Override
	public void initData(){
		// Without the bundle nothing is read and the pager is never built, so the ViewPager stays
		// without an adapter.
		Bundle bundle = getIntent().getBundleExtra("bundle_key");
		if (bundle == null){
			return;
		}
		//接收数据
		list = (ArrayList<TakePictureSuccess>) bundle.getSerializable("file_pictrueList");
		fromLanguage = bundle.getString("from_language");
		toLanguage = bundle.getString("to_language");
		fileName = bundle.getString("fileName_key");
		// Only a single image sets fileType from its content type. With several images fileType
		// keeps its default 0, and every fragment receives that value.
		if (list != null){
			if (list.size() == 1){
				fileType = list.get(0).getContentType();
				// Type 4 is the translate-picture case: it shows the camera button and the from/to
				// language selector in place of the title and the translate button.
				if (fileType == 4){
					//翻译图片
					tvCamer.setVisibility(View.VISIBLE);
					tvTranslate.setVisibility(View.GONE);
					rgTranslateSelectorRoot.setVisibility(View.VISIBLE);
					title.setVisibility(View.GONE);
					rbFromSelector.setText(fromLanguage);
					rbToSelector.setText(toLanguage);
				}else{
					//文档图片
					rgTranslateSelectorRoot.setVisibility(View.GONE);
					title.setVisibility(View.VISIBLE);
					title.setText(getString(R.string.str_extracting_text));
					tvTranslate.setVisibility(View.VISIBLE);
					tvCamer.setVisibility(View.GONE);
				}
			}else{
				//多张
				rgTranslateSelectorRoot.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				// currentPage is still 0 here, so three images show "1/3"; onPageSelected rewrites
				// the title as pages change.
				title.setText((currentPage+1)+"/"+list.size());
			}
		}
		//初始化适配器
		initViewPagerAdapter();
	}

	/**
	 * 初始化适配器
	 */
	private void initViewPagerAdapter(){
		listFragment = new ArrayList<>();
		// A null list is replaced with an empty one, so the loop below and the later list.size()
		// calls do not throw; the pager then simply has no pages.
		if (list == null){
			list = new ArrayList<>();
		}
		for (int i = 0; i < list.size(); i++) {
			listFragment.add(ExtractingTextFragment.getInstance(list.get(i).getFilePath(),list.get(i).getOcrResultText(),fileType,fromLanguage,toLanguage,fileName));
		}
		//设置默认的Fragment
		if (listFragment!=null && listFragment.size()>0){
			mCurrentFragment = (ExtractingTextFragment) listFragment.get(0);
		}
		//适配adapter
		mAdapter = new CommonTabViewPagerAdapter(getSupportFragmentManager(), listFragment);
		mViewPager.setAdapter(mAdapter);
		// Keeps every page retained rather than only its neighbours, so the loops in initListener
		// that call setImageIsShow and translateText on all fragments reach fragments that have
		// already been created.
		mViewPager.setOffscreenPageLimit(listFragment.size());
		//监听滑动事件
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position){
				currentPage = position;
				title.setText((currentPage+1)+"/"+list.size());
				//用户选择的fragment
				if (listFragment.get(position)!=null){
					// mCurrentFragment is switched only when the selected fragment is already
					// visible; otherwise it keeps pointing at the previous page.
					if (listFragment.get(position).isVisible()){
						//获取当前的的Fragment
						mCurrentFragment = (ExtractingTextFragment) listFragment.get(position);
					}
				}
			}
		});
		//设置默认的Fragment
		if (listFragment!=null && listFragment.size()>0){
			mCurrentFragment = (ExtractingTextFragment) listFragment.get(currentPage);
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_extracting_text;
	}


	@Override
	public void initListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//复制到粘贴板
		tvCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only content type 4 reports the copy click here; the copy itself runs for every
				// type.
				if (fileType == 4){
					StatisticsUtils.getInstance(ExtractingTextActivity.this).onClickStatistics("30020","0");
				}
				onCopy();
			}
		});
		//翻译文本
		tvTranslate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				String[] strings = {};
				// The stored line list is used when it exists and the OCR text is non-empty.
				// Otherwise the text is split on newlines, so "ab\ncd" becomes {"ab", "cd"}. With
				// no text at all, an empty array is sent.
				if (list.get(currentPage).getOcrResultTextList() != null && !TextUtils.isEmpty(list.get(currentPage).getOcrResultText())){
					strings = list.get(currentPage).getOcrResultTextList().toArray(new String[]{});
				}else if(!TextUtils.isEmpty(list.get(currentPage).getOcrResultText())){
					strings = list.get(currentPage).getOcrResultText().split("\n");
				}
				//翻译文本
				bundle.putStringArray("file_translated_text_list",strings);
				//原始文字内容
				bundle.putString("identify_text_key",list.get(currentPage).getOcrResultText());
				//图片路径
				bundle.putSerializable("file_translate_image",list.get(currentPage).getFilePath());
				StartActivityUtil.startActivity(ExtractingTextActivity.this,TranslateActivity.class,bundle);
			}
		});
		tvShareFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no VIP gate applies, this posts "back_word_page" and opens MainActivity
				// directly. It calls super.finish() because the overridden finish() would post the
				// event and start MainActivity a second time.
				if (!isVipIntercept()){
					//完成 返回到文档识别页面
					EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
					StartActivityUtil.startActivity(mContext, MainActivity.class);
					ExtractingTextActivity.super.finish();
				}else {
					//需要会员时先处理会员登录
					clickType = 1;
					if (fileType == 4){
						StatisticsUtils.getInstance(ExtractingTextActivity.this).onClickStatistics("30022","0");
					}else{
						StatisticsUtils.getInstance(ExtractingTextActivity.this).onClickStatistics("20007","0");
					}
					dealVipLogin(true);
				}
			}
		});
		tvCamer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fileType == 4){
					StatisticsUtils.getInstance(ExtractingTextActivity.this).onClickStatistics("30021","0");
				}
				Bundle bundle = new Bundle();
				//图片类型
				bundle.putInt("fileType_key",fileType);
				//文件名
				bundle.putString("fileName_key",fileName);
				StartActivityUtil.startActivity(mContext,CameraActivity.class,bundle);
			}
		});
		rgTranslateSelectorRoot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A -1 id comes from clearCheck(). It lowers the flag and, since -1 matches
				// neither button, falls through without opening the popup. The next real tap on
				// either button then opens it again.
				if (checkedId == -1){
					isClearCheck = false;
				}
				if (isClearCheck) {
					return;
				}
				if (checkedId == R.id.rb_from_selector){
					checkPos = 0;
					initPopupWindow();
				}else if (checkedId == R.id.rb_to_selector){
					checkPos = 1;
					initPopupWindow();
				}
			}
		});
		// 交换来源语言和的目标语言
		ivChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The texts are read before either button is rewritten; reading after the first
				// setText would swap to the same value twice.
				String oldFrom=rbFromSelector.getText().toString();
				String oldTo=rbToSelector.getText().toString();
				rbToSelector.setText(oldFrom);
				rbFromSelector.setText(oldTo);
				//设置默认语言位置
				for (int i = 0; i < Constant.languageName.length; i++) {
					if (oldFrom.equals(Constant.languageName[i])){
						mLanguagePos=i;
					}
				}
				// Unlike a popup selection, which re-translates only mCurrentFragment, a swap
				// re-translates every page with the swapped names.
				for (int i=0;i<listFragment.size();i++) {
					//翻译文本
					((ExtractingTextFragment)listFragment.get(i)).translateText(mLanguagePos,rbFromSelector.getText().toString(),rbToSelector.getText().toString());
				}
			}
		});
		//关闭和显示文档 => 图片
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means images are hidden. The label then switches to the "open image"
				// string, and every fragment is told to hide its image.
				if (isChecked){
					checkBox.setText(getString(R.string.str_open_image));
					for (int i=0;i<listFragment.size();i++) {
						((ExtractingTextFragment)listFragment.get(i)).setImageIsShow(false);
					}

				}else{
					checkBox.setText(getString(R.string.str_close_image));
					for (int i=0;i<listFragment.size();i++) {
						((ExtractingTextFragment)listFragment.get(i)).setImageIsShow(true);
					}
				}
			}
		});
	}
	/**
	 * 复制内容
	 */
	public void onCopy(){
		if (!isVipIntercept()){
			// Returns silently when there is no page to copy from, for example when initData
			// returned early with no bundle and left list empty.
			if (list == null || list.size() == 0 || currentPage >= list.size()){
				return;
			}
			if (TextUtils.isEmpty(list.get(currentPage).getOcrResultText())){
				ToastUtil.toast("没有识别后的文字");
				return;
			}
			ClipboardManager cm = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip is plain text with a null label; it holds only the current page's OCR text,
			// not all pages.
			ClipData mClipData = ClipData.newPlainText(null, list.get(currentPage).getOcrResultText());
			cm.setPrimaryClip(mClipData);
			ToastUtil.toast("已复制到粘贴板");
		}else {
			// clickType 0 tells onVip to run the copy once the VIP login is handled.
			clickType = 0;
			StatisticsUtils.getInstance(this).onClickStatistics("20005","0");
			dealVipLogin();
		}
	}

	@Override
	public void onVip() {
		super.onVip();
		// Unlike onCopy, this branch does not check that currentPage is within list before
		// indexing it.
		if (clickType == 0){
			if (TextUtils.isEmpty(list.get(currentPage).getOcrResultText())){
				ToastUtil.toast("没有识别后的文字");
				return;
			}
			ClipboardManager cm = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText(null, list.get(currentPage).getOcrResultText());
			cm.setPrimaryClip(mClipData);
			ToastUtil.toast("已复制到粘贴板");
		}else{
			//分享完成
			EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
			StartActivityUtil.startActivity(mContext, MainActivity.class);
			// super.finish() is called directly for the same reason as in the share button: the
			// overridden finish() would repeat the event and the MainActivity start.
			super.finish();
		}
	}

	@Override
	public void finish() {
		// Every plain finish(), including the back button, sends "back_word_page" and opens
		// MainActivity before closing this screen.
		EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
		StartActivityUtil.startActivity(mContext, MainActivity.class);
		super.finish();
	}

	/***
	 * 分享文件
	 */
	private void shareFile(){
		isExportAllPage = true;
		BottomListPopupView listPopupView = new BottomListPopupView(mContext,R.layout.dialog_export_file, R.layout.item_export_file).setStringData("请选择导出格式",
				new String[]{"以Word格式导出","以Excel格式导出"},new int[]{R.mipmap.ic_export_word,R.mipmap.ic_export_excel}).
				setCheckedPosition(2).setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position, String text) {
				if (position == 0){
					if (isExportAllPage) {
						//按文件名查找文件组
						FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(AppHelper.getFileName());
						if (fileGroupDb == null){
							return;
						}
						//所有
						List<FileModelDb> list = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
						if (list == null || list.size() == 0){
							return;
						}
						//多选导出
						typeDialog = new ShareTypeDialog(ExtractingTextActivity.this, 0,
								list,AppHelper.getFileName(),1);
					}else{
						//单个
						typeDialog = new ShareTypeDialog(ExtractingTextActivity.this, 0,
								list.get(currentPage).getFilePath(),AppHelper.getFileName(),0);
					}
					typeDialog.setTips("Word分享");
					typeDialog.setTitle(AppHelper.getFileName());
					typeDialog.setFileType(0);
					typeDialog.show();
				}else{
					String[] strings = {};
					List<TakePictureSuccess> takePictureSuccessList = new ArrayList<>();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getOcrResultTextList() != null && !TextUtils.isEmpty(list.get(i).getOcrResultText())){
							strings = list.get(i).getOcrResultTextList().toArray(new String[]{});
						}else if(!TextUtils.isEmpty(list.get(i).getOcrResultText())){
							strings = list.get(i).getOcrResultText().split("\n");
						}
						list.get(i).setOcrResultTextList(Arrays.asList(strings));
					}
					if (isExportAllPage) {
						//多选导出
						takePictureSuccessList.addAll(list);
					}else{
						//单个
						takePictureSuccessList.add(list.get(currentPage));
					}
					TextToExcelUtils.createImageOrTextToWordFile(mContext, takePictureSuccessList, new OnResultListener() {
						@Override
						public void onSuccess(final Object data) {
							list.get(currentPage).setExcelPath((String)data);
							ShareUtils.shareFile(ExtractingTextActivity.this,(String)data);
						}
						@Override
						public void onFail() {
							ToastUtil.toast("导出失败");
						}
						@Override
						public void onException() {
							ToastUtil.toast("导出失败");
						}
						@Override
						public void onProgress(int progress) {
						}
					});
				}
			}
		});
		//文件名字
		AppCompatTextView tvFileName = listPopupView.findViewById(R.id.tv_file_name);
		tvFileName.setText(AppHelper.getFileName() == null ? "文件" : AppHelper.getFileName());
		if(list.size() > 1){
			listPopupView.findViewById(R.id.ll_export_tips).setVisibility(View.VISIBLE);
			RadioGroup radioGroup = listPopupView.findViewById(R.id.rg_export);
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_export_all_page){
						//所有
						isExportAllPage = true;
					}else if (checkedId == R.id.rb_export_current_page){
						//单个
						isExportAllPage = false;
					}
				}
			});
		}else{
			isExportAllPage = false;
		}
		new XPopup.Builder(this).isRequestFocus(false).moveUpToKeyboard(false).asCustom(listPopupView).show();
		//重命名文件名字
		tvFileName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditFileNameBottomPopup permissionsFeatureBottomPopup = new EditFileNameBottomPopup(mContext);
				new XPopup.Builder(mContext).autoOpenSoftInput(true).isViewMode(false)
						.isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
							@Override
							public void onShow(BasePopupView popupView) {
							}
							@Override
							public void onDismiss(BasePopupView popupView) {
								String  mComment = permissionsFeatureBottomPopup.getComment();
								if (!mComment.isEmpty()){
									tvFileName.setText(mComment);
								}
							}
						})
						.asCustom(permissionsFeatureBottomPopup).show();
			}
		});
	}
	/**
	 * 创建popupwindow
	 */
	private void initPopupWindow(){
		// Click-through is on and the shadow is off, so the screen behind the language list stays
		// usable while it is shown.
		new XPopup.Builder(this).hasShadowBg(false).isClickThrough(true) //开启点击穿透
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onShow(BasePopupView popupView) {

					}
					@Override
					public void onDismiss(BasePopupView popupView) {
						// Closing the popup without a choice also clears the radio check, so the
						// same button can be tapped again to reopen the popup.
						isClearCheck = true;
						rgTranslateSelectorRoot.clearCheck();
					}
					@Override
					public boolean onBackPressed(BasePopupView popupView) {
						return false;
					}
					@Override
					public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
					}
					@Override
					public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
					}
					@Override
					public void beforeShow(BasePopupView popupView) {
					}
					@Override
					public void beforeDismiss(BasePopupView popupView) {
					}
					@Override
					public void onCreated(BasePopupView popupView) {
					}
					@Override
					public void onClickOutside(BasePopupView popupView) {
					}
				})
				.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
				.isCenterHorizontal(true)
				.popupWidth(UIUtils.getScreenWidth(this) - UIUtils.dp2px(this, 106))
				.popupHeight(UIUtils.dp2px(this, 180))
				.popupPosition(PopupPosition.Bottom)
				.atView(rgTranslateSelectorRoot)
				.asAttachList(Constant.languageName, null,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								// position indexes Constant.languageName, the array this list is
								// built from, so it can be passed straight to translateText.
								mLanguagePos = position;
								if (checkPos == 0){
									//来源
									rbFromSelector.setText(text);
								}else{
									//目标
									rbToSelector.setText(text);
									// Only a target-language change triggers re-translation, and
									// only for the page tracked in mCurrentFragment. A source
									// change just updates the label until the target or a swap is
									// changed.
									if (mCurrentFragment != null){
										//重新翻译
										mCurrentFragment.translateText(mLanguagePos,rbFromSelector.getText().toString(),rbToSelector.getText().toString());
									}
								}
								// Same flag-then-clear order as onDismiss: the -1 callback lowers
								// the flag, so the next tap opens the popup again.
								isClearCheck = true;
								rgTranslateSelectorRoot.clearCheck();
							}
						}, R.layout.layout_translate_selector, 0)
				.show();
	}

}
