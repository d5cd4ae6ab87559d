/*
 * Inflates several app layouts with AppTheme under Robolectric and asserts that each id the
 * screens look up resolves to a view of the expected class, third-party widgets included. has
 * fails with the id's resource entry name as the message, so a broken layout is named directly.
 * One more test checks that the error layout's root view itself carries ll_error.
 */
package com.zenmevik.miaomiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lorrarel.hualanguage.ui.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.upyun.upplayer.widget.UpVideoView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts of different screens inflate with the views, of the types, that their code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private static View inflate(int layout) {
        // Wrapping the application in AppTheme lets the theme attributes the layouts refer to
        // resolve as they would inside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A null parent inflates the tree without root layout params, which is enough because only
        // views and ids are checked.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static void has(View root, int id, Class<? extends View> type) {
        View view = root.findViewById(id);
        // isInstance is false for null, so an id missing from the layout fails just like a view of
        // the wrong class.
        assertTrue(root.getResources().getResourceEntryName(id), type.isInstance(view));
    }

    @Test
    public void screensHoldTheViewsTheirCodeLooksUp() {
        View login = inflate(R.layout.activity_login);
        has(login, R.id.edt_phone_number, EditText.class);
        has(login, R.id.edt_psd, EditText.class);
        has(login, R.id.tv_login_submit, TextView.class);
        // The QQ login id is expected to be a LinearLayout, not an ImageView.
        has(login, R.id.img_qq_login, LinearLayout.class);

        View qr = inflate(R.layout.activity_qr_code);
        // iv_album is used in two layouts; each lookup searches only its own inflated tree.
        has(qr, R.id.iv_album, RoundImageView.class);
        has(qr, R.id.iv_qr, ImageView.class);
        has(qr, R.id.btn_copy_share_url, Button.class);

        View video = inflate(R.layout.activity_play_video);
        has(video, R.id.uv_demo, UpVideoView2.class);
        has(video, R.id.iv_album, RoundImageView.class);

        has(inflate(R.layout.fragment_banner), R.id.banner, BGABanner.class);
        View album = inflate(R.layout.activity_user_album);
        has(album, R.id.smart_refresh_layout, SmartRefreshLayout.class);
        has(album, R.id.recycler_view, RecyclerView.class);
    }

    @Test
    public void theErrorPageRootHasTheIdThatRetries() {
        // getId is used instead of findViewById, because findViewById would also succeed if
        // ll_error sat on a child rather than the root.
        assertEquals(R.id.ll_error, inflate(R.layout.layout_error).getId());
    }
}
