/*
 * Drives the member's own screens under Robolectric against the stub server. One test walks
 * personal identification from the unverified label, through the form's validation, to the
 * pending-review state. The other opens the mine tab, settings, account and about, logs out, and
 * checks the tab again after a second registration. Both start from ProfileTest.register and reuse
 * its click and toast helpers. A screen opened by a click is built from the intent its parent
 * recorded, so each click must come before the matching build.
 */
package com.belnevo.appnotice.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyAccountActivity;
import com.belnevo.appnotice.mine.fragment.MyIdentificationActivity;
import com.belnevo.appnotice.mine.fragment.MyIdentificationPersonalActivity;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.self.YTGAboutActivity1;
import com.belnevo.appnotice.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.Member;

import static com.belnevo.appnotice.AppTestRunner.text;
import static com.belnevo.appnotice.profile.ProfileTest.click;
import static com.belnevo.appnotice.profile.ProfileTest.register;
import static com.belnevo.appnotice.profile.ProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The member's page and what it opens: identification, settings with account and about, log out, the next member. */
@RunWith(AppTestRunner.class)
public class MineTest {

    @Test
    public void askForPersonalIdentification() throws Exception {
        Member m = register();
        // setup runs create, start and resume, so the state label is already filled when it is
        // read.
        ActivityController<MyIdentificationActivity> c = Robolectric.buildActivity(MyIdentificationActivity.class).setup();
        assertEquals("未认证", text(c.get(), R.id.text_inentification_personal_state));
        click(c.get(), R.id.rel_inentification_personal);
        Activity form = Robolectric.buildActivity(MyIdentificationPersonalActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.edit_real_name)).setText("王小明");
        // Only the real name is filled, so the save is refused with the incomplete-information
        // toast.
        click(form, R.id.tv_title_right);
        toast("请填写完整的认证信息");

        ((EditText) form.findViewById(R.id.edit_id_card)).setText("110101199001010011");
        ((EditText) form.findViewById(R.id.edit_id_card_date)).setText("2030-01-01");
        click(form, R.id.tv_title_right);
        toast("保存成功！");
        // Checks the server's record and not only the toast, so a save that reports success
        // without reaching the server fails here.
        assertEquals("7", m.state);

        // The label is asserted only after pause and resume, so the screen must reread the state
        // when it resumes.
        c.pause().resume();
        assertEquals("正在审核", text(c.get(), R.id.text_inentification_personal_state));
        // While the review is pending, the organisation row shows the waiting toast instead of
        // opening.
        click(c.get(), R.id.rel_inentification_orgization);
        toast("正在审核中，请耐心等待");
    }

    @Test
    public void settingsFromMyPageThenLogOut() throws Exception {
        Member m = register();
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        // The nickname goes through the API and is copied into the login model, so the mine tab
        // has a name without the nickname screen.
        CustomApplication.app.loginBaseModel.setAnnMember(api.postNickName("阿花").getData());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_mine);
        // Idling the main looper runs the work posted by the tab switch before the name is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("阿花", text(main, R.id.text_name));

        click(main, R.id.rel_set);
        final MySettingActivity set = Robolectric.buildActivity(MySettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final CheckBox notices = (CheckBox) set.findViewById(R.id.cb_remind_notice);
        // Waiting for the box to turn checked makes the settings load finish before the click that
        // unchecks it.
        AppTestRunner.waitFor(notices::isChecked);
        click(set, R.id.cb_remind_notice);
        // Success is judged on the server: the reminder setting under key "1" must read "0".
        AppTestRunner.waitFor(() -> "0".equals(api.getRemindSetting().getData().get("1")));

        click(set, R.id.rel_account);
        Activity account = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals(m.ytgId, text(account, R.id.text_account));
        assertEquals(m.account, text(account, R.id.text_mobile));
        // Each getNextStartedActivity call consumes one recorded intent, so account and about must
        // be built in the order they were clicked.
        click(set, R.id.rel_about);
        Activity about = Robolectric.buildActivity(YTGAboutActivity1.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("V" + CustomApplication.app.getVersionName(), text(about, R.id.txt_version));

        // After the reset, only a toast shown after the logout click can satisfy the wait.
        ShadowToast.reset();
        click(set, R.id.btn_logout);
        toast("退出登录成功！");
        assertFalse(CustomApplication.app.isLogin);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals("success", api.loginValidate().getStatus());

        // Another member registers: the kept tab shows them.
        register();
        CustomApplication.app.loginBaseModel.setAnnMember(api.postNickName("小李").getData());
        // The same MainActivity is reused, so selecting the tab again must reload the name rather
        // than keep the earlier member's.
        click(main, R.id.tab_mine);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("小李", text(main, R.id.text_name));
    }
}
