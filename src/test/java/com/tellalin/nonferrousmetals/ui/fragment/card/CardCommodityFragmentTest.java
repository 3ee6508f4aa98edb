/*
 * Checks the product page of manufacturer u2001's card: the picture grid that opens
 * ImagePreActivity at the tapped index, and the brochure dialog. The dialog either copies the
 * brochure's address or downloads the file after the storage permissions are granted. Each test
 * resets the stub server, builds ManufacturerDetailsActivity from the shared card intent, and
 * finds this fragment's view through HomePageFragmentTest.page. The download test runs three
 * rounds in order: copy the address, refuse storage, then grant and download. At the end it
 * compares the saved file byte for byte with what the server serves at the copied address.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import static android.os.Looper.getMainLooper;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.laidOut;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivityTest;
import com.tellalin.nonferrousmetals.ui.activity.other.ImagePreActivity;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The "产品" page of a manufacturer's card (u2001: two product pictures and a brochure). */
@RunWith(AndroidJUnit4.class)
public class CardCommodityFragmentTest {
    /**
     * The card screen hosting the fragment; it also receives the started intents, dialogs and
     * permission requests.
     */
    private ManufacturerDetailsActivity activity;
    /**
     * The root view of the CardCommodityFragment, looked up once per test.
     */
    private View page;

    @Before
    public void openCard() throws Exception {
        // The returned server is shared across tests, so it is reset before each card is opened.
        StubServerRule.ensureStarted().reset();
        activity = Robolectric.buildActivity(ManufacturerDetailsActivity.class,
                ManufacturerDetailsActivityTest.cardIntent("u2001")).setup().get();
        page = HomePageFragmentTest.page(activity, CardCommodityFragment.class);
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void aPictureOpensThePreviewAtItsPosition() {
        // The count in brackets equals the seed's two product pictures.
        assertEquals("全部商品(2)", ((TextView) page.findViewById(R.id.id_tv_commodity_number)).getText().toString());
        // laidOut measures and lays out the grid so view holders exist for its positions.
        RecyclerView grid = laidOut(page.findViewById(R.id.id_recycler_view_product_pic));
        // Position 1 is the second picture, which the preview must open at.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        // The image list holds full URLs, so only their endings are compared.
        assertTrue(preview.getStringArrayListExtra("imageList").get(1).endsWith("/FileHandle/files/seed/ad.png"));

        ImagePreActivity pre = Robolectric.buildActivity(ImagePreActivity.class, preview).setup().get();
        // The index label is one-based over the list size: position 1 of 2 shows "2/2".
        assertEquals("2/2", ((TextView) pre.findViewById(R.id.id_tv_image_index)).getText().toString());
    }

    @Test
    public void theBrochureAddressIsCopiedOrTheFileDownloaded() throws Exception {
        page.findViewById(R.id.id_iv_btn_the_brochure).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(shown(ask, "是否下载企业宣传册！"));
        shown(ask, "复制地址").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied URL is kept to fetch the same file from the server at the end.
        assertTrue(url, url.endsWith("/FileHandle/files/seed/brochure.pdf"));

        // storage refused: the prompt still closes
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.id_iv_btn_the_brochure).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        shown(notice, "下载").performClick();
        // With no grant, tapping download makes the activity request permissions; the test answers
        // that request itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The notice stays open after a refusal, and only "取消" closes it.
        assertTrue(notice.isShowing());
        shown(notice, "取消").performClick();
        assertFalse(notice.isShowing());

        // Once both permissions are granted on the application, the next download goes ahead
        // without another request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.id_iv_btn_the_brochure).performClick();
        shown(ShadowDialog.getLatestDialog(), "下载").performClick();
        // The download runs asynchronously; completion is signalled by a dialog with the finished
        // text.
        assertTrue(StubServerRule.idleUntil(() -> shown(ShadowDialog.getLatestDialog(), "企业宣传册下载完成！") != null));
        // The file is saved under SDPATH with the company name followed by "宣传册.pdf".
        File file = new File(JGApplication.getInstance().SDPATH() + "佛山南海华锐铝业有限公司宣传册.pdf");
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // The saved file must match the served bytes exactly, not just by size.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }
}
