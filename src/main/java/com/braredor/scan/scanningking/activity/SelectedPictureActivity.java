/*
 * Lets the user pick images from the device's media store, grouped into albums by parent folder,
 * and either returns the chosen file paths to the caller or clears the picks and stays open.
 * initView reads the intent limits and starts an automatic refresh, whose listener runs startScan
 * on a ThreadManager worker; getMediaList fills fresh album and header collections there, and the
 * UI thread swaps them in and shows the 相机胶卷 album through initFileView. Grid taps and album
 * choices arrive as EventBus messages in onEventMesg. Single-pick taps and the bottom bar's OK
 * button both end in setResultAvtivity, and the adapter's selected list holds the picks across
 * album switches.
 */
package com.braredor.scan.scanningking.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.ImagineBean;
import com.braredor.common.bean.TopTitleBean;
import com.braredor.common.utils.HiddenAnimUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.ThreadManager;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.ImportBottomView;
import com.braredor.common.view.ImportImageRycView;
import com.braredor.common.view.TopTileRycView;
import com.braredor.scan.scanningking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedPictureActivity extends BaseActivity {

    @BindView(R.id.rl_rootview)
    RelativeLayout rl_rootview;

    @BindView(R.id.back_btn)
    ImageView mBackImg;//返回
    @BindView(R.id.title)
    TextView title;//目录文本
    @BindView(R.id.titleIv)
    ImageView titleIv;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout smart;//刷新

    @BindView(R.id.iirv_list)
    ImportImageRycView importImageRycView;
    @BindView(R.id.bottom_view)
    ImportBottomView bottomView;
    /**
     * Used only from initFileView on the UI thread, so this one formatter is not shared across
     * threads.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    String titleTime;
    /**
     * Maps an album name to its images; the 相机胶卷 key holds every scanned image and each other key
     * is a parent folder name, so each image sits in two lists.
     */
    HashMap<String, ArrayList<ImagineBean>> mediaMap = new HashMap<>();

    @BindView(R.id.top_title_recView)
    TopTileRycView topTitleRecView;
    /**
     * Album headers for the top panel, with the 相机胶卷 entry placed first.
     */
    ArrayList<TopTitleBean> topList = new ArrayList<>();
    /**
     * Entry type from the intent, used to choose which statistics event is reported; 0 when
     * absent.
     */
    int fileType;
    /**
     * When true, confirming returns the paths and finishes; when false, confirming clears the
     * selection and the screen stays open.
     */
    boolean NeedClosedThis=true;

    boolean isMoreModel = false; // 判断是否是多图处理流程

    @OnClick({R.id.back_btn, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title:
                // Tapping the title shows or hides the album panel with an animation sized to the
                // refresh layout.
                initTitleView(isTopShow);
                break;

        }
    }

    int maxSelectedNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_img;
    }

    @Override
    public void initView(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
            //底部导航栏
            window.setNavigationBarColor(Color.BLACK);
        }
        //隐藏栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // A missing extra means single pick: the bottom bar stays hidden and one tap returns at
        // once through onEventMesg.
        maxSelectedNum = getIntent().getIntExtra("MaxSlectedNum", 1);//默认是最多选择1张
        NeedClosedThis = getIntent().getBooleanExtra("NeedClosedThis",true);//此页面是否需要关闭，默认关闭
        // The same limit goes to the adapter, which applies it while selecting, and to the bottom
        // bar, which shows the count.
        importImageRycView.getAdapter().setMaxSelectedNum(maxSelectedNum);
        fileType = getIntent().getIntExtra("fileType_key",0);
        bottomView.setMaxSelectedNum(maxSelectedNum);
        isMoreModel = getIntent().getBooleanExtra("isSingleOrMore",false);
        //按入口类型上报页面统计
        switch (fileType){
            case 5:
                StatisticsUtils.getInstance(this).onPageStatistics("10033","0");
                break;
            case 4:
                StatisticsUtils.getInstance(this).onPageStatistics("30016","0");
                break;
            case 2:
                if(!isMoreModel){
                    StatisticsUtils.getInstance(this).onPageStatistics("30003","1");
                }else{
                    StatisticsUtils.getInstance(this).onPageStatistics("30003","2");
                }

                break;
            case 3:
                if(!isMoreModel){
                    StatisticsUtils.getInstance(this).onPageStatistics("30007","1");
                }else{
                    StatisticsUtils.getInstance(this).onPageStatistics("30007","2");
                }
                break;
            case 0:
                StatisticsUtils.getInstance(this).onPageStatistics("30011","0");
                break;
        }

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startScan();
            }
        });
        // Only pull-to-refresh is used; autoRefresh fires the listener right away, so the first
        // scan starts here with no separate load call.
        smart.setEnableLoadMore(false);
        smart.autoRefresh();
        // With maxSelectedNum 1 the bar is gone; with 9 it shows, and its OK button ends in
        // setResultAvtivity.
        bottomView.setVisibility(maxSelectedNum<=1?View.GONE:View.VISIBLE);
        bottomView.setListerner(new ImportBottomView.BottomListener() {
            @Override
            public void onOK() {
                switch (fileType){
                    case 5:
                        StatisticsUtils.getInstance(SelectedPictureActivity.this).onClickStatistics("10034","0");

                        break;
                }
                setResultAvtivity();
            }
        });
    }

    private void startScan() {
        // Kept in a field so onDestroy can cancel it.
        runnable=new Runnable() {
            @Override
            public void run() {
                // Each scan fills new collections, so a pull-to-refresh appends no duplicates,
                // and the UI thread reads the shown ones only until they are swapped in below.
                HashMap<String, ArrayList<ImagineBean>> scannedMediaMap = new HashMap<>();
                ArrayList<TopTitleBean> scannedTopList = new ArrayList<>();
                getMediaList(scannedMediaMap, scannedTopList);
                runOnUiThread(()->{
                    // Skips the update if the bound views have already been cleared.
                    if(topTitleRecView!=null&&topList!=null){
                        mediaMap = scannedMediaMap;
                        topList = scannedTopList;
                        //设置顶部布局
                        topTitleRecView.setRecycleList(topList);
                        // Every refresh resets the shown album to 相机胶卷, even if another album was
                        // open.
                        initFileView(mediaMap.get("相机胶卷"));
                        title.setText("相机胶卷");
                        smart.finishRefresh();

                    }
                });
            }
        };
        ThreadManager.getInstance().execute(runnable);


    }

    /**
     * Latest scan task; each refresh overwrites it, so onDestroy cancels only the most recent one.
     */
    private Runnable runnable ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(runnable!=null){
            ThreadManager.getInstance().cancel(runnable);
        }
    }

    private void initFileView(ArrayList<ImagineBean> beanList) {
        // A missing album key gives an empty grid rather than a crash.
        if(beanList==null){beanList = new ArrayList<>();}
        // Reset so the first image of this list always gets a header, even if its day matches the
        // last day of the previous list.
        titleTime = null;
        ArrayList<ImagineBean> imageList = new ArrayList<>();
        for (ImagineBean imagineBean : beanList) {
            // Only type 2 items, the real images, pass, so header beans never enter the sorted
            // list.
            if(imagineBean!=null&&imagineBean.getMediaType()==2){
                // Beans already in the adapter's selected list are marked again, so picks made in
                // one album stay checked when it is shown again.
                if(importImageRycView.getAdapter().getHaveSelectedBean().contains(imagineBean)){
                    imagineBean.setSelect(true);
                }
                imageList.add(imagineBean);
            }
        }
        // Newest first: a larger time sorts earlier, so times 300, 100 and 200 come out as 300,
        // 200, 100.
        Collections.sort(imageList, new Comparator<ImagineBean>() {
            @Override
            public int compare(ImagineBean o1, ImagineBean o2) {
                if(o1.getTime()<o2.getTime())
                    return 1;
                if(o1.getTime()==o2.getTime())
                    return 0;
                return -1;
            }
        });
        // Build the display list by putting a header bean (media type 3) before the first image of
        // each yyyy.MM.dd day. Because imageList is sorted newest first, each day gets exactly one
        // header. For example, two images from one day and one from an earlier day give header,
        // image, image, header, image, which is 5 items.
        ArrayList<ImagineBean> displayList = new ArrayList<>();
        for (ImagineBean modelFileBean : imageList) {
            String day = format.format(new Date(modelFileBean.getTime()));
            if (!TextUtils.equals(titleTime, day)) {
                titleTime = day;
                ImagineBean titleBean = new ImagineBean();
                titleBean.setTime(modelFileBean.getTime());
                titleBean.setMediaType(3);
                displayList.add(titleBean);
            }
            displayList.add(modelFileBean);

        }
        importImageRycView.setRecycleList(displayList);
    }

    //获取所有图片，放进这次扫描的 mediaMap 和 topList
    private void getMediaList(HashMap<String, ArrayList<ImagineBean>> mediaMap, ArrayList<TopTitleBean> topList) {
        // 扫描图片，加入图片信息集合
        ImagineBean imagineBean;
        // Null projection, selection and sort order request every column of every external image
        // row, in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                null);
        try {
        while (cursor.moveToNext()) {
            imagineBean = new ImagineBean();
            imagineBean.setMediaType(2);
            //路径
            imagineBean.setFilePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));//位置

            imagineBean.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            imagineBean.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            //文件
            File file = new File(imagineBean.getFilePath());
            //时间
            imagineBean.setTime(file.lastModified());
            if(file.getParentFile()!=null){
                try {
                    // The album name is only the folder's own name, so same-named folders at
                    // different paths merge into one album.
                    String root =file.getParentFile().getName();
                    imagineBean.rootName = root;
                }catch (Exception e){
                    imagineBean.rootName = "";
                }
            }else{
                imagineBean.rootName = "";
            }

            // Every image goes into the 相机胶卷 list first, then into its folder's list below.
            if(mediaMap.containsKey("相机胶卷")){
                mediaMap.get("相机胶卷").add(imagineBean);
            }else{
                ArrayList<ImagineBean> fileBeans = new ArrayList<>();
                fileBeans.add(imagineBean);
                mediaMap.put("相机胶卷",fileBeans);
            }

            if(mediaMap.containsKey(imagineBean.rootName)){
                mediaMap.get(imagineBean.rootName).add(imagineBean);
            }else{
                ArrayList<ImagineBean> fileBeans = new ArrayList<>();
                fileBeans.add(imagineBean);
                mediaMap.put(imagineBean.rootName,fileBeans);
            }
        }
        } finally {
            // Closed in finally so a failure on any row still releases the cursor.
            cursor.close();
        }

        // Each album becomes one header whose count is its list size and whose cover is its first
        // image path; lists are created only with an image in them, so get(0) has an element.
        // Example: two images in folder A and one in B give 相机胶卷 with 3 first, then A with 2 and B
        // with 1 in HashMap order.
        for (Map.Entry<String, ArrayList<ImagineBean>> entry : mediaMap.entrySet()) {
            if(TextUtils.equals("相机胶卷",entry.getKey())){
                topList.add(0,new TopTitleBean(entry.getValue().size(),entry.getValue().get(0).getFilePath(),entry.getKey()));
            }else{
                topList.add(new TopTitleBean(entry.getValue().size(),entry.getValue().get(0).getFilePath(),entry.getKey()));
            }
        }


    }


    private void setResultAvtivity() {
        // With nothing selected, neither branch does anything, so OK on an empty selection is
        // ignored.
        if(NeedClosedThis){
            ArrayList<ImagineBean> haveSelectedBean = importImageRycView.getAdapter().getHaveSelectedBean();

            ArrayList<String> pathList = new ArrayList<>();
            for (ImagineBean imagineBean : haveSelectedBean) {
                pathList.add(imagineBean.getFilePath());
            }
            if (pathList.size() > 0) {
                // The dialog is closed again in setToactivtyData just before finish.
                LoadingDialogUtil.showLoadingDialog(SelectedPictureActivity.this, "");
                setToactivtyData(pathList);
            }
        }else{
            ArrayList<ImagineBean> haveSelectedBean = importImageRycView.getAdapter().getHaveSelectedBean();
            if(haveSelectedBean!=null&&haveSelectedBean.size()>0){
                getImgArrayList(haveSelectedBean.get(0).filePath);
                // Unchecking each bean and clearing the shared list resets the selection for the
                // next pick; the grid and bottom bar are then redrawn from the now empty list.
                for (ImagineBean imagineBean : haveSelectedBean) {
                    imagineBean.setSelect(false);
                }
                importImageRycView.getAdapter().getHaveSelectedBean().clear();
                importImageRycView.notifyDataSetEdit();
                bottomView.initView(importImageRycView.getAdapter().getHaveSelectedBean());
            }

        }
    }

    private void setToactivtyData(ArrayList<String> list) {
        Intent intent = new Intent();

        intent.putStringArrayListExtra("pictrueList",list);
        // -1 is Activity.RESULT_OK; the caller reads the paths under the pictrueList key.
        setResult(-1,intent);
        LoadingDialogUtil.closeLoadingDialog();
        finish();
    }


    private ArrayList<ImagineBean> getImgArrayList(String path){
        // Wraps a non-empty path in one bean; an empty or null path gives an empty list.
        ArrayList<ImagineBean> result = new ArrayList<>();
        if(!TextUtils.isEmpty(path)){
            ImagineBean imagineBean = new ImagineBean();
            imagineBean.setFilePath(path);
            result.add(imagineBean);

        }
        return result;

    }
    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMesg(EventMessage message) {
        if (message == null) {
            return;
        }
        switch (message.getAction()) {
            case "SCANIMAGE_ONCLICK":

                // In single-pick mode a tap confirms at once; otherwise the grid and the bottom
                // bar count are redrawn.
                if(maxSelectedNum<=1){
                    setResultAvtivity();
                }else{
                    importImageRycView.notifyDataSetEdit();
                    bottomView.initView(importImageRycView.getAdapter().getHaveSelectedBean());
                }

                break;
            case "SCANIMAGE_SELECTED_PHOTO_ALBUM"://点击目录
                if(message.getData()!=null){
                    // The data must be a TopTitleBean; its name is the mediaMap key.
                    TopTitleBean topTitleBean = (TopTitleBean) message.getData();
                    title.setText(topTitleBean.name);
                    //更新 下面文件列表
                    initTitleView(isTopShow);
                    initFileView(mediaMap.get(topTitleBean.name));
                }

                break;


        }
    }

    boolean isTopShow;

    private void initTitleView(boolean b) {
        // The refresh layout's current height is passed to HiddenAnimUtil with the panel and the
        // title icon, and it is 0 before the first layout pass.
        int height = smart.getHeight();

        HiddenAnimUtil.newInstance(this, topTitleRecView, titleIv, height).toggle();

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

}
