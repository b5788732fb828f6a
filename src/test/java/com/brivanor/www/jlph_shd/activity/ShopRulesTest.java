/*
 * Checks the validation and branching of the home screen, shop certification, shop settings and
 * the my-shop editor against the test backend. It reuses HomeShopJobsTest's helpers for dialogs,
 * popups, pictures and hour pickers. Every test starts from the device setup run in @Before. Each
 * save helper clears the toast shadow before tapping, so it returns only that tap's toast.
 * waitSaved adds polling for saves whose toast comes after a backend reply, and seller looks up a
 * seller's stored record by mobile number.
 */
package com.brivanor.www.jlph_shd.activity;

import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.answerPicture;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.click;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.dialog;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.homeList;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.homeTop;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.idle;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.message;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.next;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.photos;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.pickHour;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.popup;
import static com.brivanor.www.jlph_shd.activity.HomeShopJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The rules and branches the home, open-shop, my-shop and shop-setting jobs rest on. */
public class ShopRulesTest extends AppTestBase {

    @Before
    public void freshProcess() {
        HomeShopJobsTest.device();
    }

    MainActivity main(String mobile) {
        // curIndex is static, so launching a new MainActivity does not reset it. Zeroing it keeps
        // a tab chosen earlier from deciding which page opens.
        MainActivity.curIndex = 0;
        return launch(MainActivity.class, logIn(mobile, PASSWORD));
    }

    JsonObject seller(String mobile) {
        return HomeShopJobsTest.seller(backend, mobile);
    }

    /** Taps the save item and returns the toast it gives. */
    static String save(MyShopActivity shop) {
        ShadowToast.reset();
        // On MyShopActivity the same action_edit item both starts editing and saves. What it does
        // depends on the screen's current mode. Idling runs the queued main-looper work so the
        // toast is posted before it is read.
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String save(ShopSettingActivity set) {
        ShadowToast.reset();
        // This overload does not idle or poll, so it only sees a toast shown during the click.
        // Saves that wait on a backend reply go through waitSaved.
        click(set, R.id.shopsetting_save_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void certificationDialogFollowsTheStatus() {
        main(MOBILE); // approved: no dialog
        // For an approved seller no AlertDialog is showing. The instanceof check is also false
        // when no dialog exists at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        main(HomeShopJobsTest.NOT_APPLIED);
        // A seller who has not applied gets a dialog with a visible positive button that cannot be
        // cancelled.
        AlertDialog open = dialog();
        assertEquals("立即开店", message(open));
        assertEquals(View.VISIBLE, open.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertFalse(shadowOf(open).isCancelable());

        main(HomeShopJobsTest.REVIEWING);
        AlertDialog review = dialog();
        assertEquals("审核中", message(review));
        // While the shop is under review, both buttons are hidden. The back press below leaves the
        // dialog showing, so nothing on the dialog lets the seller past it.
        assertEquals(View.GONE, review.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, review.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(review).isCancelable());
        review.onBackPressed();
        assertTrue(review.isShowing());
    }

    @Test
    public void homeWithOneBannerShowsTheImageAndNoOrdersHideTheBlock() {
        // Under the lock, every banner entry but the first is removed, leaving exactly one slide.
        synchronized (backend) {
            com.google.gson.JsonArray slides = backend.state().getAsJsonArray("slideinfo");
            while (slides.size() > 1) slides.remove(1);
        }
        MainActivity main = main("13800000006"); // approved, no orders
        View top = homeTop(main);
        // With a single slide the carousel is hidden and the single top image is shown instead.
        assertEquals(View.GONE, top.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.top_img).getVisibility());
        // This seller has no orders, so the order block is hidden.
        assertEquals(View.GONE, top.findViewById(R.id.order_info_layout).getVisibility());
        assertEquals(1, homeList(main).getAdapter().getCount());
    }

    @Test
    public void threeAndFiveCertificateSetsEachNeedTheirPhotos() throws Exception {
        logIn(HomeShopJobsTest.NOT_APPLIED, PASSWORD);
        // the earlier steps left the shop in shop_info and its photo at the fixed path
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("shop_info", 0);
        sp.edit().putString("cate_id", "11").putString("shop_name", "面馆").putString("shop_phone", "1")
                .putString("shop_address", "路1号").putString("shop_introduce", "面").commit();
        HomeShopJobsTest.writePicture(new File(Environment.getExternalStorageDirectory(), "/jlph_sh/shop.jpg"));
        CerificationInformationActivity cert = launch(CerificationInformationActivity.class, new Intent());
        type(cert, R.id.store_legal_person_name_et, "钱五");
        // Each next() returns the toast for the first empty field. Filling that field moves the
        // check on to the next one.
        assertEquals("身份证号不能为空", next(cert));
        type(cert, R.id.id_card_number_et, "1");
        assertEquals("营业执照不能为空", next(cert));
        type(cert, R.id.turnover_et, "2");
        // These are parallel arrays: photo slot i gives toast i while it is empty.
        int[] three = {R.id.three_id_card_positive, R.id.three_id_card_negative, R.id.three_id_turnover_positive};
        String[] threeToasts = {"身份证正面不能为空", "身份证反面不能为空", "营业证不能为空"};
        // Only the first two three-set photos are picked. The third toast is asserted with its
        // slot still empty.
        for (int i = 0; i < 2; i++) {
            assertEquals(threeToasts[i], next(cert));
            pick(cert, three[i]);
        }
        assertEquals(threeToasts[2], next(cert));

        // the five set keeps its own photos: the three set's do not count
        click(cert, R.id.five_cerificate_radio);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.layout_five_cerificate).getVisibility());
        assertEquals(View.GONE, cert.findViewById(R.id.layout_three_cerificate).getVisibility());
        int[] five = {R.id.five_id_card_positive, R.id.five_id_card_negative, R.id.five_id_turnover_positive,
                R.id.five_organization_code, R.id.five_tax_registration_certificate};
        String[] fiveToasts = {"身份证正面不能为空", "身份证反面不能为空", "工商营业执照不能为空", "组织机构代码不能为空",
                "税务登记证不能为空"};
        for (int i = 0; i < five.length; i++) {
            assertEquals(fiveToasts[i], next(cert));
            pick(cert, five[i]);
        }
        // With all five photos present, next shows a confirm dialog. Its negative button sends
        // nothing, so verified stays "0".
        next(cert);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("0", seller(HomeShopJobsTest.NOT_APPLIED).get("verified").getAsString());
        next(cert);
        // Confirming uploads the certificate. The stored vtype is "2" for the five-photo set, and
        // both of that set's extra pictures are saved.
        HomeShopJobsTest.positive(cert);
        waitForToast("数据上传成功，请耐心等待审核");
        JsonObject saved = seller(HomeShopJobsTest.NOT_APPLIED).getAsJsonObject("cert");
        assertEquals("2", saved.get("vtype").getAsString());
        assertTrue(saved.has("gouuppic") && saved.has("taxpic"));
    }

    /**
     * Taps a photo slot, chooses the gallery item in the popup and answers the picture request
     * with a picture.
     */
    static void pick(CerificationInformationActivity cert, int view) throws Exception {
        click(cert, view);
        popup(R.id.gallery);
        answerPicture(cert);
    }

    @Test
    public void shopSettingChecksHoursAndModes() {
        logIn(MOBILE, PASSWORD);
        ShopSettingActivity set = launch(ShopSettingActivity.class, new Intent());
        // Waits for the stored settings to load, with opening hours 08:00 to 22:00.
        waitFor(() -> text(set, R.id.order_end_times).equals("22:00"));
        // A start time equal to the end time is refused, and the start field keeps 08:00. The end
        // picker below likewise refuses a time equal to the start. So equal hours fail in both
        // directions.
        pickHour(set, R.id.order_start_times, "22:00");
        assertEquals("不能大于或者等于结束营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00", text(set, R.id.order_start_times));
        pickHour(set, R.id.order_end_times, "08:00");
        assertEquals("不能小于或者等于开始营业时间", ShadowToast.getTextOfLatestToast());
        assertEquals("22:00", text(set, R.id.order_end_times));

        // The two money fields are checked in order: the minimum order amount first, then the
        // delivery fee.
        assertEquals("请输入起送价", save(set));
        type(set, R.id.input_distribution_money, "20");
        assertEquals("请输入配送费", save(set));
        type(set, R.id.input_feel_distribution, "5");
        // After these two toggles neither pickup nor delivery is chosen, so the save is refused.
        // Clicking distribution again brings one back.
        click(set, R.id.late_check);
        click(set, R.id.distribution);
        assertEquals("到店或配送必须至少选一种", save(set));
        click(set, R.id.distribution);

        // closed: the hours can't be picked and are not sent
        click(set, R.id.closed);
        assertFalse(set.findViewById(R.id.order_start_times).isClickable());
        assertEquals("更新成功", waitSaved(set));
        JsonObject saved = seller(MOBILE).getAsJsonObject("settings");
        // For this choice the backend stores both isclosed and allowshiptype as "2".
        assertEquals("2", saved.get("isclosed").getAsString());
        assertEquals("2", saved.get("allowshiptype").getAsString());

        // a shop loaded closed saves closed
        ShopSettingActivity again = launch(ShopSettingActivity.class, new Intent());
        // A second screen loads the closed state from the backend. Saving from it keeps isclosed
        // "2" and stores the packing fee under lowpscost.
        waitFor(() -> HomeShopJobsTest.checked(again, R.id.closed));
        type(again, R.id.input_distribution_money, "20");
        type(again, R.id.input_feel_distribution, "5");
        type(again, R.id.input_packing_money, "4");
        assertEquals("更新成功", waitSaved(again));
        assertEquals("4", seller(MOBILE).getAsJsonObject("settings").get("lowpscost").getAsString());
        assertEquals("2", seller(MOBILE).getAsJsonObject("settings").get("isclosed").getAsString());
    }

    String waitSaved(ShopSettingActivity set) {
        // save resets the toast shadow before tapping. That stops a leftover toast from ending the
        // poll early. The poll then waits for the toast that follows the backend reply.
        save(set);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openShopWithoutHoursAsksForThem() {
        logIn(HomeShopJobsTest.UNPAID, PASSWORD);
        ShopSettingActivity set = launch(ShopSettingActivity.class, new Intent());
        // This seller has no stored hours. The packing fee showing "0" marks the end of loading.
        waitFor(() -> text(set, R.id.input_packing_money).equals("0"));
        type(set, R.id.input_distribution_money, "20");
        type(set, R.id.input_feel_distribution, "5");
        // With the fees filled, the hours are checked: the start time, then the end time. A
        // half-hour span such as 10:00 to 10:30 is accepted.
        assertEquals("请输入开始营业时间", save(set));
        pickHour(set, R.id.order_start_times, "10:00");
        assertEquals("请输入结束营业时间", save(set));
        pickHour(set, R.id.order_end_times, "10:30");
        assertEquals("更新成功", waitSaved(set));
        assertEquals("10:00", seller(HomeShopJobsTest.UNPAID).getAsJsonObject("settings").get("order_start").getAsString());
    }

    @Test
    public void myShopChecksLengthsAndEmptyFieldsAndKeepsEditing() {
        logIn(MOBILE, PASSWORD);
        MyShopActivity shop = launch(MyShopActivity.class, new Intent());
        waitFor(() -> text(shop, R.id.shop_name).equals("小林鲜果铺"));
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        // Each row gives a name, phone, address, introduction and the expected toast. An empty
        // introduction passes in the middle rows. The first row's eleven characters break the
        // ten-character limit, and the last row's 101 break the hundred-character one.
        String[][] cases = {
                {"一二三四五六七八九十十", "1", "路", "", "店铺名称不能超过10个字"},
                {"", "1", "路", "", "请填写商铺名称"},
                {"店", "", "路", "", "请填写商铺电话"},
                {"店", "1", "", "", "请填写商铺地址"},
                {"店", "1", "路", new String(new char[101]).replace('\0', '介'), "店铺介绍不能超过100个字"}};
        for (String[] c : cases) {
            type(shop, R.id.shop_name, c[0]);
            type(shop, R.id.shop_phone, c[1]);
            type(shop, R.id.shop_dress, c[2]);
            type(shop, R.id.shop_introduced_et, c[3]);
            assertEquals(c[4], save(shop));
            // still editing
            assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_location).getVisibility());
            assertTrue(shop.findViewById(R.id.shop_name).isEnabled());
        }
        // The stored name is unchanged, so none of the refused saves was sent.
        assertEquals("小林鲜果铺", seller(MOBILE).get("true_name").getAsString());
        // ten characters and a hundred are allowed
        type(shop, R.id.shop_name, "一二三四五六七八九十");
        type(shop, R.id.shop_introduced_et, new String(new char[100]).replace('\0', '介'));
        save(shop);
        waitForToast("更新成功");
        assertEquals("一二三四五六七八九十", seller(MOBILE).get("true_name").getAsString());
    }

    @Test
    public void myShopLogoPickedBeforeEditingStillOpensEditing() throws Exception {
        logIn(MOBILE, PASSWORD);
        MyShopActivity shop = launch(MyShopActivity.class, new Intent());
        waitFor(() -> text(shop, R.id.shop_name).equals("小林鲜果铺"));
        // A logo is picked before editing starts. The next action_edit tap must still open editing
        // and give no toast, instead of acting as a save.
        click(shop, R.id.shop_head_ic);
        popup(R.id.camera);
        answerPicture(shop);
        ShadowToast.reset();
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        assertTrue(shop.findViewById(R.id.shop_name).isEnabled());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_location).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myShopTakesAtMostSixPhotos() throws Exception {
        logIn(MOBILE, PASSWORD);
        MyShopActivity shop = launch(MyShopActivity.class, new Intent());
        AdapterView<?> grid = photos(shop, 2);
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        // In each round the cell at index n is clicked while n photos show, so it is the add cell.
        // Each pick adds one photo, going from two to six.
        for (int n = 2; n < 6; n++) {
            grid.performItemClick(grid.getAdapter().getView(n, null, grid), n, n);
            popup(R.id.gallery);
            answerPicture(shop);
            photos(shop, n + 1);
        }
        // six photos: no add cell, and the last cell opens nothing
        View last = grid.getAdapter().getView(5, null, grid);
        assertEquals(View.VISIBLE, last.findViewById(R.id.shop_item_image).getVisibility());
        grid.performItemClick(last, 5, 5);
        idle();
        assertFalse(HomeShopJobsTest.popupWindow().isShowing());
        save(shop);
        waitForToast("更新成功");
        // All six photos are stored after the save.
        assertEquals(6, seller(MOBILE).getAsJsonArray("photos").size());
    }
}
