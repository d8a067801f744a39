/*
 * Drives the account screens as a user would under Robolectric, against a backend started for each
 * test. A test taps views, reads the intent that the tap started with
 * shadowOf(...).getNextStartedActivity(), builds that activity and waits with TestBackend.await
 * until the store, a view or a toast shows the result. The account map from
 * MainScreenJobTest.addAccount is used as the stored row: tests change it before a screen reads it
 * and poll it for what the backend writes. Codes sent by SMS are read back from the store's sms
 * rows rather than guessed.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import assistant.common.conf.SharedPrefsHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.widget.gallery.GalleryPickActivity;

import com.google.android.material.tabs.TabLayout;

import com.talritix.assistant.R;
import com.talritix.library.utility.CipherUtils;
import com.talritix.manager.view.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.BackendServer;
import server.TestBackend;

/** The account jobs opened from the login screen's links and the profile screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobTest {

    private BackendServer server;
    /**
     * The seeded row. Putting a value into it changes what the backend answers, and the backend's
     * writes show up in it.
     */
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is re-enabled by a post to the main looper of an earlier test.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the receiver is null. Setting it true lets the first click in
        // this test pass the debounce whatever an earlier test left behind.
        debounce.setBoolean(null, true);
        server = TestBackend.start();
        account = MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheAccountsPhone() {
        // Set before the reset screen opens, because that screen looks up this phone as it starts.
        account.put("telephone", "13800000000");
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ass_company_id)).setText("88");
        ((EditText) login.findViewById(R.id.ass_user_name)).setText("zhang");
        // Company id and user name must be filled first; the reset screen is opened with them.
        login.findViewById(R.id.ass_forgot_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        LoginResetPasswordActivity reset = Robolectric.buildActivity(LoginResetPasswordActivity.class, next).setup().get();
        // the screen looks up the account's phone as it opens (a tap before that answer would ask twice)
        TestBackend.await(() -> "138****0000".contentEquals(((EditText) reset.findViewById(R.id.ed_telephone)).getText()));

        reset.findViewById(R.id.fetch_sms).performClick();
        // The backend writes the code to an sms row; the test waits for the row and then copies
        // its code.
        TestBackend.await(() -> server.store().find("sms", "telephone", "13800000000") != null);
        ((EditText) reset.findViewById(R.id.sms_code))
                .setText((String) server.store().find("sms", "telephone", "13800000000").get("code"));
        ((EditText) reset.findViewById(R.id.ect_new_password)).setText("newsecret");
        reset.findViewById(R.id.accept_button).performClick();
        // The backend stores the new password as an MD5 hash on the same row.
        TestBackend.await(() -> CipherUtils.md5("newsecret").equals(account.get("password")));
    }

    @Test
    public void thePhoneIsBoundFromTheProfileWithTheCodeSentToIt() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Tab 3, the fourth, is the profile tab, so all four tabs must exist before it is
        // selected.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        // Runs the work that selecting the tab posted, so the profile views exist.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> main.findViewById(R.id.ll_bind_telephone) != null
                && shows(main.findViewById(R.id.tv_user_name), "张三"));
        main.findViewById(R.id.ll_bind_telephone).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();

        ((EditText) bind.findViewById(R.id.ect_telephone)).setText("13900000000");
        bind.findViewById(R.id.tv_get_code).performClick();
        TestBackend.await(() -> tipped("验证码发送成功")); // the app's answer (its click debounce is over)
        ((EditText) bind.findViewById(R.id.ect_code))
                .setText((String) server.store().find("sms", "telephone", "13900000000").get("code"));
        bind.findViewById(R.id.tv_next).performClick();
        // The bound phone replaces the account's telephone in the store.
        TestBackend.await(() -> "13900000000".equals(account.get("telephone")));
    }

    /** The main screen after the login, on its profile tab once the account's info is in. */
    private static MainActivity openProfile() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the account's name to appear in the profile, which shows that its info has
        // loaded.
        TestBackend.await(() -> main.findViewById(R.id.tv_user_name) != null && shows(main.findViewById(R.id.tv_user_name), "张三"));
        return main;
    }

    /** Fills the registration tab's code and goes on to set the password (driver role). */
    private static AssSetPasswordActivity setPassword(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.ect_verification_code)).setText(code);
        login.findViewById(R.id.btn_reg).performClick();
        AssSetPasswordActivity screen = Robolectric.buildActivity(AssSetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.ect_password)).setText("pass123");
        ((EditText) screen.findViewById(R.id.ect_repassword)).setText("pass123");
        // The driver role; the registration test then expects role "2".
        screen.findViewById(R.id.ll_driver).performClick();
        // Lets the posted effect of the role tap run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    private static boolean tipped(String text) {
        // Matches any toast shown since the app started that has a custom view whose toast_text
        // contains exactly this text. Toasts without a custom view are skipped, and an older
        // matching toast also counts.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> toast.getView() != null
                && text.contentEquals(((TextView) toast.getView().findViewById(R.id.toast_text)).getText()));
    }

    @Test
    public void aNewAccountRegistersOnTheLoginScreensTabWithTheCodeSentToItsPhone() {
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_label_reg).performClick();
        ((EditText) login.findViewById(R.id.ect_reg_phone)).setText("13900000009");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.fetch_verification_code).performClick();
        // Waits for the app's toast and not only for the sms row, so the next tap is not lost to
        // the debounce.
        TestBackend.await(() -> tipped("验证码已发送至您的手机")); // the app's answer (its click debounce is over)
        String code = (String) server.store().find("sms", "telephone", "13900000009").get("code");

        // A code sure to be wrong: "111111" if the real code is "000000", otherwise "000000".
        setPassword(login, code.equals("000000") ? "111111" : "000000");
        TestBackend.await(() -> tipped("验证码错误"));
        // The same login screen is used again, and a fresh password screen is built from the
        // intent it starts next.
        setPassword(login, code);
        TestBackend.await(() -> server.store().find("accounts", "telephone", "13900000009") != null);
        assertEquals(CipherUtils.md5("pass123"), server.store().find("accounts", "telephone", "13900000009").get("password"));
        // The role is stored as a list, here holding only the driver role.
        assertEquals(List.of("2"), server.store().find("accounts", "telephone", "13900000009").get("role"));
        Intent[] next = new Intent[1];
        // The intent is kept in an array because the lambda cannot assign a local variable.
        // getNextStartedActivity removes each intent it returns, and the password screens' intents
        // were taken already.
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aPhoneLogsInAsItsCompanyAccount() {
        account.put("telephone", "13800000000");
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to its phone form.
        login.findViewById(R.id.switcher).performClick();
        ((EditText) login.findViewById(R.id.ect_ass_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ect_ass_phone_password)).setText("secret");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.ass_login).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Logging in by phone left the session on the company account's group.
        assertTrue(com.talritix.assistant.utility.SessionStore.hasGroup());
    }

    @Test
    public void aPhoneAccountBindsItsCompanyAccountFromTheProfile() {
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("telephone", "13700000003");
        phone.put("name", "王五");
        phone.put("password", CipherUtils.md5("phonepw"));
        phone = server.store().add("accounts", phone);
        com.talritix.manager.AppApplication.getInstance().setGuided();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.switcher).performClick();
        ((EditText) login.findViewById(R.id.ect_ass_phone)).setText("13700000003");
        ((EditText) login.findViewById(R.id.ect_ass_phone_password)).setText("phonepw");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.ass_login).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() > 0);
        // The last tab is the profile for this account.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> main.findViewById(R.id.ll_bind_tms) != null && shows(main.findViewById(R.id.ll_bind_tms), "未绑定"));

        BindAssAccountActivity bind = open(main, main.findViewById(R.id.ll_bind_tms), BindAssAccountActivity.class);
        ((EditText) bind.findViewById(R.id.ect_id)).setText("88");
        ((EditText) bind.findViewById(R.id.ect_account)).setText("zhang");
        ((EditText) bind.findViewById(R.id.ect_password)).setText("wrong");
        bind.findViewById(R.id.tv_next).performClick();
        // A wrong password for the company account is refused with this toast, and nothing is
        // bound.
        TestBackend.await(() -> tipped("TMS账号或密码错误"));
        ((EditText) bind.findViewById(R.id.ect_password)).setText("secret");
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.tv_next).performClick();
        // An effectively final copy, so the lambda below can read it.
        Map<String, Object> bound = phone;
        TestBackend.await(() -> "88".equals(bound.get("company_id")));
        // "re-login now?" — later: the bound account is kept and the screen closes
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button of the dialog, the "later" choice the comment above describes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bind.isFinishing());
        assertTrue(com.talritix.assistant.utility.SessionStore.hasGroup());
    }

    @Test
    public void theTmsBindSendsItsPasswordInTheBodyNotInTheUrl() {
        // A one-slot array lets the listener's methods store the response.
        assistant.common.internet.ApiResponse[] answer = new assistant.common.internet.ApiResponse[1];
        new com.talritix.assistant.presenter.user.UserInfoUpdatePresenter(new api.web.TmsBindApi.TmsBindListener() {
            public void showRebindDialog(assistant.common.internet.ApiResponse response) { answer[0] = response; }
            public void showBindError(assistant.common.internet.ApiResponse response) { answer[0] = response; }
        }).onTmsBound("88", "zhang", CipherUtils.md5("secret"));
        TestBackend.await(() -> answer[0] != null);
        List<String> urls = TestBackend.loggedUrls();
        // The URL list becomes the failure message, so a failure shows every request sent.
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains("/api/Login/Account/bindTms")));
        // No logged URL carries the hash, so it is not in any query string.
        assertTrue(urls.toString(), urls.stream().noneMatch(url -> url.contains(CipherUtils.md5("secret"))));
    }

    @Test
    public void theProfileJumpsToAnotherAccountOfTheGroupAndBack() {
        // Only the account that starts the jump gets this flag; the copy below removes it.
        account.put("jump_auth", true);
        Map<String, Object> li = new LinkedHashMap<>(account);
        // Removing the id lets the store give the copy its own.
        li.remove("id");
        li.put("user_name", "li");
        li.put("name", "李四");
        li.remove("jump_auth");
        server.store().add("accounts", li);
        MainActivity main = openProfile();
        View icon = main.findViewById(R.id.iv_switch_account);
        TestBackend.await(() -> icon.getVisibility() == View.VISIBLE);

        String mine = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", ""); // the session's user id
        JumpAccountActivity jump = open(main, icon, JumpAccountActivity.class);
        ((EditText) jump.findViewById(R.id.et_id)).setText("88");
        jump.findViewById(R.id.ll_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog accounts = ShadowDialog.getLatestDialog();
        ((EditText) accounts.findViewById(R.id.et_search)).setText("li");
        // Advances the main looper's clock by 300 ms so that work the search field scheduled for
        // later runs before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MainScreenJobTest.row(accounts.findViewById(R.id.rv_items), "李四").performClick();
        jump.findViewById(R.id.tv_jump).performClick();
        TestBackend.await(() -> shows(main.findViewById(R.id.tv_user_name), "李四"));

        // The jump screen is opened again from the same profile icon to go back.
        jump = open(main, icon, JumpAccountActivity.class);
        jump.findViewById(R.id.tv_jump_back).performClick();
        TestBackend.await(() -> shows(main.findViewById(R.id.tv_user_name), "张三"));
        // Jumping back restores the stored user id to the one from before the jump.
        assertEquals(mine, SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", ""));
    }

    @Test
    public void theHomeSwitchesToTheCompanyAccountOfTheSamePhoneAndBack() {
        account.put("telephone", "13800000000");
        // Both this account and the copy below hold this permission, since the copy is made after
        // it is set.
        account.put("permission", List.of("switch_account"));
        Map<String, Object> other = new LinkedHashMap<>(account);
        other.remove("id");
        other.put("company_id", "99");
        // A second account with the same phone in company 99, the only company that can be
        // switched to.
        server.store().add("accounts", other);
        MainScreenJobTest.logIn();
        TestBackend.await(() -> com.talritix.assistant.utility.GlobalInfoManager.getInstance().hasPermission("switch_account"));
        // the next start of the main screen (the permission is known by then)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        SwitchAccountActivity switcher = open(main, main.findViewById(R.id.ll_right), SwitchAccountActivity.class);
        TextView current = switcher.findViewById(R.id.tv_current);
        ((EditText) switcher.findViewById(R.id.ect_company_id)).setText("77");
        switcher.findViewById(R.id.tv_switch).performClick();
        // Company 77 has no account for this phone, so the switch is refused.
        TestBackend.await(() -> tipped("无权切换到该公司"));
        ((EditText) switcher.findViewById(R.id.ect_company_id)).setText("99");
        switcher.findViewById(R.id.tv_switch).performClick();
        // The current label names the company after a successful switch.
        TestBackend.await(() -> "当前：99".contentEquals(current.getText()));
        switcher.findViewById(R.id.tv_switch_back).performClick();
        // Going back resets the label to the logged-in account.
        TestBackend.await(() -> "当前：本账号".contentEquals(current.getText()));
    }

    @Test
    public void theAvatarIsChangedOnTheAccountInfoTheProfileOpens() throws Exception {
        account.put("telephone", "13800000000");
        MainActivity main = openProfile();
        AccountInfoActivity info = open(main, main.findViewById(R.id.civ_img), AccountInfoActivity.class);
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.tv_telephone)).getText().toString());

        // Grants camera and storage permissions and mounts external storage, so the camera choice
        // goes straight to GalleryPickActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.civ_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "拍照" is the camera row of the dialog's list.
        MainScreenJobTest.row(MainScreenJobTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "拍照").performClick();
        Activity picker = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // the system camera: a picture where the app asked (its provider's "external" root), answered OK
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path without its "/external/" prefix is taken relative to external
        // storage, so /external/a/b.jpg becomes a/b.jpg there.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            // Writes a real 64 by 48 JPEG at quality 90 where the app expects the photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        TestBackend.await(() -> account.get("avatar") != null);
        // The stored avatar is a map whose type is "avatar".
        assertEquals("avatar", ((Map<?, ?>) account.get("avatar")).get("type"));
    }

    @Test
    public void theAccountInfoShowsTheCompanysName() {
        MainActivity main = openProfile();
        AccountInfoActivity info = open(main, main.findViewById(R.id.civ_img), AccountInfoActivity.class);
        assertEquals("顺路物流", ((TextView) info.findViewById(R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void theProfileLoadsAUserWithABankCardOnFile() {
        account.put("platform_group_id", true); // the driver's certification and bank rows show
        account.put("bank_card", "6222020200001234");
        MainActivity main = openProfile();
        // Waits until the bank card row shows that a card has been added.
        TestBackend.await(() -> shows(main.findViewById(R.id.tv_bank_card), "已添加"));
    }

    /** Taps the entry and builds the screen it starts. */
    private static <T extends android.app.Activity> T open(MainActivity main, View entry, Class<T> screen) {
        // Runs pending main looper work first so that the tap reaches a screen that is set up. The
        // assertion checks that the tap started the expected screen.
        shadowOf(Looper.getMainLooper()).idle();
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Searches depth first through the view and all its descendants for a TextView whose text
     * contains the given text. A null view, or one that is neither a TextView nor a ViewGroup,
     * returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
