/*
 * Tests the ranking tab's two lists, which are built from gold moves stored on the ApiServer:
 * receivers on the anchor page and senders on the treasure page. openRanking signs in, switches to
 * the tab (and to the treasure page when asked) and returns the page's RecyclerView after a fixed
 * layout. The first three places are read from a header row, and later places follow as one row
 * each starting at adapter position 1. Moves made before opening are what the lists show, and one
 * test moves a move's time back to leave the day list empty.
 */
package com.lorrarel.hualanguage.ui.fragment.ranking;

import static com.lorrarel.hualanguage.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.zenmevik.miaomiao.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ranking tab: RankingAnchorFragment (goddess_*) and RankingTreasureFragment (upstart_*)
 * through their presenters, RankingGetListModel, Http and rank_getlist over the gold moves.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTabTest {

    private ApiServer server;
    private StoredUser viewer;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        viewer = TestApp.user(server, "13800138000", "viewer", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StoredUser user(int n, String name, String gender) {
        // The phone is "1380013810" followed by n, so n must be a single digit to give 11 digits.
        // 9 is "13800138109", which differs from the viewer's number.
        return TestApp.user(server, "1380013810" + n, name, gender);
    }

    /** The ranking tab's page of the given type, laid out. */
    private RecyclerView openRanking(Class<? extends Fragment> type) {
        MainActivity main = TestApp.signIn(viewer);
        main.findViewById(R.id.tv_tab_ranking).performClick();
        TestApp.settle();
        // The anchor page is what the tab opens on, so only the treasure page needs a second
        // click.
        if (type == RankingTreasureFragment.class) {
            main.findViewById(R.id.tv_rankings_treasure).performClick();
            TestApp.settle();
        }
        RecyclerView list = TestApp.fragment(main, type).getView().findViewById(R.id.recycler_view);
        // Measuring and laying out at 480×1600 gives the list a size, so rows get bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void dayListOrdersTheReceiversAndPutsTheFirstThreeOnTop() {
        StoredUser fan = user(9, "fan", "1");
        StoredUser ann = user(1, "ann", "2");
        StoredUser bea = user(2, "bea", "2");
        StoredUser cat = user(3, "cat", "2");
        StoredUser dot = user(4, "dot", "2");
        // Moves to one receiver are summed: ann 1314, bea 520, cat 99, dot 10 + 20 = 30. That
        // gives the order ann, bea, cat, dot.
        server.store.moveGold(fan, bea, 520);
        server.store.moveGold(fan, dot, 10);
        server.store.moveGold(fan, ann, 1314);
        server.store.moveGold(fan, cat, 99);
        server.store.moveGold(fan, dot, 20);

        RecyclerView list = openRanking(RankingAnchorFragment.class);
        assertTrue(list.isShown());
        assertEquals("ann", text(list, R.id.tv_nickName_topOne));
        assertEquals("1314", text(list, R.id.tv_integral_number_topOne));
        assertEquals("bea", text(list, R.id.tv_nickName_topTwo));
        assertEquals("cat", text(list, R.id.tv_nickName_topThree));
        // The header, then the rest from the fourth place.
        assertEquals(2, list.getAdapter().getItemCount());
        View fourth = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("dot", text(fourth, R.id.tv_nickName));
        // The row shows dot's summed 30 and the rank "4".
        assertEquals("30", text(fourth, R.id.tv_integral_number));
        assertEquals("4", text(fourth, R.id.tv_ranking));

        fourth.performClick();
        Intent details = TestApp.nextStarted();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(dot.userId, details.getStringExtra("user_id"));
    }

    @Test
    public void aDayWithoutActivityShowsTheEmptyState() {
        server.store.moveGold(user(9, "fan", "1"), user(1, "ann", "2"), 520);
        // The gift was three days ago: in the week and the month, not in the day.
        Map<String, Object> move = server.store.goldMoves.get(0);
        // Moving its time three days back removes it from the day list.
        move.put("time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));

        RecyclerView list = openRanking(RankingAnchorFragment.class);
        // LoadSir's empty page stands in place of the page's own layout.
        View content = (View) list.getParent().getParent();
        assertEquals(View.GONE, content.getVisibility());
        assertFalse(list.isShown());
    }

    @Test
    public void upstartListOrdersTheSenders() {
        StoredUser host = user(9, "host", "2");
        // Sender totals are bob 300, cal 52 and ann 20, so bob ranks first.
        server.store.moveGold(user(1, "ann", "1"), host, 20);
        server.store.moveGold(user(2, "bob", "1"), host, 300);
        server.store.moveGold(user(3, "cal", "1"), host, 52);

        RecyclerView list = openRanking(RankingTreasureFragment.class);
        assertEquals("bob", text(list, R.id.tv_nickName_topOne));
        assertEquals("cal", text(list, R.id.tv_nickName_topTwo));
        assertEquals("ann", text(list, R.id.tv_nickName_topThree));
        // With only three senders everyone is in the header, so the adapter holds just that one
        // item.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
