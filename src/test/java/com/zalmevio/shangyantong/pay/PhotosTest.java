/*
 * Fills a media store (Album) with six generated PNGs before each test. It also seeds on the stub
 * server what two of the bill screenshots read as, then drives the photo flows. Picking goes
 * through PhotoGridActivity: the caller opens the grid, pick ticks rows, and returnResult hands
 * the choice back to the screen that asked. The tests then read the server's orders and uploads to
 * see where each file went. company switches the build the app behaves as by overwriting a static
 * field, and the @After hook sets it back.
 */
package com.zalmevio.shangyantong.pay;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.ServiceTab;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaHomeActivity;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.aglaia.activity.SearchAglaiaActivity;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.order.BookTableTest;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.order.activity.UploadNoteActivity;
import com.zalmevio.shangyantong.pay.activity.PaySuccessActivity;
import com.zalmevio.shangyantong.pay.activity.UploadPayInfoActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoAlbumActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoBrowseActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoGridActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.usercenter.PersonalInfoTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Photos from the device's album (the media store) — receipts attached to a
 * finished order, and the bill screenshot that settles an unsigned-restaurant order (the stand-in
 * can't read a picture: data.screenshotReadings says what each screenshot file reads as).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class PhotosTest {

    /** The device's images, as the media store lists them: _id, _data, orientation. */
    public static class Album extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the setup share one list; each
         * row is id, file path and orientation.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider ready; its only data is rows.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort are ignored: every query gets these three columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION});
            // Only queries under the external images URI get rows, and then all of them; any other
            // URI gets an empty cursor with the same columns.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves reads; type lookup, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final StubServer server = Backend.server();

    @Before
    public void anAlbumOnTheDevice() throws IOException {
        // rows is static and outlives each test, so it is cleared before the six pictures are
        // added again with ids 1 to 6.
        Album.rows.clear();
        // Files go under the app's cache directory; the Receipts folder's three files form the
        // album the first test picks.
        File dcim = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        picture(new File(dcim, "Receipts/receipt_1.png"), Color.WHITE);
        picture(new File(dcim, "Receipts/receipt_2.png"), Color.LIGHT_GRAY);
        picture(new File(dcim, "Receipts/receipt_blurred.png"), Color.GRAY);
        picture(new File(dcim, "Screenshots/alipay_1280.png"), Color.BLUE);
        picture(new File(dcim, "Screenshots/alipay_128.png"), Color.CYAN);
        picture(new File(dcim, "Screenshots/blurred_bill.png"), Color.DARK_GRAY);
        // Registers Album under "media", the authority MediaStore URIs use, so the app's image
        // queries reach it.
        Robolectric.setupContentProvider(Album.class, "media");
        // Storage is reported mounted and the read permission granted, so the app's storage and
        // permission checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // What the bill screenshots read as: the second is another amount; the third can't be read.
        reading("alipay_1280.png", "1280.00");
        reading("alipay_128.png", "128.00");
    }

    @After
    public void backToTheJnjBuild() throws ReflectiveOperationException {
        // Restores the default build after every test, because the overwritten field is static and
        // would otherwise carry into later tests.
        company("jnj");
    }

    @Test
    public void twoReceiptPhotosFromTheAlbumAreAttachedToAFinishedOrderAndShownOnItsDetail() throws Exception {
        // Only the AGN and Mundi builds offer receipt photos on the order detail.
        company("agn");
        // The build is switched before the detail starts, so the detail is built with the
        // add-photo tile.
        Activity detail = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300002")));
        shown(root(detail), "已完成");
        AppDriver.waitUntil("the add-photo tile", () -> detail.findViewById(R.id.add_photo).isShown());
        detail.findViewById(R.id.add_photo).performClick();
        Activity photos = AppDriver.followNext(detail);
        assertEquals(PhotoActivity.class, photos.getClass());

        photos.findViewById(R.id.photo_entrance_layout).performClick();
        Screen.dialog().findViewById(R.id.tv_albums).performClick();
        PhotoGridActivity grid = (PhotoGridActivity) AppDriver.followNext(photos);
        // Six is every picture in the album; the grid first lists them all.
        AppDriver.waitUntil("all photos", () -> gridPhotos(grid) == 6);
        // Backing out of the full grid opens the album list; choosing Receipts returns to the same
        // grid, now showing that folder's three files.
        grid.onBackPressed();
        Activity albums = AppDriver.followNext(grid);
        assertEquals(PhotoAlbumActivity.class, albums.getClass());
        tap(root(albums), "Receipts");
        Screen.returnResult(albums, grid);
        AppDriver.waitUntil("the receipts", () -> gridPhotos(grid) == 3);
        // Picks all three receipts, including the blurred one that the preview then removes.
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 2);
        grid.findViewById(R.id.photo_finish_text).performClick();
        Screen.returnResult(grid, photos);

        // The blurred one is taken off again in the preview.
        GridView picked = photos.findViewById(R.id.photo_grid_view);
        // Finds the blurred photo by file name rather than by a fixed position.
        int blurred = position(picked, "receipt_blurred.png");
        picked.performItemClick(picked.getAdapter().getView(blurred, null, picked), blurred, blurred);
        // The browser is started from a parcelled copy of the intent, so it works on its own copy
        // of the photo list and the removal must come back through returnResult.
        BasicActivity browse = (BasicActivity) AppDriver.start(parcelled(shadowOf(photos).getNextStartedActivity()));
        assertEquals(PhotoBrowseActivity.class, browse.getClass());
        // The title bar's view tagged "edit" deletes the shown photo once the dialog's positive
        // button confirms it.
        browse.getTitleBar().findViewByTag("edit").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.returnResult(browse, photos);
        // position gives -1 once no photo in the grid ends with that name.
        assertEquals(-1, position(picked, "receipt_blurred.png"));

        photos.findViewById(R.id.photo_upload_but).performClick();
        Screen.returnResult(photos, detail);
        JsonArray receipts = server.find("orders", "order_id", "300002").getAsJsonArray("receipt_list");
        // The order gets two receipt URLs and the server two upload records; the first upload is
        // receipt_1.png, and each URL points under the server's /upload/ path.
        assertEquals(2, receipts.size());
        assertEquals(2, server.data.getAsJsonArray("uploads").size());
        assertEquals("receipt_1.png", server.data.getAsJsonArray("uploads").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(receipts.get(0).getAsString().startsWith(server.url() + "/upload/"));

        LinearLayout shownPhotos = detail.findViewById(R.id.order_detail_photo_grid_view_layout);
        // The detail redraws after the upload; the wait needs the layout shown, its grid present
        // and the grid holding both photos.
        AppDriver.waitUntil("the receipts on the detail", () -> shownPhotos.isShown() && photoGrid(shownPhotos) != null
                && photoGrid(shownPhotos).getAdapter().getCount() == 2);
        // The second shown photo's uri equals the order's second receipt URL, so the detail shows
        // what the server stored, in the same order.
        assertEquals(receipts.get(1).getAsString(), ((PhotoModel) photoGrid(shownPhotos).getAdapter().getItem(1)).uri);
    }

    @Test
    public void aScreenshotOfAnotherAmountFailsTheCheckAndGoesToReviewWithTheUsersExplanation() {
        // This reading says 128.00 against the order's 1280.00, so the check fails and the risk
        // popup appears.
        UploadNoteActivity upload = sendScreenshot("alipay_128.png");

        View failed = popupShowing(R.id.btn_right);
        shown(failed, "支付凭证验证未通过");
        shown(failed, "系统识别支付凭证存在风险，如继续上传需对风险进行说明，以便风险审核");
        failed.findViewById(R.id.btn_right).performClick();
        Activity explain = AppDriver.followNext(upload);
        assertEquals(UploadPayInfoActivity.class, explain.getClass());
        shown(root(explain), "支付金额与订单金额一致");
        // An empty explanation is refused with a toast before anything is sent.
        explain.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写说明", PersonalInfoTest.toast());
        ((EditText) explain.findViewById(R.id.et_upload_pay_info_reason)).setText("两次付款，另一笔1152元");
        explain.findViewById(R.id.btn_submit).performClick();

        Activity detail = AppDriver.followNext(explain);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        shown(root(detail), "支付凭证审核中");
        JsonObject order = server.find("orders", "order_id", "300701");
        // The order waits for review: pending status, still state 3, the explanation in its
        // voucher, and the unsigned finish call never made.
        assertEquals("PENDING_REVIEW", order.get("pay_verify_review_status").getAsString());
        assertEquals(3, order.get("order_state").getAsInt());
        assertTrue(order.getAsJsonObject("pay_voucher").toString().contains("两次付款，另一笔1152元"));
        assertFalse(server.requests().contains("POST /java/order/unsigned/finish"));
    }

    @Test
    public void aScreenshotTheCheckCannotReadGoesToManualReviewAndTheDetailShowsIt() {
        UploadNoteActivity upload = sendScreenshot("blurred_bill.png");

        View failed = popupShowing(R.id.btn_right);
        shown(failed, "系统识别支付宝凭证未成功，如继续上传将由人工进行验证");
        failed.findViewById(R.id.btn_right).performClick();
        // The detail opens once the stand-in has the voucher.
        AppDriver.waitUntil("the voucher in review", () -> server.find("orders", "order_id", "300701").has("pay_verify_review_status"));
        Activity detail = AppDriver.followNext(upload);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        shown(root(detail), "支付凭证审核中");
        assertEquals(3, server.find("orders", "order_id", "300701").get("order_state").getAsInt());
    }

    @Test
    public void aScreenshotForManualReviewThatTheServerRefusesKeepsTheUploadScreen() {
        UploadNoteActivity upload = sendScreenshot("blurred_bill.png");
        View failed = popupShowing(R.id.btn_right);
        // meanwhile the order was settled in another way
        server.find("orders", "order_id", "300701").addProperty("order_state", 6);
        failed.findViewById(R.id.btn_right).performClick();

        AppDriver.waitUntil("the refusal", () -> "订单当前状态不能上传支付凭证".equals(PersonalInfoTest.toast()));
        // Drains every activity the upload screen started; only permission requests are allowed,
        // so a refused upload never moves on to the detail.
        for (Intent next; (next = shadowOf(upload).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        }
    }

    @Test
    public void aJnjUserBooksAnUnsignedMerchantConfirmsTheMealAndSettlesItWithInvoiceReceiptAndScreenshot() {
        // Opens the unsigned-merchant home from the service tab, finds the merchant by search and
        // books it with the same form helpers the table bookings use.
        AglaiaHomeActivity home = ServiceTab.open(Screen.home(), "我的编外餐厅", AglaiaHomeActivity.class);
        tap(root(home), "推荐餐厅");
        SearchAglaiaActivity search = AppDriver.followTo(SearchAglaiaActivity.class);
        ((EditText) search.findViewById(R.id.et_search_aglaia)).setText("私房菜");
        tap(root(search), "复兴坊私房菜");
        AglaiaStoreDetailActivity merchant = AppDriver.followTo(AglaiaStoreDetailActivity.class);
        tap(root(merchant), "立即预订");
        Activity form = AppDriver.followNext(merchant);
        assertEquals(AddOrderActivity.class, form.getClass());
        BookTableTest.waitForForm(form);
        BookTableTest.chooseType(form, BookTableTest.INTERNAL_MEETING);
        String time = BookTableTest.chooseFirstTime(form);
        BookTableTest.fill(form, "4", "1200");
        form.findViewById(R.id.add_order_submit).performClick();
        Activity success = AppDriver.followNext(form);
        assertEquals(SubmitSuccessActivity.class, success.getClass());
        JsonObject order = server.find("orders", "order_id", success.getIntent().getStringExtra("id"));
        // The booking is stored as unsigned, at merchant A1005, with the time the form offered
        // first.
        assertEquals("unsigned", order.get("biz_type").getAsString());
        assertEquals("A1005", order.get("restaurant_id").getAsString());
        assertEquals(time, order.get("reserve_time").getAsString());

        // No restaurant confirms a booking at an unsigned merchant: the diner confirms what was paid.
        success.findViewById(R.id.btn_submit_success_check_order).performClick();
        Activity detail = AppDriver.followNext(success);
        shown(root(detail), "预订成功");
        tap(root(detail), "确认消费");
        Activity confirm = AppDriver.followNext(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // The diner enters 4 people and 1280; once the confirmation reaches the server, the
        // order's money reads 1280.00 and its state is 3.
        BookTableTest.type(confirm.findViewById(R.id.order_confirm_people_item_view), "4");
        BookTableTest.type(confirm.findViewById(R.id.order_confirm_prime_cost_item_view), "1280");
        confirm.findViewById(R.id.order_confirm_pay_btn).performClick();
        Activity bill = AppDriver.followNext(confirm);
        assertEquals(OrderConfirmDetailActivity.class, bill.getClass());
        tap(root(bill), "上传小票");
        UploadNoteActivity upload = (UploadNoteActivity) AppDriver.followNext(bill);
        // Polls the order until the confirmation is stored.
        AppDriver.waitUntil("the consumption confirmed", () -> order.get("order_state").getAsInt() == 3);
        assertEquals("1280.00", order.get("money").getAsString());

        // The screenshot is of the payment at this dinner.
        server.find("screenshotReadings", "name", "alipay_1280.png").addProperty("time", time);
        pickPhoto(upload, R.id.mg_invoice, "receipt_2.png");
        pickPhoto(upload, R.id.mg_receipt, "receipt_1.png");
        // Each slot gets a different file, and the asserts below check each landed in its own
        // list: the screenshot in pay_bill_list, receipt_1 in receipt_list, receipt_2 in
        // invoice_list.
        pickPhoto(upload, R.id.mg_alipay, "alipay_1280.png");
        upload.findViewById(R.id.btn_upload).performClick();
        Activity paid = AppDriver.start(Screen.nextStarted("the paid page",
                next -> next.getData() != null && "paidsuccess".equals(next.getData().getHost())));
        assertEquals(PaySuccessActivity.class, paid.getClass());
        shown(root(paid), "成功支付");
        // State 6 and a pay_time show the order settled once the screenshot passed.
        assertEquals(6, order.get("order_state").getAsInt());
        assertEquals("alipay_1280.png", uploaded(order, "pay_bill_list"));
        assertEquals("receipt_1.png", uploaded(order, "receipt_list"));
        assertEquals("receipt_2.png", uploaded(order, "invoice_list"));
        assertTrue(order.has("pay_time"));
    }

    /** An unsigned-restaurant booking of user 10001 (1280.00, dined a week ago) awaiting its bill screenshot. */
    private void unsignedOrder() {
        // Copies order 300002 into a new unsigned order 300701 with state 3, money 1280.00 and no
        // pay_time; openUpload's link and the lookups in the tests use that id.
        JsonObject order = server.find("orders", "order_id", "300002").deepCopy();
        order.addProperty("order_id", "300701");
        order.addProperty("order_num", "BK202612100008");
        order.addProperty("biz_type", "unsigned");
        order.addProperty("reserve_time", "2026-12-10 18:00");
        order.addProperty("order_state", 3);
        order.addProperty("order_state_hint", "待支付");
        order.addProperty("money", "1280.00");
        order.remove("pay_time");
        server.data.getAsJsonArray("orders").add(order);
    }

    /** The unsigned order's upload screen, with the screenshot picked and sent to the check. */
    private UploadNoteActivity sendScreenshot(String name) {
        // The order must be added before openUpload, which opens it by id.
        unsignedOrder();
        UploadNoteActivity upload = openUpload();
        pickPhoto(upload, R.id.mg_alipay, name);
        upload.findViewById(R.id.btn_upload).performClick();
        return upload;
    }

    /** The unsigned order's detail, then its "已支付，上传支付凭证". */
    private static UploadNoteActivity openUpload() {
        Activity detail = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300701")));
        tap(root(detail), "已支付，上传支付凭证");
        UploadNoteActivity upload = (UploadNoteActivity) AppDriver.followNext(detail);
        // The upload screen shows the order's 1280.00 amount, confirming the right order opened.
        shown(root(upload), "￥1280.00");
        return upload;
    }

    /** The slot's add tile (the invoice and receipt slots ask camera or album: the album), the named file. */
    private static void pickPhoto(UploadNoteActivity upload, int slotId, String name) {
        GridView slot = upload.findViewById(slotId);
        // Position 0 of an empty slot is its add tile; clicking it starts the picking.
        slot.performItemClick(slot.getAdapter().getView(0, null, slot), 0, 0);
        // Only the screenshot slot goes straight to the album; the other slots first show the
        // camera-or-album dialog.
        if (slotId != R.id.mg_alipay) {
            Screen.dialog().findViewById(R.id.tv_albums).performClick();
        }
        PhotoGridActivity grid = (PhotoGridActivity) AppDriver.followNext(upload);
        // The full grid lists all six pictures before the named one is picked.
        AppDriver.waitUntil("the photos", () -> gridPhotos(grid) == 6);
        GridView wall = grid.findViewById(R.id.photo_wall_grid);
        pick(grid, position(wall, name));
        grid.findViewById(R.id.photo_finish_text).performClick();
        Screen.returnResult(grid, upload);
        // Upload is enabled once a photo fills the slot.
        assertTrue(upload.findViewById(R.id.btn_upload).isEnabled());
    }

    /** The intent as the system hands it over: through a parcel (the photo list is the browser's own copy). */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start so the copy is read from what was just written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Lets the copy's extras unmarshal PhotoModel objects with the class loader that has
            // them.
            copy.setExtrasClassLoader(PhotoModel.class.getClassLoader());
            return copy;
        } finally {
            // The parcel goes back to the pool whether or not the read worked.
            parcel.recycle();
        }
    }

    /** The position of the photo of the file in the grid, or -1. */
    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String path = ((PhotoModel) grid.getAdapter().getItem(i)).originalUri;
            // Matching on "/" plus the name stops receipt_1.png from matching a longer file name
            // that merely ends the same way; a path ending in Receipts/receipt_1.png matches.
            if (path != null && path.endsWith("/" + name)) {
                return i;
            }
        }
        return -1;
    }

    /** The file name of the only photo in the order's list. */
    private String uploaded(JsonObject order, String list) {
        JsonArray urls = order.getAsJsonArray(list);
        // The list must hold exactly one URL; the list name serves as the failure message.
        assertEquals(list, 1, urls.size());
        String url = urls.get(0).getAsString();
        // Cuts the URL down to its part from "/upload/" on, the form the upload records keep as
        // path; the server URL plus "/upload/x" becomes "/upload/x".
        return server.find("uploads", "path", url.substring(url.indexOf("/upload/"))).get("name").getAsString();
    }

    private static int gridPhotos(PhotoGridActivity grid) {
        GridView wall = grid.findViewById(R.id.photo_wall_grid);
        // Gives 0 while the adapter is unset, so the waits can poll before the grid loads.
        return wall.getAdapter() == null ? 0 : wall.getAdapter().getCount();
    }

    private static void pick(PhotoGridActivity grid, int position) {
        // Ticks the checkbox on a freshly built row for that position; the flows rely on that tick
        // alone to register the pick.
        GridView wall = grid.findViewById(R.id.photo_wall_grid);
        ((CheckBox) wall.getAdapter().getView(position, null, wall).findViewById(R.id.photo_wall_item_check_box)).setChecked(true);
    }

    private static GridView photoGrid(View layout) {
        return layout.findViewById(R.id.photo_grid_view);
    }

    /** The content of the popup shown last, once it shows the view. */
    private static View popupShowing(int id) {
        AppDriver.waitUntil("a popup", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Requires the view id too, so a different popup that happens to be showing is not
            // taken for the expected one.
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void reading(String name, String money) {
        JsonObject reading = new JsonObject();
        reading.addProperty("name", name);
        reading.addProperty("money", money);
        // Every reading gets the same fixed time, method and merchant; only the money and the
        // number derived from it differ.
        reading.addProperty("time", "2026-12-10 20:15");
        reading.addProperty("pay_method", "支付宝");
        reading.addProperty("merchants", "新天地粤香楼");
        // The number ends with the money without its dot, so 1280.00 adds 128000 and 128.00 adds
        // 12800, keeping the two readings distinct.
        reading.addProperty("order_no", "20261210220014" + money.replace(".", ""));
        server.data.getAsJsonArray("screenshotReadings").add(reading);
    }

    /** A small PNG at the path, listed in the media store. */
    private static void picture(File file, Color color) throws IOException {
        file.getParentFile().mkdirs();
        // 60 by 120 pixels, filled with one color per file so the six files differ in content.
        BufferedImage image = new BufferedImage(60, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 60, 120);
        g.dispose();
        ImageIO.write(image, "png", file);
        // The id is the row count plus one, so ids run from 1 to 6 in creation order; orientation
        // is 0.
        Album.rows.add(new Object[]{Album.rows.size() + 1, file.getAbsolutePath(), 0});
    }

    /** The company build the app behaves as (QCVersionManager reads it from the package name once). */
    private static void company(String packageName) throws ReflectiveOperationException {
        // getInstance runs first so the manager has read the package name before the field is
        // overwritten; since it reads the name only once, the value set here is the one it keeps.
        QCVersionManager.getInstance();
        Field field = QCVersionManager.class.getDeclaredField("packageName");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, packageName);
    }
}
