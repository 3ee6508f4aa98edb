/*
 * Drives the circle edit form along the path a user takes. Each test signs in as u1002, opens the
 * circle tab in MainActivity, taps the row titled C1, turns the detail screen's started intent
 * into an activity, and taps its edit button to reach CircleModificationActivity. Robolectric
 * launches nothing by itself, so start builds every started intent into an activity, and every
 * picker or preview answer is handed back with receiveResult. The tab's list stays open
 * throughout, so tests can check that a saved edit reaches its rows.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.C1;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.closeAll;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.dialogSays;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.latestToast;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.openTab;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.row;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.signIn;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.tap;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.titles;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.other.PlusImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The edit form, reached from the author's detail screen of c1 (one picture, no video). */
@RunWith(AndroidJUnit4.class)
public class CircleModificationActivityTest {
    /**
     * Bytes written into each picked picture file so the upload has real content to send; no test
     * inspects them.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Holds the newest screen first, because start inserts at index 0, so closeAll receives the
     * form before the details screen and MainActivity.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private RecyclerView list;
    private CircleModificationActivity form;
    private RecyclerView grid;

    @Before
    public void theAuthorOpensTheForm() throws Exception {
        // The server is shared by every test, so it is reset first; the counts and last requests a
        // test checks then come from that test alone.
        server.reset();
        signIn("user-access-token", "u1002");
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        list = openTab(main);
        // Finds the row by its title rather than a fixed position, so the order of the posts in
        // the list doesn't matter.
        tap(row(list, titles(list).indexOf(C1)));
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Activity details = start(CircleDetailsActivity.class, shadowOf(main.get()).getNextStartedActivity()).get();
        tap(details.findViewById(R.id.id_btn_circle_details_edit));
        form = (CircleModificationActivity) start(CircleModificationActivity.class,
                shadowOf(details).getNextStartedActivity()).get();
        // With one picture, the grid holds the picture at position 0 and the add tile at position
        // 1.
        grid = form.findViewById(R.id.recyclerView);
        // the user has allowed media access before
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void close() {
        closeAll(opened);
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller;
    }

    private EditText content() {
        return form.findViewById(R.id.circle_release_content_et);
    }

    /** Answers the form's picker request as the system picker would, with the file. */
    private void pick(View opener, File file) {
        tap(opener);
        // The opener must have started an activity for result; if it started none, request is null
        // and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Hands RESULT_OK and a file Uri to the form's result handling, as a choice in the system
        // picker would.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File file(String name, byte[] bytes) throws Exception {
        // newFile fails on a name already used in the folder, so each test uses each file name
        // once.
        File file = tmp.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private Map<String, String> save() {
        // The text must be non-empty, or release is refused with a toast, sends no update, and the
        // wait below is never met.
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(form::isFinishing);
        return server.lastRequest("/circle/update").params;
    }

    @Test
    public void theFormIsPrefilledAndCountsTheCharactersLeft() {
        assertEquals(C1, content().getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.id_rb_circle_supply)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.id_rb_circle_aluminium)).isChecked());
        assertEquals(2, grid.getAdapter().getItemCount()); // the picture and the add tile
        // Eight characters leave 292, which fits a counter that counts down from 300.
        content().setText("出售铝型材边角料");
        assertEquals("您还可以输入:292字",
                ((TextView) form.findViewById(R.id.circle_release_input_num_tv)).getText().toString());
    }

    @Test
    public void aPickedPictureIsUploadedAndTheSavedChangeReplacesTheRow() throws Exception {
        // Position 1 is the add tile, so this adds a second picture after the existing one.
        pick(row(grid, 1), file("new.png", PNG));
        assertEquals(2, grid.getAdapter().getItemCount()); // two pictures, no add tile
        content().setText("出售铝型材边角料约8吨");
        tap(form.findViewById(R.id.id_rb_circle_demand));
        Map<String, String> sent = save();
        // Pictures go to /FileHandle/uploadImage with dir /circle/chart, and this happens before
        // the update is sent.
        assertEquals("/circle/chart", server.lastRequest("/FileHandle/uploadImage").params.get("dir"));
        // pic joins the picture URLs with commas in grid order: the kept picture's path comes
        // first, then the upload named after the picked file.
        String[] pics = sent.get("pic").split(",");
        assertEquals(2, pics.length);
        assertTrue(pics[0], pics[0].endsWith("/seed/pic.png"));
        assertTrue(pics[1], pics[1].endsWith("new.png"));
        assertEquals("求购", sent.get("type"));
        // The list row updates without a pull, and the edited post sits at the top with its new
        // text.
        waitFor(() -> titles(list).get(0).equals("出售铝型材边角料约8吨"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.id_iv_circle_picture2).getVisibility());
    }

    @Test
    public void aPictureRemovedInThePreviewLeavesTheForm() {
        // Position 0 is the existing picture, so the tap opens PlusImageActivity for result
        // instead of a picker.
        tap(row(grid, 0));
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PlusImageActivity.class.getName(), preview.intent.getComponent().getClassName());
        ActivityController<PlusImageActivity> plus = start(PlusImageActivity.class, preview.intent);
        assertEquals("1/1", ((TextView) plus.get().findViewById(R.id.id_tv_image_index)).getText().toString());
        tap(plus.get().findViewById(R.id.id_tv_plus_image_delete));
        assertTrue(plus.get().isFinishing());
        // The preview finishes with result code 11 after a delete, and the next line hands that
        // code and its result intent back to the form.
        assertEquals(11, shadowOf(plus.get()).getResultCode());
        shadowOf(form).receiveResult(preview.intent, 11, shadowOf(plus.get()).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount()); // only the add tile
        // With no pictures left, the update carries no pic key at all rather than an empty value.
        assertFalse(save().containsKey("pic"));
        waitFor(() -> row(list, 0).findViewById(R.id.id_ll_circle_pictures).getVisibility() == View.GONE);
    }

    @Test
    public void aReplacedVideoIsUploaded() throws Exception {
        // The same view picks a video while none is set, and offers a dialog once one is.
        View video = form.findViewById(R.id.id_iv_video_url);
        pick(video, file("a.mp4", new byte[]{0, 0, 0, 24}));
        tap(video);
        dialogSays("删除视频", "上传视频");
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("video/*", request.intent.getType());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("b.mp4", new byte[]{0, 0, 0, 32}))));
        // Only the next upload is refused, so this release fails while the later save() succeeds.
        server.refuseNext("/FileHandle/uploadFile", "上传失败");
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(() -> "视频上传失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The retry uploads again, and the last upload sent is b.mp4, the replacement, not the
        // a.mp4 picked first.
        Map<String, String> sent = save();
        assertEquals("/circle/video", server.lastRequest("/FileHandle/uploadFile").params.get("dir"));
        assertEquals("b.mp4", server.lastRequest("/FileHandle/uploadFile").params.get("file"));
        assertTrue(sent.get("videoUrl"), sent.get("videoUrl").endsWith("b.mp4"));
    }

    @Test
    public void aDeletedVideoIsNotUploaded() throws Exception {
        View video = form.findViewById(R.id.id_iv_video_url);
        pick(video, file("a.mp4", new byte[]{0, 0, 0, 24}));
        tap(video);
        dialogSays("上传视频", "删除视频");
        // A removed video is sent as an empty videoUrl, unlike pictures, whose key is left out.
        assertEquals("", save().get("videoUrl"));
        assertEquals(0, server.count("/FileHandle/uploadFile"));
    }

    @Test
    public void emptyTextIsRefusedAndAFailedUploadStopsTheReleaseUntilARetry() throws Exception {
        // Empty text is checked before any upload or request, so the toast is there at once, with
        // no wait.
        content().setText("");
        tap(form.findViewById(R.id.id_btn_release));
        assertEquals("内容不能为空！", latestToast());
        assertEquals(0, server.count("/circle/update"));
        pick(row(grid, 1), file("new.png", PNG));
        content().setText(C1);
        // With the picture upload refused, release stops before /circle/update and closes its
        // dialog, and the picked picture stays in the grid for the retry.
        server.refuseNext("/FileHandle/uploadImage", "上传失败");
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(() -> "图片上传失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.count("/circle/update"));
        // with no network the release stops after the uploads
        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what the form reads as offline; the saved info is restored
        // before the retry so that save() can finish.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(() -> "网络不可用，请检查网络".equals(latestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);
        // the retry sends each picture once
        assertEquals(2, save().get("pic").split(",").length);
    }
}
