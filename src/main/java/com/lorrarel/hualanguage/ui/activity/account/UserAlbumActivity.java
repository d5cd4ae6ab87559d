/*
 * Shows the current user's photo album in a three-column grid and lets the user add and delete
 * photos. A pull to refresh, started automatically once the grid is set up, asks the presenter for
 * the list. Each success callback replaces mList, which feeds both the grid and the per-type
 * counts. Adding goes through a permission request, an optional photo-type dialog, the photo
 * picker, a compressed upload whose JSON reply carries the url, and a presenter call that records
 * that url. Deleting goes from a long press through a confirm dialog to the presenter, and both a
 * successful add and a successful delete reload the list.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UserAlbumContract;
import com.lorrarel.hualanguage.mvp.presenter.UserAlbumPresenter;
import com.lorrarel.hualanguage.ui.activity.PhotoPickerActivity;
import com.lorrarel.hualanguage.ui.adapter.UserAlbumAdapter;
import com.lorrarel.hualanguage.ui.dialog.DelAlbumDialog;
import com.lorrarel.hualanguage.ui.dialog.UserAlbumDialog;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.upyun.library.listener.UpCompleteListener;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册
 */

public class UserAlbumActivity extends BaseActivity<UserAlbumPresenter> implements UserAlbumContract.UserAlbumView, OnRefreshListener, UserAlbumDialog.DialogOnClickListener, DelAlbumDialog.OnDelAlbumClickListener, UpCompleteListener {

    private LinearLayout vBack, lin_is_empty;
    private ImageView iv_add;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView tvUploadAlbum, tv_title;
    private ImageView iv_add_album;
    private final String TAG = "UserAlbumActivity";
    /**
     * Opened in initData and closed in onDestroy; userInfoModel is a Realm object read through it,
     * so that object is only usable while this instance stays open.
     */
    private Realm realm;
    private UserInfoModel userInfoModel;

    private RxPermissions rxPermission;
    private static final int PICK_PHOTO = 1;

    /**
     * Photos from the latest list load; grid positions index into it for preview and delete, so it
     * must stay in step with what the adapter shows.
     */
    private List<PhotoGetListBean.ListBean> mList = new ArrayList<>();
    private UserAlbumAdapter userAlbumAdapter;

    /**
     * Photo type sent with the next upload; starts as "1" and changes only when a choice is made
     * in the type dialog.
     */
    private String type = "1";
    private UserAlbumDialog albumDialog;
    private DelAlbumDialog delDialog;

    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Counts of photos with type 1 and type 2 in the last non-empty list load, checked against
     * caps of 5 and 20 before an upload of that type.
     */
    private int lz_album = 0;
    private int sz_album = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_album;
    }

    @Override
    protected UserAlbumPresenter loadPresenter() {
        return new UserAlbumPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        vBack = (LinearLayout) findView(R.id.v_back);
        iv_add = (ImageView) findView(R.id.iv_add);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        lin_is_empty = (LinearLayout) findView(R.id.lin_is_empty);

        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        tvUploadAlbum = (TextView) findView(R.id.tv_upload);
        tv_title = (TextView) findView(R.id.tv_title);
        iv_add_album = (ImageView) findView(R.id.iv_add_album);

    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_add_album.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        tvUploadAlbum.setOnClickListener(this);
        userAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The preview gets a new list holding the same items, and fromPage tells it which
                // photo to open first.
                List<PhotoGetListBean.ListBean> beans = new ArrayList<>();
                if (mList != null && mList.size() > 0) {
                    beans.addAll(mList);
                    Intent intent = new Intent(getApplicationContext(), PreviewImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imagePreview", (Serializable) beans);
                    bundle.putInt("fromPage", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        userAlbumAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position travels as a string through the dialog and is parsed back in
                // onDelClick to look up the photo id.
                delDialog(position + "");
                return true;
            }
        });
    }

    /**
     * Builds the bottom-anchored dialog once and reuses it afterwards; the position is set on
     * every call, so a reused dialog always targets the latest long-pressed item.
     */
    public void delDialog(String position) {
        if (delDialog == null) {
            delDialog = new DelAlbumDialog(this, this, R.style.album_update_dialog);
            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            delDialog.setCanceledOnTouchOutside(true);
            delDialog.show();
        } else {
            delDialog.show();
        }
        delDialog.setDelAlbum(position);
    }

    @Override
    protected void initData() {
        tv_title.setText(getResources().getString(R.string.main_personal_my_photo));
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        userAlbumAdapter = new UserAlbumAdapter(this, mList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(userAlbumAdapter);

        // Triggers onRefresh, which makes the first list request.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.iv_add_album:
            case R.id.tv_upload:

                // All three add controls share this path; the emitted value is true only when
                // every listed permission is granted.
                rxPermission = new RxPermissions(this);
                rxPermission.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            selectedAlbum();
                        } else {
                            toast(getResources().getString(R.string.permission_error));
                        }
                    }
                });


                break;

            case R.id.v_back:
                finish();
                break;
        }
    }


    private void selectedAlbum() {
        // When the stored gender equals "2", the user first picks a photo type in a dialog whose
        // choice arrives in OnItemClick(int); otherwise the picker opens directly and type keeps
        // its current value.
        if ("2".equals(userInfoModel.getGender())) {
            if (albumDialog == null) {
                albumDialog = new UserAlbumDialog(this, this, R.style.album_update_dialog);
                albumDialog.setCanceledOnTouchOutside(true);
            }
            albumDialog.show();
        } else {
            toSelectedAlbum();
        }
    }

    private void toSelectedAlbum() {
        // Reached from selectedAlbum and from the type dialog, so it requests the permissions
        // itself before opening the picker.
        rxPermission = new RxPermissions(this);
        rxPermission.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(UserAlbumActivity.this, PhotoPickerActivity.class);
                    // The picker is asked for a single photo, without the camera option.
                    intent.putExtra("is_show_camera", false);
                    intent.putExtra("select_mode", 1);
                    intent.putExtra("max_num", 1);
                    startActivityForResult(intent, PICK_PHOTO);
                } else {
                    toast(getResources().getString(R.string.permission_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> files = data.getStringArrayListExtra("picker_result");
            // The last entry is used; the request above caps the selection at one photo.
            String photoPath = files.get(files.size() - 1);
            //上传照片
            UploadFileUtil.submitCompressorFile(this, userInfoModel.getUser_id(), photoPath, this);
        }
    }

    private void addAlum(String url) {
        // type decides which per-type count the new photo adds to on the next list load.
        mPresenter.photoUpLoad(Preferences.getUserToken(), type, url);
    }

    private void delAlum(String photo_id) {
        mPresenter.photoDel(Preferences.getUserToken(), photo_id);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.photoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void photoGetListSuccess(PhotoGetListBean bean) {
        // finishRefresh(0) ends the refresh animation with no delay, whether or not the list is
        // empty.
        mSmartRefreshLayout.finishRefresh(0);
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        // mList is replaced by a fresh list so the positions used by preview and delete match the
        // new data.
        mList = new ArrayList<>();
        mList.addAll(bean.getList());
        if (mList != null && bean.getList().size() > 0) {
            userAlbumAdapter.replaceData(mList);
            //判断是否超过最大相册不能添加
            lz_album = 0;
            sz_album = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (1 == Integer.valueOf(mList.get(i).getType())) {
                    lz_album += 1;
                }
                if (2 == Integer.valueOf(mList.get(i).getType())) {
                    sz_album += 1;
                }
            }
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            lin_is_empty.setVisibility(View.GONE);
            iv_add_album.setVisibility(View.VISIBLE);
        } else {
            // An empty list hides the grid and the add-album button and shows the empty view
            // instead.
            iv_add_album.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            lin_is_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void photoGetListFail(PhotoGetListBean bean) {
        mSmartRefreshLayout.finishRefresh(0);
        toast(bean.getMsg());
    }

    @Override
    public void photoUpLoadSuccess(CommonBean bean) {
        // A successful upload reloads the whole list rather than inserting the photo locally,
        // which also refreshes the type counts.
        mPresenter.photoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void photoUpLoadFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void photoDelSuccess(CommonBean bean) {
        // Deletion likewise reloads the list, so the grid and the counts follow the result of the
        // new request.
        mPresenter.photoGetList(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    public void photoDelFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        // Besides the toast, an event of type 2 is posted on the shared RxBus for other listeners
        // to handle.
        EventMsg msg1 = new EventMsg();
        msg1.setEnentType(2);
        RxBus.getIntanceBus().post(msg1);
    }


    /**
     * The string variant of the dialog callback does nothing here.
     */
    @Override
    public void OnItemClick(String msg) {

    }

    @Override
    public void OnItemClick(int photo_type) {
        switch (photo_type) {
            case 1:
                type = "1";
                // Type 1 is capped at 5: once lz_album reaches 5, a tip is shown and the picker is
                // not opened.
                if (lz_album >= 5) {
                    toast(getResources().getString(R.string.album_max_pic_lz_tip));
                    return;
                }
                break;
            case 2:
                type = "2";
                // Type 2 is capped at 20 in the same way, using sz_album.
                if (sz_album >= 20) {
                    toast(getResources().getString(R.string.album_max_pic_sz_tip));
                    return;
                }
                break;
        }
        // Any other photo_type value leaves type unchanged and goes straight to the picker.
        toSelectedAlbum();
    }

    @Override
    public void onDelClick(String delAlum) {
        // Parses the position string set in delDialog and maps it to the photo id at that index of
        // mList.
        delAlum(mList.get(Integer.parseInt(delAlum)).getPhoto_id());
    }

    @Override
    public void onComplete(boolean b, String s) {
        try {
            // The upload reply is read as JSON and only its url field is used; a reply that fails
            // to parse, or has no url, is logged and nothing is recorded.
            JSONObject jsonObject = new JSONObject(s);
            String url = jsonObject.getString("url");
            addAlum(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
