/*
 * Seeds the backend with one account and two timed-out COD rows, logs that account in through the
 * reset-password presenter, then opens the timeout list from a bare host activity and reads what
 * its RecyclerView binds. setUp finishes only after the login has answered, so each test starts
 * with a session; tearDown stops the server. The second test adds 21 more rows to check paging:
 * the first load yields 20 rows plus a footer, and binding the footer fetches the remaining rows.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.core.AccountLoginApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.presenter.login.ResetPasswordPresenter;
import com.talritix.library.utility.CipherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * The COD timeout list opened from a message: the screen loads the account's timed-out waybills from the server
 * and shows each with its number and route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeoutListJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("telephone", "13700000013");
        // The password is kept as its MD5 digest, the same digest that is passed to onDone below.
        account.put("password", CipherUtils.md5("pw"));
        // add returns the stored row with its generated id, and that id ties each timeout row to
        // this account through user_id.
        Object uid = server.store().add("accounts", account).get("id");
        for (String n : new String[]{"880", "881"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", uid);
            row.put("orderNum", n);
            row.put("route", "杭州->上海");
            server.store().add("cody_timeouts", row);
        }
        // Both callbacks append to answers, so the wait below ends on success and on a login error
        // alike; setUp does not check which one came.
        List<String> answers = new ArrayList<>();
        new ResetPasswordPresenter(new AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { answers.add(r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { answers.add("login"); }
        }).onDone("13700000013", CipherUtils.md5("pw"));
        TestBackend.await(() -> !answers.isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView, visiting children in index
     * order; it returns null when the tree holds none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheTimedOutWaybills() {
        Activity message = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the launch on the host's shadow, so the intent is taken back and used
        // to build the real screen.
        MsgGoodsMoneyTimeOutListActivity.start(message, "2026-12-14", "0");
        Intent intent = Shadows.shadowOf(message).getNextStartedActivity();
        MsgGoodsMoneyTimeOutListActivity screen = Robolectric.buildActivity(MsgGoodsMoneyTimeOutListActivity.class, intent).setup().get();
        RecyclerView list = findList(screen.getWindow().getDecorView());
        // The adapter is set and filled after the server answers, so the test waits for both rows
        // instead of reading straight after setup.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Measuring and laying out in a 1080 by 1920 frame makes the RecyclerView create its child
        // views; without it getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_waybill);
        // With rows added as 880 and then 881, the first child shows 881, so the later row is
        // listed first; the from-city is the part of the route before the arrow.
        assertEquals("881", first.getText().toString());
        assertEquals("杭州", ((TextView) list.getChildAt(0).findViewById(R.id.tv_from_city)).getText().toString());
    }

    @Test
    public void aFullFirstPageIsFollowedByTheNextPageAtTheListsEnd() {
        // The account from setUp is the first accounts row; its id puts the 21 new rows under the
        // logged-in user, 23 rows in all.
        Object uid = server.store().table("accounts").get(0).get("id");
        for (int n = 0; n < 21; n++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", uid);
            row.put("orderNum", String.valueOf(900 + n));
            row.put("route", "杭州->上海");
            server.store().add("cody_timeouts", row);
        }
        Activity message = Robolectric.buildActivity(Activity.class).setup().get();
        MsgGoodsMoneyTimeOutListActivity.start(message, "2026-12-14", "0");
        Intent intent = Shadows.shadowOf(message).getNextStartedActivity();
        MsgGoodsMoneyTimeOutListActivity screen = Robolectric.buildActivity(MsgGoodsMoneyTimeOutListActivity.class, intent).setup().get();
        RecyclerView list = findList(screen.getWindow().getDecorView());
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21); // the first 20 rows and the footer
        // The footer comes into view at the end of the list, as the user scrolls there.
        RecyclerView.ViewHolder footer = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(20));
        // Creating and binding the footer at position 20 by hand does what a scroll to the list's
        // end would, since this list is never laid out.
        list.getAdapter().bindViewHolder(footer, 20);
        // Each poll advances the main looper 50 ms so the delayed request can go out; 24 items
        // means the last 3 rows were appended after the first 20.
        TestBackend.await(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the load-more request leaves 50 ms after
            return list.getAdapter().getItemCount() == 24; // all 23 rows and the footer
        });
    }
}
