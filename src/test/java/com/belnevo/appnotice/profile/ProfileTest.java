/*
 * Exercises the profile editing screens under Robolectric against the stub server and checks each
 * change both in the server's Member record and in CustomApplication's login model. register,
 * toast, click and clickInDialog are shared helpers that MineTest also imports. Most tests fill a
 * screen and press the title-bar right button, first meeting a validation toast and then a success
 * toast. Child screens are built from the intent their parent recorded, so each click must come
 * before the build that reads it.
 */
package com.belnevo.appnotice.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belnevo.appnotice.Accounts;
import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.ContactInfoActivity;
import com.belnevo.appnotice.mine.fragment.MyHeightActivity;
import com.belnevo.appnotice.mine.fragment.MyNickNameActivity;
import com.belnevo.appnotice.mine.fragment.MyOrderAddressActivity;
import com.belnevo.appnotice.mine.fragment.MyOrderPriceActivity;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;
import com.belnevo.appnotice.mine.fragment.PersonalDataActivity;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.util.tool.AppFinal;
import com.util.weight.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import appserver.Member;
import appserver.StubServer;

import static com.belnevo.appnotice.AppTestRunner.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile jobs, each driven from its screen against the server replacement. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Registers a fresh phone number and keeps the app logged in with it, as RegisterActivity does. */
    static Member register() {
        // A new phone number on each call keeps members apart, since the stub server keys its
        // members by phone.
        String phone = Accounts.fresh();
        // Keeping the registration result as the app's login means screens built afterwards act
        // for a logged-in member.
        Accounts.keep(Accounts.register(phone, "secret"));
        // Returns the server's own record, so tests can assert on what actually reached the
        // server.
        return StubServer.get().members.get(phone);
    }

    static void toast(final String text) throws Exception {
        // Only the most recent toast is compared, so a test that expects the same text twice
        // resets ShadowToast in between, as changeGenderAndHeight and editNicknameAndContacts do.
        AppTestRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void clickInDialog(int id) {
        // Acts on whichever dialog was shown last, so callers make sure the intended dialog is the
        // latest one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void completeProfileAfterRegistering() throws Exception {
        Member m = register();
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        ActivityController<AfterRegisterActivity> c = Robolectric.buildActivity(AfterRegisterActivity.class).setup();
        // Submitting before any nickname is set is refused with the nickname toast.
        click(c.get(), R.id.tv_title_right);
        toast("请设置您的昵称");

        // Nickname and profession go through the API and into the login model. Pause and resume
        // then make the screen pick them up, which leaves only the work location missing.
        CustomApplication.app.loginBaseModel.setAnnMember(api.postNickName("小红").getData());
        CustomApplication.app.loginBaseModel.setAnnMemberOcc(api.postProfessionInfo("模特").getData());
        c.pause().resume();
        click(c.get(), R.id.tv_title_right);
        toast("请完善接单地点");

        CustomApplication.app.loginBaseModel.setAnnMemberArea(api.postOrderAddress("广东", "深圳").getData());
        click(c.get(), R.id.tv_title_right);
        toast("提交个人资料成功");
        // After the final submit, the server and the local model both hold state "1". The sex
        // field reads "男" although it was never chosen, and the screen finishes itself.
        assertEquals("1", m.state);
        assertEquals("1", CustomApplication.app.loginBaseModel.getState());
        assertEquals("男", m.annMember.get("sex"));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void changeAvatar() throws Exception {
        Member m = register();
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The photo row opens a chooser dialog, and its gallery option starts a pick for result
        // with request code 2.
        click(a, R.id.rel_edit_photo);
        clickInDialog(R.id.tv_pick_from_dicm);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        // A real JPEG is written so the screen gets a decodable file behind the Uri it receives.
        File picked = jpeg(new File(AppFinal.CACHE_DIR_IMAGE, "picked.jpg"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Answering the pick makes the screen start a crop whose "output" extra names the file it
        // expects. The test writes that file and then answers RESULT_OK with no data.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra("output");
        File cropped = jpeg(new File(output.getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        toast("图像上传成功！");

        // The server records the uploaded image's path in headimgurl, and the login model must
        // hold the same path.
        String path = (String) m.annMember.get("headimgurl");
        assertEquals(path, CustomApplication.app.loginBaseModel.getAnnMember().getHeadimgurl());
        // The server serves the image back under the path it gave, behind the app's image hosts.
        try (InputStream in = new URL(AppConstants.route("http://www.notice-server.example/files" + path)).openStream()) {
            // The download is routed through AppConstants.route, so the served path must resolve
            // behind the app's routed host.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void changeGenderAndHeight() throws Exception {
        Member m = register();
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(a, R.id.rel_gender);
        // Choosing female saves at once, and the screen's gender label updates along with the
        // server.
        clickInDialog(R.id.tv_female);
        toast("保存成功！");
        assertEquals("女", m.annMember.get("sex"));
        assertEquals("女", text(a, R.id.text_gender));

        click(a, R.id.rel_height);
        // The height dialog may appear after the click returns, so the test waits until its
        // confirm button exists.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok) != null);
        // Clears the gender save's toast, which has the same text as the height save's.
        ShadowToast.reset();
        clickInDialog(R.id.tv_show_ok);
        toast("保存成功！");
        // With no height yet the wheel starts at its 51st entry.
        assertEquals("170", m.annMember.get("height"));
        assertEquals("170cm", text(a, R.id.text_height));
    }

    @Test
    public void heightScreenAsksAgainForVerification() throws Exception {
        Member m = register();
        // The member gets state "3" on the server, and logging in again carries it into the app.
        // The height save must then reset it to "1" on both sides.
        m.setState("3");
        Accounts.login(m.account);
        MyHeightActivity a = Robolectric.buildActivity(MyHeightActivity.class).setup().get();
        // An empty height is refused with its own toast.
        click(a, R.id.tv_title_right);
        toast("请输入您的身高");
        ((EditText) a.findViewById(R.id.edit_height)).setText("180");
        click(a, R.id.tv_title_right);
        toast("保存成功,需重新认证");
        assertEquals("1", m.state);
        assertEquals("1", CustomApplication.app.loginBaseModel.getAnnMember().getState());
    }

    @Test
    public void chooseOccupations() throws Exception {
        Member m = register();
        MyProfessionActivity a = Robolectric.buildActivity(MyProfessionActivity.class).setup().get();
        final GridView grid = (GridView) a.findViewById(R.id.gridview_position);
        // The grid gets its adapter only after the occupations load, so the test waits for it
        // before pressing submit.
        AppTestRunner.waitFor(() -> grid.getAdapter() != null);
        click(a, R.id.tv_title_right);
        toast("至少选择一个职业");

        // Building the view at position 1 and pressing its selector marks the second entry, which
        // the assertions expect to be named "演员".
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.selecter).performClick();
        click(a, R.id.tv_title_right);
        toast("提交职业成功");
        assertEquals("演员", m.annMemberOcc.get(0).get("name"));
        assertEquals("演员", CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(0).getName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void setWorkLocations() throws Exception {
        Member m = register();
        MyOrderAddressActivity a = Robolectric.buildActivity(MyOrderAddressActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) a.findViewById(R.id.lin_address);
        // The test waits for all three location rows and for the loading dialog to close, so
        // clickInDialog cannot act on that dialog.
        AppTestRunner.waitFor(() -> rows.getChildCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        rows.getChildAt(0).findViewById(R.id.layout_address).performClick();
        // Confirming the first two rows with the wheels unmoved picks the same place twice, which
        // the screen rejects.
        clickInDialog(R.id.tv_show_ok);
        rows.getChildAt(1).findViewById(R.id.layout_address).performClick();
        clickInDialog(R.id.tv_show_ok);
        toast("地点不能相同");

        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.pv_city)).setCurrentItem(1);
        clickInDialog(R.id.tv_show_ok);
        click(a, R.id.tv_title_right);
        toast("保存成功！");
        assertEquals(2, m.annMemberArea.size());
        assertEquals("北京", CustomApplication.app.loginBaseModel.getAnnMemberArea().get(0).getProvince());
        assertEquals("朝阳", CustomApplication.app.loginBaseModel.getAnnMemberArea().get(1).getCity());
    }

    @Test
    public void setPriceRange() throws Exception {
        Member m = register();
        // Two occupations are posted as one comma-separated string before the price screen is
        // built.
        CustomApplication.app.loginBaseModel.setAnnMemberOcc(new HttpInterfaces(RuntimeEnvironment.getApplication())
                .postProfessionInfo("模特,经纪人").getData());
        MyOrderPriceActivity a = Robolectric.buildActivity(MyOrderPriceActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) a.findViewById(R.id.lin_price);
        // The test waits until the price container holds one child before filling it.
        AppTestRunner.waitFor(() -> rows.getChildCount() == 1);
        ((EditText) rows.findViewById(R.id.et_price_low)).setText("500");
        ((EditText) rows.findViewById(R.id.et_price_high)).setText("200");
        // A low price of 500 above a high of 200 is rejected as a wrong range.
        click(a, R.id.tv_title_right);
        toast("价格范围不正确");

        ((EditText) rows.findViewById(R.id.et_price_high)).setText("");
        click(a, R.id.tv_title_right);
        toast("保存成功！");
        Map<String, Object> price = (Map<String, Object>) m.annMemberOcc.get(0).get("memberOccPriceBaseModel");
        assertEquals("500", price.get("startPrice"));
        assertEquals("-3", price.get("endPrice"));
        assertEquals("-3", CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(0)
                .getMemberOccPriceBaseModel().getEndPrice());
    }

    @Test
    public void editNicknameAndContacts() throws Exception {
        Member m = register();
        ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        click(c.get(), R.id.rel_nick_name);
        Activity nick = Robolectric.buildActivity(MyNickNameActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // An empty nickname is refused before any save.
        click(nick, R.id.tv_title_right);
        toast("请输入昵称");
        ((EditText) nick.findViewById(R.id.edit_nick_name)).setText("小明");
        click(nick, R.id.tv_title_right);
        toast("保存成功！");
        // A successful save closes the nickname screen.
        assertTrue(nick.isFinishing());

        click(c.get(), R.id.rel_phone);
        Activity contact = Robolectric.buildActivity(ContactInfoActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // The contact screen fills the mobile field with the account's phone number.
        assertEquals(m.account, text(contact, R.id.edit_mobile));
        ((EditText) contact.findViewById(R.id.edit_email)).setText("xm@mail.example");
        ((EditText) contact.findViewById(R.id.edit_wechat_no)).setText("xm01");
        // Clears the nickname save's toast, whose text matches the contact save's.
        ShadowToast.reset();
        click(contact, R.id.tv_title_right);
        toast("保存成功！");

        c.pause().resume();
        assertEquals("小明", text(c.get(), R.id.text_nick_name));
        // With phone, email and WeChat all filled, the summary lists one label per field, each
        // followed by a space, the last one included.
        assertEquals("电话 邮箱 微信 ", text(c.get(), R.id.text_tel));
        assertEquals("xm01", m.annMember.get("weChatNo"));
    }

    private static File jpeg(File f) throws Exception {
        // Creates the parent directories first, because the image cache directory may not exist
        // yet.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes an 8x8 ARGB bitmap as a JPEG and returns the same file, so calls can be
            // nested in File arguments.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
