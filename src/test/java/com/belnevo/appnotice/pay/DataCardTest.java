/*
 * Robolectric tests of the data card list, edit and preview screens, run against StubServer with
 * native graphics so bitmaps hold real pixels. Photos are JPEGs written to files and delivered to
 * the edit screen as a gallery pick or a camera result. Once uploaded, the server keeps their
 * bytes in StubServer.stored under each image URL, and assertStoredColor decodes them to check
 * that the colour survived. Cards are also read and added directly through HttpInterfaces, so what
 * the screens show can be compared with what the server holds.
 */
package com.belnevo.appnotice.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.belnevo.appnotice.model.ImageBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

/** List, create, edit, preview and delete my data cards; photos decoded as the start does. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataCardTest {

    private final HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());

    private List<DataCardNewModel> cards() {
        // Lists the logged-in member's cards, passing no card.
        return api.getDataCards(AppConstants.DATA_CARD_LIST, null).getData();
    }

    /** Writes a photo of this colour to the file. */
    private static File photo(File file, int color) throws Exception {
        // Builds a 60 by 40 image filled with one colour; JPEG at quality 90 is lossy, so colour
        // checks use a tolerance.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks a red photo from the gallery for the image slot and waits for its upload. */
    private static void pickPhoto(Activity a, int slotId) throws Exception {
        // Every call rewrites the same cache file with a red image.
        File photo = photo(new File(a.getCacheDir(), "photo.jpg"), Color.RED);
        final ImageView slot = (ImageView) a.findViewById(slotId);
        slot.performClick();
        // The slot opens a chooser dialog whose gallery entry starts a pick for result; the test
        // answers it with RESULT_OK and the file's Uri as data.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_dicm).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Returns only once the slot has a tag.
        AppTestRunner.waitFor(() -> slot.getTag() != null);
    }

    /** The stored image of the card's entry has the photo's colour. */
    private static void assertStoredColor(int color, ImageBaseModel img) {
        // Throws NullPointerException if nothing is stored under the URL. Only red and blue at
        // pixel (5, 5) are compared, each within 16: for Color.RED, 255 and 0 are expected, so a
        // stored red of 248 with blue of 6 passes.
        byte[] jpeg = StubServer.get().stored.get(img.getImgUrl());
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(Color.red(color), Color.red(stored.getPixel(5, 5)), 16);
        assertEquals(Color.blue(color), Color.blue(stored.getPixel(5, 5)), 16);
    }

    /** Creates a card on its screen: name, intro and red photos in slots 1 and 3. */
    private Activity create(String name, String intro) throws Exception {
        // The save result is not asserted here.
        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_personal_info)).setText(intro);
        pickPhoto(a, R.id.iv_datacard_image1);
        pickPhoto(a, R.id.iv_datacard_image3);
        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        return a;
    }

    @Test
    public void createRefusesWithoutNameOrImage() throws Exception {
        login(register());
        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class).setup().get();
        // Validation checks the name before the images: with neither, the name prompt shows, and
        // with a name only, the image prompt shows.
        a.findViewById(R.id.tv_datacard_save).performClick();
        assertEquals("请输入资料卡名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText("模特卡");
        a.findViewById(R.id.tv_datacard_save).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a card to the server.
        assertEquals(0, cards().size());

        pickPhoto(a, R.id.iv_datacard_image1);
        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(a.isFinishing());
        assertEquals("模特卡", cards().get(0).getTitle());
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
        // The Intent from tapping row 0 starts the edit screen, which then shows the edit title
        // rather than the create one.
        Intent edit = shadowOf(list).getNextStartedActivity();

        Activity a = Robolectric.buildActivity(DataCardDetailActivity.class, edit).setup().get();
        assertEquals("修改资料卡", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        final ImageView one = (ImageView) a.findViewById(R.id.iv_datacard_image1);
        final ImageView three = (ImageView) a.findViewById(R.id.iv_datacard_image3);
        // Slots 1 and 3 must sit on one row with slot 3 to the right of slot 1.
        assertEquals(one.getTop(), three.getTop());
        assertTrue(three.getLeft() > one.getRight());
        // Slot 3 shows the red photo instead of the camera placeholder.
        AppTestRunner.waitFor(() -> Color.red(((BitmapDrawable) three.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
        ((EditText) a.findViewById(R.id.et_datacard_name)).setText("新名");
        // The preview is opened with the edited name before saving, so it shows what is on screen
        // rather than what the server holds.
        a.findViewById(R.id.tv_datacard_preview).performClick();
        final Activity p = Robolectric.buildActivity(DataCardPreviewActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("新名", ((TextView) p.findViewById(R.id.tv_datacard_name)).getText().toString());
        // The intro entered as "身高:180" is shown with extra spaces after the colon.
        assertEquals("身高:     180", ((TextView) p.findViewById(R.id.tv_personal_info)).getText().toString());
        AppTestRunner.waitFor(() -> ((ImageView) p.findViewById(R.id.iv_datacard_image1)).getDrawable() instanceof BitmapDrawable);

        // A blue photo taken with the camera for slot 2.
        final ImageView two = (ImageView) a.findViewById(R.id.iv_datacard_image2);
        two.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_take).performClick();
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera Intent names its output file in EXTRA_OUTPUT. The test writes the blue JPEG
        // at that path and answers with null data, as a camera that saved to the given file would.
        photo(new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        AppTestRunner.waitFor(() -> two.getTag() != null);
        a.findViewById(R.id.tv_datacard_save).performClick();
        settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Saving an opened card updates it in place: there is still one card, now with images in
        // slots 1, 2 and 3.
        assertEquals(1, cards().size());
        DataCardNewModel card = cards().get(0);
        assertEquals("新名", card.getTitle());
        assertEquals(3, card.getImg().size());
        for (ImageBaseModel img : card.getImg()) {
            // Sort "2" marks the camera photo in slot 2, the only blue one; the other two are the
            // red gallery photos.
            assertStoredColor("2".equals(img.getSort()) ? Color.BLUE : Color.RED, img);
        }
    }

    @Test
    public void atMostFiveCardsAndDeleteOne() throws Exception {
        login(register());
        // Five cards with only a title are added straight through the API, without the screen.
        for (int i = 0; i < 5; i++) {
            DataCardModel card = new DataCardModel();
            card.setTitle("卡" + i);
            assertEquals("success", api.getDataCard(AppConstants.DATA_CARD_ADD, card).getStatus());
        }
        Activity a = Robolectric.buildActivity(MyDataCardActivity.class).setup().get();
        settle();
        // The title's right-hand button would add a card, but at five cards it is refused with a
        // toast.
        a.findViewById(R.id.tv_title_right).performClick();
        assertEquals("最多创建5个资料卡！", ShadowToast.getTextOfLatestToast());

        ListView rows = (ListView) a.findViewById(R.id.dataCard_listview);
        // getChildAt(0) needs the list's rows to be laid out; row 0 is the first card added.
        rows.getChildAt(0).findViewById(R.id.tv_datacard_delete).performClick();
        // performClick returns true only if the view had a click listener, so this also checks
        // that the dialog's delete button is wired.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick());
        settle();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(4, cards().size());
        // Both the list and the server drop the first card, which leaves "卡1" first.
        assertEquals("卡1", cards().get(0).getTitle());
    }
}
