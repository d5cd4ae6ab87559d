/*
 * Lets the user choose a cover frame from a recorded video and type a description. It then uploads
 * the video first and the chosen frame second, and broadcasts both resulting URLs. initData reads
 * the video path and starts asynchronous extraction of six thumbnails into the horizontal gallery.
 * Tapping a thumbnail replaces sendBit and the large preview. Send starts the video upload with
 * this activity as UpCompleteListener. onComplete uses isVideo to tell the two completions apart:
 * the first saves sendBit to a file and uploads it, and the second stores the image URL and calls
 * finishAndSend.
 */
package com.lorrarel.hualanguage.ui.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.ui.adapter.ImagePreviewAdapter;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.upyun.library.listener.UpCompleteListener;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.video.editor.TuSDKVideoImageExtractor;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

public class ImageViewPreviewActivity extends BaseActivity implements UpCompleteListener {
    private View v_back, tv_send;
    private TextView tvTitle;
    private EditText et_describe;
    private RecyclerView rv_gallery;
    private ImagePreviewAdapter previewAdapter;
    private ImageView iv_preview;

    private Realm realm;

    /**
     * Comes from the "videoPath" extra; a null value makes send show a toast and close the screen.
     */
    private String mVideoPath;
    /**
     * Replaced by the extractor's list once loading finishes, so the gallery positions and the
     * indices used by the click listener point at the same frames.
     */
    private List<Bitmap> mThumbList;

    private UserInfoModel userInfoModel;

    /**
     * 是否是视频
     */
    private Boolean isVideo = true;
    private String avatar;
    private String video;
    /**
     * The frame uploaded as the image: set to the first extracted frame, then to whichever
     * thumbnail is tapped. It stays null until extraction delivers a non-empty list.
     */
    private Bitmap sendBit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        iv_preview = (ImageView) findView(R.id.iv_preview);
        rv_gallery = (RecyclerView) findView(R.id.rv_gallery);
        et_describe = (EditText) findView(R.id.et_describe);
        tvTitle = (TextView) findView(R.id.tv_title);
        tv_send = findView(R.id.tv_send);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.video_image_preview_title));

        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount())
                .findFirst();

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // The launching intent must carry extras, since getString is called on the returned bundle
        // directly.
        mVideoPath = data.getString("videoPath");

        mThumbList = new ArrayList<>();
        // The adapter is created below with the still-empty list; the extractor callback later
        // pushes the real frames through setDataSource.
        loadVideoThumbList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        rv_gallery.setLayoutManager(linearLayoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rv_gallery);

        previewAdapter = new ImagePreviewAdapter(getApplicationContext(), mThumbList);
        rv_gallery.setAdapter(previewAdapter);
        previewAdapter.setRecyclerViewOnItemClickListener(listener);
    }

    public void loadVideoThumbList() {
        // Thumbnails are 56dp squares, converted to pixels for the current screen density.
        TuSdkSize size = TuSdkSize.create(TuSdkContext.dip2px(56.0F), TuSdkContext.dip2px(56.0F));
        TuSDKVideoImageExtractor extractor = TuSDKVideoImageExtractor.createExtractor();
        extractor.setOutputImageSize(size).
                setVideoDataSource(TuSDKMediaDataSource.create(mVideoPath)).
                setExtractFrameCount(6);
        mThumbList = new ArrayList<>();
        extractor.asyncExtractImageList(new TuSDKVideoImageExtractor.TuSDKVideoImageExtractorDelegate() {
            @Override
            public void onVideoImageListDidLoaded(List<Bitmap> list) {
                mThumbList = list;
                //选择逻辑
                if (list.size() > 0) {
                    previewAdapter.setDataSource(list);
                    // Pre-selects the first frame as the cover, so send works without a tap. An
                    // empty list leaves sendBit and the preview unset.
                    sendBit = list.get(0);
                    iv_preview.setImageBitmap(sendBit);
                }
            }

            @Override
            public void onVideoNewImageLoaded(Bitmap bitmap) {
                // Appends each frame to the current list as it arrives; the whole-list callback
                // then replaces mThumbList with the extractor's own list.
                mThumbList.add(bitmap);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    /**
     * RecyclerView 的点击事件监听
     */
    ImagePreviewAdapter.RecyclerViewOnItemClickListener listener = new ImagePreviewAdapter.RecyclerViewOnItemClickListener() {
        @Override
        public void onItemClickListener(View v, int position) {
            try {
                //选择逻辑
                sendBit = mThumbList.get(position);
                iv_preview.setImageBitmap(sendBit);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 发送成功之后跳转回去
     */
    private void finishAndSend() {
        // Receivers registered for this action get the uploaded image URL as "imagePath", the
        // video URL as "videoPath" and the typed description.
        Intent intent = new Intent("com.lorrarel.hualanguage.view.main_activity.video.ImageViewPreviewActivity");
        intent.putExtra("imagePath", avatar);
        intent.putExtra("videoPath", video);
        intent.putExtra("describe", describe);
        sendBroadcast(intent);// 它的作用域是全局的

        // Closes the loading shown when send started, then leaves the screen.
        hideLoading();
        finish();
    }

    /**
     * Filled from the text box on each send click and read later by finishAndSend after both
     * uploads finish.
     */
    String describe = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_send:
                describe = et_describe.getText().toString();
                // An empty description stops the send with a hint; the null video path is only
                // checked after this.
                if (!TextUtils.isEmpty(describe)) {
                    if (mVideoPath == null) {
                        toast("视频录制失败，请重试");
                        finish();
                        return;
                    }

                    showLoading();
                    // Reset so the next completion is treated as the video upload, even when an
                    // earlier attempt stopped partway.
                    isVideo = true;
                    //先上传视频
                    UploadFileUtil.submitVideo(ImageViewPreviewActivity.this, userInfoModel.getUser_id(), mVideoPath, this);
                } else {
                    toast(getResources().getString(R.string.video_image_preview_description_empty_hint));
                }
                break;
        }
    }

    @Override
    public void onComplete(boolean isSuccess, String result) {
        try {
            // isSuccess is not read: the result must parse as JSON with a "url" field. Otherwise
            // the catch hides the loading and the user stays on this screen.
            JSONObject resultObject = new JSONObject(result);
            if (isVideo) {
                // Flipped before the image upload starts, so that upload's completion takes the
                // else branch.
                isVideo = false;
                //上传视频成功，继续上传图片
                video = resultObject.getString("url");

                String imagePath = ToolUtils.saveFile(this, sendBit);
                // An empty path from saveFile ends the flow with loading hidden and nothing
                // broadcast.
                if (!TextUtils.isEmpty(imagePath)) {
                    UploadFileUtil.submitCompressorFile(this, userInfoModel.getUser_id(), imagePath, this);
                } else {
                    hideLoading();
                }
            } else {
                // The second completion yields the image URL; with both URLs set, finishAndSend
                // broadcasts and closes.
                avatar = resultObject.getString("url");

                finishAndSend();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
        }
    }
}
