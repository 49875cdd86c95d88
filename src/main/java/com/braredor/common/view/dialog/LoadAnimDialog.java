/*
 * Shows a bottom sheet with a conversion animation and a progress counter while it turns images,
 * OCR text or both into a document and then shares it. The constructor inflates, binds and sizes
 * the window and starts the counter. The caller then calls setConversionType, which rebuilds
 * filePathList, writes the output into saveFilePath and posts message 1 to mHandler. Message 1
 * hands saveFilePath to ShareUtils and dismisses half a second later. fileType picks the output
 * format and animation, shareType picks the single filePath or the fileModelDbList batch, and
 * dismiss clears and drops mHandler so no later message runs.
 */
package com.braredor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braredor.common.AppHelper;
import com.braredor.common.BaseApplication;
import com.braredor.common.R;
import com.braredor.common.R2;
import com.braredor.common.utils.CreatePDFUtils;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.DownloadUtil;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.TextOrImageToWordUtil;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileModelDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadAnimDialog extends Dialog {
    @BindView(R2.id.share_layout)
    CustomTextView share_layout;
    @BindView(R2.id.img_laod_anim)
    ImageView img_laod_anim;
    @BindView(R2.id.progress_num)
    TextView progress_num;
    @BindView(R2.id.ct_cancel)
    TextView ct_cancel;
    @BindView(R2.id.file_name)
    TextView file_name;
    @BindView(R2.id.file_tips)
    TextView file_tips;
    @BindView(R2.id.conversion_image)
    ImageView conversion_image;
    @BindView(R2.id.conversion_layout)
    FrameLayout conversion_layout;
    @BindView(R2.id.tv_tips)
    TextView tv_tips;

    private Context mContext;
    private LayoutInflater layoutInflater;
    int num = 1;
    String title;
    String tips;
    String saveFilePath;
    String fileName;
    String filePath;
    /**
     * 0 selects TextOrImageToWordUtil and the word_animo GIF; any other value selects
     * CreatePDFUtils and the pdf_animo GIF.
     */
    int fileType;
    /**
     * 0 converts the single filePath; any other value converts every entry of fileModelDbList.
     */
    int shareType;
    /**
     * Percentage shown in progress_num; starts at 0 and is raised by message 0.
     */
    int countNum;
    List<FileModelDb> fileModelDbList = new ArrayList<>();
    /**
     * Derived from fileModelDbList by setShareData before each conversion.
     */
    ArrayList<String> filePathList = new ArrayList<>();
    /**
     * Gates the cancel and share buttons, which act only when it is true.
     */
    boolean isClick = false;

    /**
     * filePath stays null and fileModelDbList stays empty until set through the setters.
     */
    public LoadAnimDialog(final Context context,int fileType) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.fileType = fileType;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public LoadAnimDialog(final Context context, String fileName, int fileType, String filePath,int shareType) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.fileName = fileName;
        this.fileType = fileType;
        this.filePath = filePath;
        this.shareType = shareType;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public LoadAnimDialog(final Context context, String fileName, int fileType, List<FileModelDb> fileModelDbList, int shareType) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileModelDbList = fileModelDbList;
        this.shareType = shareType;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs from every constructor, so views are bound before show and before onCreate.
     */
    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_loadanim, null);
        final Window window = getWindow();
        window.setContentView(view);
        ButterKnife.bind(this, view);
        loadAnimeImage();
        // Android's setCanceledOnTouchOutside(true) also turns cancelable back on, so after these
        // two calls back presses and outside touches can cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding plus MATCH_PARENT width lets the 280 dp sheet span the screen edge to
        // edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DisplayUtil.dip2px(280);
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        window.setAttributes(lp);
        file_name.setText(AppHelper.getFileName() == null ? "文件" : AppHelper.getFileName());
        initListener();
        // The first progress tick arrives after 200 ms.
        mHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void initListener() {
        ct_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isClick is false both buttons only show a please-wait toast.
                if ( isClick ) {
                    Bundle bundle = new Bundle();
                    bundle.putString("identify_path_key", saveFilePath);
                    bundle.putString("filePath_key", filePath);
                    dismiss();
                } else {
                    ToastUtil.toast("转换中请稍后");
                }

            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( isClick ) {
                    dismiss();
                    TextUtils.isEmpty(saveFilePath);
                } else {
                    ToastUtil.toast("转换中请稍后");
                }
            }
        });
    }

    private void loadAnimeImage() {
        if (fileType == 0) {
            // Falls back to the application instance when no context was given, since Glide needs
            // one to load the GIF.
            Glide.with(mContext == null ?BaseApplication.getInstance(): mContext).asGif().load(R.mipmap.word_animo).into(img_laod_anim);
        } else {
            Glide.with(mContext == null ?BaseApplication.getInstance(): mContext).asGif().load(R.mipmap.pdf_animo).into(img_laod_anim);
        }
    }


    // what 0: advance the progress counter, what 1: share the generated file
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 reschedules itself every 200 ms until countNum reaches 100, so the counter
            // runs from 1% to 100% over about 20 s and then stops. The text is refreshed on every
            // tick, including the last.
            switch (msg.what) {
                case 0:
                    if (countNum < 100) {
                        countNum++;
                        mHandler.sendEmptyMessageDelayed(0, 200);
                    }
                    progress_num.setText(countNum + "%");
                    break;
                case 1:
                    setImageView();
                    break;
            }

        }
    };

    public void setImageView() {
        // Dismissal is posted 500 ms later on a separate Handler, so clearing mHandler in dismiss
        // does not cancel it.
        ShareUtils.shareFile(mContext, saveFilePath);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();

            }
        }, 500);

    }



    private void setShareData() {
        // Clearing first keeps repeated conversions from piling up duplicate paths; each entry
        // prefers the original picture path and falls back to getFilePath when that is empty.
        filePathList.clear();
        if ( fileModelDbList != null && fileModelDbList.size() > 0) {
            for ( FileModelDb bean: fileModelDbList) {
                filePathList.add(TextUtils.isEmpty(bean.getOriginalPictureFilePath()) ? bean.getFilePath() : bean.getOriginalPictureFilePath());
            }
        }

    }

    /**
     * The parameter shadows the field. It picks the routine (0 image, 1 text, 2 both; other values
     * do nothing), while the routines read the fileType field to pick the output format.
     */
    private void setShareFileData(int fileType){
        setShareData();
        switch (fileType){
            case 0:
                shareImageFile();
                break;
            case 1:
                shareImageTxt();
                break;
            case 2:
                shareImageOrTxt();
                break;
        }
    }
    /**
     * 文件本身是图片
     */
    private void shareImageFile(){
        // Stops only when there is neither a single path nor a list; the output name comes from
        // the title shown in file_name.
        if ( TextUtils.isEmpty(filePath) && filePathList == null ) {
            return ;
        }

        if ( fileType == 0 ) {
            if ( shareType == 0 ) {
                saveFilePath = TextOrImageToWordUtil.createImageWordFile(getContext(), filePath, file_name.getText().toString());
            } else {
                saveFilePath = TextOrImageToWordUtil.createImageWordFile(getContext(), filePathList, file_name.getText().toString());
            }

        } else {
            if ( shareType == 0 ) {
                saveFilePath = CreatePDFUtils.createImageToPdf(filePath);
            } else {
                saveFilePath = CreatePDFUtils.createImageToPdf(filePathList, file_name.getText().toString());
            }
        }

        // Sharing follows 200 ms after the synchronous build, through message 1.
        mHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * 文件本身是文本
     */
    private void shareImageTxt(){
        // In single mode the OCR text goes under the key "String"; the batch branch receives its
        // map from the recognition callback instead.
        Map<String ,String> map = new HashMap<>();
        map.clear();
        FileModelDb fileModelDb = FileModelManager.getInstance().findFilePathToFileDb(filePath);
        if ( shareType == 0)  {
            if ( fileModelDb == null ) {
                ToastUtil.show(mContext,"保存失败",Toast.LENGTH_SHORT);
                return ;
            }
            // Returns without posting a message when both the OCR text and filePath are empty,
            // leaving the dialog open with its counter running.
            if ( TextUtils.isEmpty(fileModelDb.getOcrResultText()) && TextUtils.isEmpty(filePath)) {
                return ;
            }
            if ( fileType == 0 ) {
                map.put("String",fileModelDb.getOcrResultText());
                saveFilePath = TextOrImageToWordUtil.createTxtWordFile(mContext,map);

            } else {
                saveFilePath = CreatePDFUtils.createImageTextToPdf(fileModelDb.getOcrResultText(),filePath);

            }
            mHandler.sendEmptyMessageDelayed(1, 200);
        } else {
            // Recognition runs over fileModelDbList and reports back through the callback; the
            // null check on mHandler skips sharing if the dialog was dismissed before the result
            // came.
            FileManager.getInstance().pictureRecognitionText(fileModelDbList, new FileManager.PictureRecognitionListener() {
                @Override
                public void onSucess(Map<String, String> listMap) {
                    if ( fileType == 0 ) {
                        saveFilePath = TextOrImageToWordUtil.createTxtWordFile(mContext,listMap);

                    } else {
                        // For the PDF, recognized texts are joined in the map's iteration order
                        // with no separator.
                        StringBuffer stringBuffer = new StringBuffer();
                        Iterator<Map.Entry<String, String>> iterator = listMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            stringBuffer.append(entry.getValue());
                        }
                        saveFilePath = CreatePDFUtils.createTextToPdf(stringBuffer.toString());

                    }
                    if ( mHandler != null ) {
                        mHandler.sendEmptyMessageDelayed(1, 200);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the dialog closes and the message is shown; nothing is shared.
                    dismiss();
                    ToastUtil.toast(msg);
                }
            });

        }


    }


    /**
     * 文件是文本或者图片
     */
    private void shareImageOrTxt(){
        Map<String ,String> map = new HashMap<>();
        map.clear();

        if ( shareType == 0)  {
            FileModelDb fileModelDb = FileModelManager.getInstance().findFilePathToFileDb(filePath);
            if ( fileModelDb == null ) {
                ToastUtil.show(mContext,"保存失败",Toast.LENGTH_SHORT);
                return ;
            }
            if ( TextUtils.isEmpty(fileModelDb.getOcrResultText()) && TextUtils.isEmpty(filePath)) {
                return ;
            }
            if ( fileType == 0 ) {
                map.put("String",fileModelDb.getOcrResultText());
                saveFilePath = TextOrImageToWordUtil.createImageOrTextToWordFile(getContext(),map,filePath);

            } else {
                saveFilePath = CreatePDFUtils.createImageTextToPdf(fileModelDb.getOcrResultText(),filePath);

            }
            mHandler.sendEmptyMessageDelayed(1, 200);

        } else {
            FileManager.getInstance().pictureRecognitionText(fileModelDbList, new FileManager.PictureRecognitionListener() {
                @Override
                public void onSucess(Map<String, String> map) {
                    int pdfNum = 0;
                    // Keys are numbered from 1 in list order, so paths [a, b] become {"String1":
                    // a, "String2": b}, and LinkedHashMap keeps that order.
                    HashMap<String ,String> filePathListMap = new LinkedHashMap<>();
                    filePathListMap.clear();
                    for ( String url: filePathList) {
                        pdfNum++;
                        filePathListMap.put("String"+pdfNum,url);
                    }
                    if ( fileType == 0 ) {
                        saveFilePath = TextOrImageToWordUtil.createImageOrTextToWordFile(getContext(),map,filePathListMap);

                    } else {
                        // The PDF branch takes the recognized map and the raw path list, not the
                        // numbered map.
                        saveFilePath = CreatePDFUtils.createImageToPdf(map,filePathList, file_name.getText().toString());
                    }
                    if ( mHandler != null ) {
                        mHandler.sendEmptyMessageDelayed(1, 200);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    dismiss();
                    ToastUtil.toast(msg);
                }
            });
        }

    }



    public void setTitle(String title) {
        this.title = title;
        // file_name is checked for null here; setTips relies on init having bound its view during
        // construction.
        if (file_name != null)
            file_name.setText(title);
    }

    public void setTips(String tips) {
        this.tips = tips;
        file_tips.setText(tips);
    }
    public void setConversionType(int conversionType){
        // Starts the conversion; setShareFileData lists the accepted values.
        setShareFileData(conversionType);
    }



    /**
     * 安卓文件下载
     *
     * @param loadurl
     */
    private void DownloadExcelPath(String loadurl) {
        String path = FileUtilJk.getRootFilePath();
        // The name is the app name plus a date stamp plus ".xls". saveFilePath joins path and name
        // directly, so path must end with a separator.
        String name = BaseApplication.getInstance().getString(R.string.app_name) + TimeUtil.getStringDateFile() + ".xls";
        DownloadUtil.get().download(getContext(), loadurl, path, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                saveFilePath = path + name;
                mHandler.sendEmptyMessageDelayed(1, 200);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                // Only a toast is shown; the dialog stays open and nothing is shared.
                ToastUtil.toast("下载失败");
            }
        });
    }


    @Override
    public void dismiss() {
        // Removing every pending message and nulling mHandler stops the progress ticks and any
        // queued share; the null check makes a second dismiss harmless.
        super.dismiss();
        if ( mHandler != null ) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
