package com.belnevo.appnotice.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.DataCardDetailActivity;
import com.belnevo.appnotice.mine.fragment.DataCardPreviewActivity;
import com.belnevo.appnotice.mine.fragment.MyDataCardActivity;
import com.belnevo.appnotice.model.DataCardModel;
import com.belnevo.appnotice.model.DataCardNewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import appserver.StubServer;

import static com.belnevo.appnotice.Accounts.login;
import static com.belnevo.appnotice.Accounts.register;
import static com.belnevo.appnotice.AppTestRunner.settle;
import static com.belnevo.appnotice.AppTestRunner.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 47–49: list, create, edit, preview and delete my data cards. */
@RunWith(AppTestRunner.class)
public class DataCardTest {

    private final HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());

    private List<DataCardNewModel> cards() {
        return api.getDataCards(AppConstants.DATA_CARD_LIST, null).getData();
    }

    /** Picks a photo from the gallery for the first image slot and waits for its upload. */
    private static void pickPhoto(Activity a) throws Exception {
        File photo = new File(a.getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final ImageView slot = (ImageView) a.findViewById(R.id.iv_datacard_image1);
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_dicm).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTestRunner.waitFor(() -> slot.getTag() != null);
    }

    /** Creates a card on its screen: name, intro and one photo. */
    private Activity create(String name, String intro) throws Exception {
        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_personal_info)).setText(intro);
        pickPhoto(a);
        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        return a;
    }

    @Test
    public void createRefusesWithoutNameOrImage() throws Exception {
        login(register());
        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class).setup().get();
        a.findViewById(R.id.tv_datacard_save).performClick();
        assertEquals("请输入资料卡名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText("模特卡");
        a.findViewById(R.id.tv_datacard_save).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards().size());

        pickPhoto(a);
        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        DataCardNewModel card = cards().get(0);
        assertEquals("模特卡", card.getTitle());
        assertTrue(StubServer.get().stored.get(card.getImg().get(0).getImgUrl()).length > 0);
    }

    @Test
    public void listOpensACardToEditAndPreview() throws Exception {
        login(register());
        create("旧名", "身高:180");
        Activity list = Robolectric.buildActivity(MyDataCardActivity.class).setup().get();
        settle();
        ListView rows = (ListView) list.findViewById(R.id.dataCard_listview);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();

        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class, edit).setup().get();
        assertEquals("修改资料卡", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText("新名");
        a.findViewById(R.id.tv_datacard_preview).performClick();
        final Activity p = Robolectric.buildActivity(DataCardPreviewActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("新名", ((TextView) p.findViewById(R.id.tv_datacard_name)).getText().toString());
        assertEquals("身高:     180", ((TextView) p.findViewById(R.id.tv_personal_info)).getText().toString());
        AppTestRunner.waitFor(() -> ((ImageView) p.findViewById(R.id.iv_datacard_image1)).getDrawable() instanceof BitmapDrawable);

        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards().size());
        assertEquals("新名", cards().get(0).getTitle());
        assertEquals(1, cards().get(0).getImg().size());
    }

    @Test
    public void atMostFiveCardsAndDeleteOne() throws Exception {
        login(register());
        for (int i = 0; i < 5; i++) {
            DataCardModel card = new DataCardModel();
            card.setTitle("卡" + i);
            assertEquals("success", api.getDataCard(AppConstants.DATA_CARD_ADD, card).getStatus());
        }
        Activity a = Robolectric.buildActivity(MyDataCardActivity.class).setup().get();
        settle();
        a.findViewById(R.id.tv_title_right).performClick();
        assertEquals("最多创建5个资料卡！", ShadowToast.getTextOfLatestToast());

        ListView rows = (ListView) a.findViewById(R.id.dataCard_listview);
        rows.getChildAt(0).findViewById(R.id.tv_datacard_delete).performClick();
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick());
        settle();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(4, cards().size());
        assertEquals("卡1", cards().get(0).getTitle());
    }
}
