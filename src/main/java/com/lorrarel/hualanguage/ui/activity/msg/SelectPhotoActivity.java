/*
 * Shows the current user's photos in a three-column grid and sends a chosen one as a one-to-one
 * image message to the user whose id arrives in the "userId" extra. Opening the screen starts a
 * refresh, and onRefresh asks the presenter for the list, which comes back through
 * photoGetListSuccess or photoGetListFail. Tapping a photo whose status allows it requests storage
 * permissions, then fileDownload puts the image in the image cache directory and calls sendPhoto.
 * fileDownload sets the shared fields fileName and file, so sendPhoto sends nothing unless
 * fileDownload ran first. A Realm instance is opened in initData and closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.msg;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.SelectPhotoContract;
import com.lorrarel.hualanguage.mvp.presenter.SelectPhotoPresenter;
import com.lorrarel.hualanguage.ui.activity.account.UserAlbumActivity;
import com.lorrarel.hualanguage.ui.adapter.SelectPhotoAdapter;
import com.lorrarel.hualanguage.ui.widget.GridSpacingItemDecoration;
import com.lorrarel.hualanguage.utils.L;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;
import java.util.List;

/**
 * Implements OnRefreshListener so the refresh layout calls onRefresh. Implements UserAlbumView so
 * the presenter can report back through photoGetListSuccess, photoGetListFail and illegalFail.
 */
public class SelectPhotoActivity extends BaseActivity<SelectPhotoPresenter> implements OnRefreshListener, SelectPhotoContract.UserAlbumView {
    private final String TAG = "SelectPhotoActivity";
    private LinearLayout vBack;
    private TextView vToUploadPhoto;
    private RecyclerView mRecyclerView;
    private LinearLayout vEmptyPhoto;
    private SelectPhotoAdapter selectPhotoAdapter;
    private RxPermissions rxPermission;
    private SmartRefreshLayout mSmartRefreshLayout;
    private UserInfoModel userInfoModel;
    private Realm realm;
    /**
     * Holds the list from the latest successful load; each refresh replaces it and never appends
     * to it.
     */
    private List<PhotoGetListBean.ListBean> list;
    /**
     * Requested as one group, so the callback gets true only when every permission in the array is
     * granted.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Id of the message recipient; sendPhoto does nothing while it is empty or null.
     */
    private String userId = "";
    /**
     * Set by fileDownload from the url and used by sendPhoto as the image's display name.
     */
    private String fileName = "";
    /**
     * Local cache file of the chosen photo; stays null until fileDownload has run once.
     */
    private File file = null;

    @Override
    protected SelectPhotoPresenter loadPresenter() {
        return new SelectPhotoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.vBack = (LinearLayout) findView(R.id.v_back);
        this.mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.vEmptyPhoto = (LinearLayout) findView(R.id.ll_empty_photo);
        this.vToUploadPhoto = (TextView) findView(R.id.tv_to_upload_photo);
        this.mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
    }

    @Override
    protected void initListener() {
        this.vBack.setOnClickListener(this);
        this.vToUploadPhoto.setOnClickListener(this);
        this.mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Null when the extra is missing, and then the guard in sendPhoto blocks every send.
        this.userId = getIntent().getStringExtra("userId");
        this.realm = Realm.getDefaultInstance();
        // Looks up the logged-in account's cached record; its user_id is the owner whose photos
        // onRefresh requests.
        this.userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        this.selectPhotoAdapter = new SelectPhotoAdapter(this);
        // The layout manager and the decoration both use a span count of 3, so spacing of 20
        // applies per column with edges included.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        this.mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        this.mRecyclerView.setLayoutManager(manager);
        this.mRecyclerView.setAdapter(selectPhotoAdapter);

        selectPhotoAdapter.setRecyclerViewOnItemClickListener(new SelectPhotoAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, String status, String url) {
                // Status "0" and status "2" are refused with their own toasts, and any other value
                // falls to the default branch. A tap with an empty url does nothing.
                switch (status) {
                    case "0":
                        toast(R.string.app_fail_send_unverify_photo);
                        break;
                    case "2":
                        toast(R.string.app_fail_send_pending_photo);
                        break;
                    default:
                        if (!TextUtils.isEmpty(url)) {
                            // Created on each tap; the subscription runs its callback once the
                            // user has answered the permission prompt.
                            rxPermission = new RxPermissions(SelectPhotoActivity.this);
                            rxPermission.request(BASIC_PERMISSIONS)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                fileDownload(url);
                                            } else {
                                                toast(R.string.app_permission_ungranted);
                                            }
                                        }
                                    });
                        }
                        break;
                }
            }
        });

        // Starts the refresh in code, which calls onRefresh, so the list loads without the user
        // pulling down.
        this.mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 下载文件
     */
    private void fileDownload(String url) {
        // The name runs from after the last "/" up to the first "jpg" after it, or to the end of
        // the url when there is none. Example: ".../a/b123.jpg" gives "b123.",
        // and the cache file becomes "b123..jpg".
        int nameStart = url.lastIndexOf("/") + 1;
        int nameEnd = url.indexOf("jpg", nameStart);
        this.fileName = url.substring(nameStart, nameEnd < 0 ? url.length() : nameEnd);
        L.e("fileDownload --- fileName : " + fileName);
        // Built from the same string that setPath uses below, so the existence check and the
        // download target point to the same file.
        file = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE + "/" + fileName + ".jpg");
        // Any file already at this path is treated as cached and sent as is, so urls whose derived
        // names match share one cache file.
        if (!file.exists()) {
            L.e("文件不存在");
            FileDownloader.getImpl().create(url)
                    .setPath(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE + "/" + fileName + ".jpg")
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            // Loading appears only once the connection is made, not while the task
                            // is pending.
                            showLoading();
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {

                        }

                        @Override
                        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            hideLoading();
                            // Sending waits until the download has completed, so the message
                            // always refers to a complete local file.
                            sendPhoto();
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            L.e("----------------e : " + e.getMessage());
                            // After an error no message is sent and the screen stays open, so the
                            // user can tap again.
                            hideLoading();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        } else {
            L.e("文件已经存在");
            sendPhoto();
        }
    }

    /**
     * @action 发送图片
     */
    private void sendPhoto() {
        // All three values must be present; otherwise the method returns without sending,
        // broadcasting or closing.
        if (!TextUtils.isEmpty(userId) && this.file != null && !TextUtils.isEmpty(fileName)) {
            // The recipient id is used as a P2P session id, the cached file is the content, and
            // fileName is passed as the name.
            IMMessage photoMessage = MessageBuilder.createImageMessage(userId, SessionTypeEnum.P2P, this.file, fileName);
            NIMClient.getService(MsgService.class).sendMessage(photoMessage, false);
            // Listeners registered for this action string receive the same message object under
            // the "photoMessage" key.
            Intent intentPhoto = new Intent("com.lorrarel.hualanguage.ui.activity.msg.SelectPhotoActivity");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("photoMessage", photoMessage);
            intentPhoto.putExtras(mBundle);
            sendBroadcast(intentPhoto);
            // Closes the screen only after a send, so each successful pick sends exactly one
            // photo.
            finish();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_to_upload_photo:
                // Closes this screen after opening the album screen, so going back from the album
                // skips it.
                startActivity(new Intent(SelectPhotoActivity.this, UserAlbumActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests photos with the saved token and the logged-in user's id, not the recipient's
        // id.
        mPresenter.photoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void photoGetListSuccess(PhotoGetListBean photoGetListBean) {
        // A delay of 0 stops the refresh indicator at once.
        mSmartRefreshLayout.finishRefresh(0);
        L.e("photoGetListSuccess");
        this.list = photoGetListBean.getList();
        // A null or empty list hides the whole refresh layout and shows the empty view in its
        // place.
        if (list != null && list.size() > 0) {
            selectPhotoAdapter.setRefreshData(list);
        } else {
            mSmartRefreshLayout.setVisibility(View.GONE);
            vEmptyPhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void photoGetListFail(PhotoGetListBean photoGetListBean) {
        mSmartRefreshLayout.finishRefresh(0);
        // Shows the server message carried in the failure response.
        toast(photoGetListBean.getMsg());
    }

    @Override
    public void illegalFail(String illegalContent) {
        toast(illegalContent);
        EventMsg eventMsg = new EventMsg();
        // Posts an event of type 2 on the app bus for its subscribers after the toast.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in initData; the null check covers a destroy that happens
        // before initData ran.
        if (realm != null) {
            realm.close();
        }
    }

}
