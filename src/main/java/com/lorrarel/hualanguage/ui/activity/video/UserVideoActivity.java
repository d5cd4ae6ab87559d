/*
 * Shows the signed-in user's uploaded videos in a three-column grid and lets the user play, add or
 * delete them through UserVideoPresenter. initData opens Realm, looks up the user, registers a
 * broadcast receiver and calls autoRefresh, which reaches onRefresh and asks the presenter for the
 * list; userVideoGetListSuccess then refills the shared mList. Adding runs from a click through a
 * limit check, a permission request, UserVideoDialog, the system picker and onActivityResult
 * checks to ImageViewPreviewActivity. A broadcast carrying the file paths and a description then
 * triggers the upload. Deleting runs from a long press through DelVideoDialog to onDelClick, and a
 * successful upload or delete reloads the whole list.
 */
package com.lorrarel.hualanguage.ui.activity.video;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoGetListBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UserVideoContract;
import com.lorrarel.hualanguage.mvp.presenter.UserVideoPresenter;
import com.lorrarel.hualanguage.ui.adapter.UserVideoAdapter;
import com.lorrarel.hualanguage.ui.dialog.DelVideoDialog;
import com.lorrarel.hualanguage.ui.dialog.DialogOnClickListener;
import com.lorrarel.hualanguage.ui.dialog.UserVideoDialog;
import com.lorrarel.hualanguage.utils.FileUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.MIUIUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks, pull-to-refresh, and the click callbacks of both
 * dialogs, so every result comes back into this activity.
 */
public class UserVideoActivity extends BaseActivity<UserVideoPresenter> implements UserVideoContract.UserVideoView,
        OnRefreshListener, DelVideoDialog.OnDelVideoClickListener, DialogOnClickListener {

    private final String TAG = "UserVideoActivity";

    private TextView tv_title;
    private LinearLayout vBack;
    private ImageView iv_add;
    private RecyclerView mRecyclerView;
    /**
     * Single list backing the adapter: item positions from the grid index into it, and its size
     * drives the ten-video limit.
     */
    private List<VideoGetListBean.ListBean> mList = new ArrayList<>();
    private UserVideoAdapter userVideoAdapter;

    private LinearLayout lin_is_empty;
    private TextView tv_upload;
    private ImageView iv_add_video;
    private SmartRefreshLayout mSmartRefreshLayout;
    private UserVideoDialog videoDialog;
    private RxPermissions rxPermissions;

    /**
     * Matched on user_id against the stored account; stays null when no row matches, which
     * onRefresh checks for.
     */
    private UserInfoModel userInfoModel;

    private Realm realm;

    private DelVideoDialog delDialog;

    @Override
    protected UserVideoPresenter loadPresenter() {
        return new UserVideoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = (TextView) findView(R.id.tv_title);
        vBack = (LinearLayout) findView(R.id.v_back);
        iv_add = (ImageView) findView(R.id.iv_add);
        mRecyclerView = findView(R.id.recycler_view);
        lin_is_empty = (LinearLayout) findView(R.id.lin_is_empty);
        tv_upload = (TextView) findView(R.id.tv_upload);
        iv_add_video = (ImageView) findView(R.id.iv_add_video);
        mSmartRefreshLayout = findView(R.id.smart_refresh_layout);
    }

    @Override
    protected void initListener() {
        // These four views report to this activity, and otherViewClick switches on their ids.
        vBack.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_add_video.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video;
    }

    @Override
    protected void initData() {
        tv_title.setText(getResources().getString(R.string.personal_video_title));
        // Opened here and closed in onDestroy; the user object read from it is only usable while
        // it stays open.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        rxPermissions = new RxPermissions(this);
        initFilter();
        // The adapter gets mList itself, so clearing and refilling mList changes what the grid
        // shows.
        userVideoAdapter = new UserVideoAdapter(UserVideoActivity.this, mList);
        GridLayoutManager manager = new GridLayoutManager(UserVideoActivity.this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(userVideoAdapter);

        //点击播放视频
        userVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = mList.get(position).getSrc();
                String image = mList.get(position).getImage();
                playVideo(url, image);
            }
        });

        //长按
        userVideoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is passed as a string and stored in the dialog; onDelClick parses it
                // back to find the item in mList.
                delDialog("" + position);
                return true;
            }
        });


        // Starts the first load: the refresh layout calls onRefresh, which requests the list.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Created with the activity, so it is never null when onDestroy unregisters it.
     */
    private SubmitVideoReceiver reciever = new SubmitVideoReceiver();

    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorrarel.hualanguage.view.main_activity.video.ImageViewPreviewActivity");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // within the app reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(reciever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(reciever, filter);
        }
    }

    private class SubmitVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorrarel.hualanguage.view.main_activity.video.ImageViewPreviewActivity")) {
                // Reads the video path, cover image path and description from the extras and
                // passes them to the presenter, with the user token first and the description
                // before the image path.
                String videoFile = intent.getExtras().getString("videoPath");
                String imagePath = intent.getExtras().getString("imagePath");
                String describe = intent.getExtras().getString("describe");
                mPresenter.videoUpLoad(Preferences.getUserToken(),videoFile,describe,imagePath);
            }
        }
    }

    private void playVideo(String url, String image) {
        // Only the video URL is sent, under the extra key videoPath.
        Intent intent = new Intent(UserVideoActivity.this, PlayVideoActivity.class);
        intent.putExtra("videoPath", url);
        startActivity(intent);
    }

    public void delDialog(final String position) {
        // The dialog is built once, pinned to the bottom of the screen and closable by tapping
        // outside; later calls only show it again.
        if (delDialog == null) {
            delDialog = new DelVideoDialog(this, this, R.style.album_update_dialog);
            Window window = delDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置自定义 dialog 显示的位置
            window.setGravity(Gravity.BOTTOM);    //底部
            window.setAttributes(lp);
            delDialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭  Dialog
            delDialog.show();
        } else {
            delDialog.show();
        }
        // Runs after show on every call, so the dialog always holds the position of the latest
        // long press when its delete button reports back.
        delDialog.setDelAlbum(position);
    }

    /**
     * 显示选择视频的对话框
     */
    private void selectedVideo() {
        // Created on first use and then reused, so its settings are applied only once.
        if (videoDialog == null) {
            videoDialog = new UserVideoDialog(this, this, R.style.album_update_dialog);
            videoDialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭  Dialog
        }
        videoDialog.show();
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.iv_add_video:
            case R.id.iv_add:
            case R.id.tv_upload:
                // The limit counts the loaded list: with ten or more videos a tip is shown and no
                // permission request is made.
                if (mList.size() >= 10) {
                    toast(getResources().getString(R.string.user_video_limit_ten_tips));
                } else {
                    rxPermissions = new RxPermissions(UserVideoActivity.this);
                    // RxPermissions emits a single true only when all four permissions are
                    // granted, and false if any is refused.
                    rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                selectedVideo();
                            } else {
                                toast(getResources().getString(R.string.permission_error));
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void OnItemClick(String o) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a stored user or user id no request is sent.
        if (userInfoModel != null) {
            if (!TextUtils.isEmpty(userInfoModel.getUser_id())) {
                mPresenter.userVideoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
            }
        }
    }

    @Override
    public void onDelClick(String o) {
        // o is the index string stored by delDialog; the video at that index supplies the id to
        // delete.
        VideoGetListBean.ListBean listBean = mList.get(Integer.parseInt(o));
        mPresenter.videoDel(Preferences.getUserToken(), listBean.getVideo_id());
    }

    @Override
    public void userVideoGetListSuccess(VideoGetListBean o) {
        // Zero delay ends the refresh animation at once, before the list is rebuilt.
        mSmartRefreshLayout.finishRefresh(0);
        // Clear then addAll replaces the contents instead of appending, so a reload never
        // duplicates items.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(o.getList());
        if (mList != null && mList.size() > 0) {
            userVideoAdapter.replaceData(mList);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            lin_is_empty.setVisibility(View.GONE);
        } else {
            // An empty result hides the grid and the add icon and shows the empty layout, where
            // tv_upload still starts the add flow.
            iv_add_video.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            lin_is_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userVideoGetListFail(VideoGetListBean o) {
        mSmartRefreshLayout.finishRefresh(0);
        toast(o.getMsg());
    }

    @Override
    public void videoUpLoadSuccess(CommonBean o) {
        // After an upload the full list is fetched again instead of inserting the new item
        // locally.
        mPresenter.userVideoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void videoUpLoadFail(CommonBean o) {
        toast(o.getMsg());
    }

    @Override
    public void videoDelSuccess(CommonBean o) {
        // The deleted item is not removed from mList here; the reload rebuilds it from the
        // server's list.
        mPresenter.userVideoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void videoDelFail(CommonBean o) {
        toast(o.getMsg());
    }

    /**
     * 从系统选择短视频
     */
    private void toSelectVideo() {
        // On MIUI the picker is ACTION_PICK on the media content URI with a video type. Elsewhere
        // it is ACTION_GET_CONTENT below KitKat and ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE
        // from KitKat on. Both paths use the same request code.
        if (MIUIUtils.isMIUI()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.user_video_select_title)), RESULT_LOAD_IMAGE);
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.user_video_select_title)), RESULT_LOAD_IMAGE);
        }
    }


    /**
     * Last picked path and its duration, set in onActivityResult.
     */
    private String videoPath;
    private int duration;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri selectedVideo = data.getData();
            // The content URI is turned into a file path; a null path gets the same tip as a zero
            // duration.
            videoPath = FileUtil.getFromMediaUri(UserVideoActivity.this, getContentResolver(), selectedVideo);
            L.e("videoPath : " + videoPath);
            duration = ToolUtils.getDurationTime(videoPath);
            if (videoPath == null || duration == 0) {
                toast(getResources().getString(R.string.user_video_limit_tips_2));
            } else {
                // Only paths ending in the lowercase .mp4 suffix are accepted; any other file gets
                // tip 2.
                if (videoPath.endsWith(".mp4")) {
                    String time = String.valueOf(duration);
                    // A five-digit duration is judged by its first two digits: 15000 gives
                    // "15000", then 15, which lies in 10 to 30 and opens the preview, while 45000
                    // gives 45 and shows tip 1.
                    if (time.length() == 5) {
                        int limitTime = Integer.valueOf(time.substring(0, 2));
                        if (limitTime >= 10 && limitTime <= 30) {
                            toShortVideoPreview(videoPath);
                        } else {
                            toast(getResources().getString(R.string.user_video_limit_tips_1));
                        }
                    } else {
                        // Any other length is compared directly: 20 passes, 45 fails, and a
                        // four-digit value such as 9500 always fails.
                        if (duration >= 10 && duration <= 30) {
                            toShortVideoPreview(videoPath);
                        } else {
                            toast(getResources().getString(R.string.user_video_limit_tips_1));
                        }
                    }
                } else {
                    toast(getResources().getString(R.string.user_video_limit_tips_2));
                }
            }

        }
    }

    private void toShortVideoPreview(String videoPath) {
        // Only the path is handed on; the upload starts later, when the broadcast reaches
        // SubmitVideoReceiver.
        Intent intent = new Intent(UserVideoActivity.this, ImageViewPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        startActivity(intent);
    }

    @Override
    public void OnItemClick(int type) {
        // Type 1 from UserVideoDialog opens the system picker; other types are ignored.
        switch (type) {
            case 1:
                toSelectVideo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and Realm closed, which pairs with initFilter and initData.
        super.onDestroy();
        if (reciever != null) {
            unregisterReceiver(reciever);
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    //权限
    public final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Request code shared by both picker branches in toSelectVideo and checked in
     * onActivityResult.
     */
    private int RESULT_LOAD_IMAGE = 1;
}
