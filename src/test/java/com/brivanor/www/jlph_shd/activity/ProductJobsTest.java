/*
 * Drives the product flows end to end under Robolectric: it logs in, walks from MainActivity's
 * bottom tabs or Home grid into the category, management, publish/edit and detail screens, and
 * checks both what the views show and what backend.state() holds afterwards. The helpers are
 * layered: frames advances the main looper, until polls a condition with frames run first, and
 * open turns the next started intent into a running activity. homeNav, main, categories and
 * management build on these to reach a starting screen. Tests that change server data edit
 * backend.state() under its lock, then reload the screen with pause().resume().
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.WaitingDialog;
import com.brivanor.www.jlph_shd.fragment.ProductChileFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** The product jobs (G1-G9) run through the app's screens against the backend stand-in. */
public class ProductJobsTest extends AppTestBase {

    /** Lets queued work and a few drawing frames run, so lists and grids are laid out. */
    static void frames() {
        // Robolectric's shadow of the main looper moves its clock on by 20 ms and runs every task
        // that falls due in that window, which includes posted replies and layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** waitFor, with drawing frames run between the checks. */
    static void until(final Callable<Boolean> condition) {
        // Each poll runs frames before it reads the condition, so results posted to the main
        // looper have been handled by the time the condition is checked.
        waitFor(() -> {
            frames();
            return condition.call();
        });
    }

    /** Waits for the screen that this one starts next and opens it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the intent the screen started most recently, so it must be called after the tap
        // that navigates.
        Intent next = nextStarted(from);
        // Checking the class name first makes a wrong navigation fail here instead of building and
        // driving the wrong screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes its extras, such as "type", "id" or
        // "productid", to the new screen; setup takes it through create, start and resume and
        // makes it visible.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Logs in and returns MainActivity with this bottom tab chosen. */
    private MainActivity main(String mobile, int tab) {
        MainActivity main = launch(MainActivity.class, logIn(mobile, PASSWORD));
        // The index counts children of mTabLayout; the tests use 0 for Home and 4 for Mine.
        main.mTabLayout.getChildAt(tab).performClick();
        frames();
        return main;
    }

    /** Logs in and taps the Home shortcut at this position of the seeded navinfo (3 is "33", 4 is "34"). */
    <T extends Activity> ActivityController<T> homeNav(String mobile, final int position, Class<T> type) {
        final MainActivity main = main(mobile, 0);
        // The grid view may appear only after the Home page has loaded, so it is polled for.
        until(() -> main.findViewById(R.id.grid_view) != null);
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.grid_view);
        // getChildAt indexes laid-out children, so the wait needs more than position children; for
        // position 4 that means at least 5 cells.
        until(() -> grid.getChildCount() > position);
        // The position doubles as the item id, which is all these click handlers are given.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return open(main, type);
    }

    /** The texts of this view id in the list's rows (a load-more footer has none). */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each position, so
            // texts are read even for rows that are not on screen.
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            // Rows without this view id, such as a load-more footer, are skipped, so the result
            // can be shorter than the adapter's count.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list's rows show these texts in this view id, in order. */
    static void waitForRows(final ListView list, final int textId, String... expected) {
        final List<String> want = Arrays.asList(expected);
        try {
            // Lists are compared by value and in order, so an extra, missing or reordered row
            // keeps the wait going.
            until(() -> rows(list, textId).equals(want));
        } catch (AssertionError e) {
            // If the wait gives up with an AssertionError, this comparison fails again with the
            // wanted and the actual lists in its message.
            assertEquals(want, rows(list, textId));
        }
    }

    /** A row of a list as laid out on screen. */
    static View row(ListView list, int position) {
        frames();
        // ListView children are only the visible rows, so the adapter position is shifted by the
        // first visible one; position 3 with row 1 at the top gives child 2. A row off screen
        // gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    // ---- categories

    /** Mine's category cell: the categories screen, with the seeded list shown. */
    private ActivityController<ProductClassiFication> categories() {
        MainActivity main = main(MOBILE, 4);
        // Mine's tab shows its cells in this RecyclerView; adapter position 2 is the category
        // cell.
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.mine_recyclerView);
        // The view holder stays null until the cell has been laid out, so it is polled for before
        // the click.
        until(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityController<ProductClassiFication> c = open(main, ProductClassiFication.class);
        // Every caller starts from these four seeded categories, in this order.
        names(c.get(), "时令水果", "果切拼盘", "鲜榨果汁", "精品礼盒");
        return c;
    }

    private static void names(ProductClassiFication screen, String... expected) {
        // Names are read from item_fication_name in each category row.
        waitForRows((ListView) screen.findViewById(R.id.listview), R.id.item_fication_name, expected);
    }

    /** Types a category name on the add/modify screen and confirms it. */
    static void confirmCategory(AddAndModifyFicationActivity screen, String name, String toast) {
        type(screen, R.id.fication_name_et, name);
        // The category is saved from the action bar's confirm item, not from a button in the
        // layout.
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        waitForToast(toast);
        // A confirmed save closes the add/modify screen, so isFinishing must already be true once
        // the toast has appeared.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void g1MineCategoryCellListsMyCategories() {
        categories();
    }

    @Test
    public void g2AddCategoryFromTheMenuRefusesEmptyNameAndShowsOnReturn() {
        ActivityController<ProductClassiFication> c = categories();
        // The add menu item opens the same screen used for renaming, with extra "type" set to 2;
        // renaming sends 1 (see g3).
        shadowOf(c.get()).clickMenuItem(R.id.action_add);
        AddAndModifyFicationActivity add = open(c.get(), AddAndModifyFicationActivity.class).get();
        assertEquals(2, add.getIntent().getIntExtra("type", 0));
        assertEquals("添加分类", ((TextView) add.findViewById(R.id.title_tv)).getText().toString());
        // Confirming with the name field still empty must only toast and keep the screen open.
        shadowOf(add).clickMenuItem(R.id.action_confirm);
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The name is typed with spaces around it, while the list below expects it without them.
        confirmCategory(add, " 坚果炒货 ", "添加成功");
        // The category list is reloaded on resume, which is how the new category reaches the
        // screen.
        c.pause().resume();
        // The new category is appended after the four seeded ones.
        names(c.get(), "时令水果", "果切拼盘", "鲜榨果汁", "精品礼盒", "坚果炒货");
    }

    @Test
    public void g2AddCategoryFromReleaseShopWhenThereIsNoneAndPickIt() {
        // This account has no categories, and Home shortcut 4 opens the publish screen.
        ActivityController<ReleaseShopActivity> c = homeNav("13800000006", 4, ReleaseShopActivity.class);
        frames();
        // The category field opens the add screen here, as the test's name implies, because there
        // is no category to choose.
        c.get().findViewById(R.id.release_shop_fication).performClick();
        AddAndModifyFicationActivity add = open(c.get(), AddAndModifyFicationActivity.class).get();
        assertEquals(2, add.getIntent().getIntExtra("type", 0));
        confirmCategory(add, "饮料", "添加成功");
        c.pause().resume();
        // After the reload the added category is the only one, so it sits at position 0.
        pickCategory(c.get(), 0, "饮料");
    }

    @Test
    public void g3RenameCategoryFromItsRow() {
        ActivityController<ProductClassiFication> c = categories();
        // Each row carries its own modify and delete buttons; row 0 is the first seeded category.
        row((ListView) c.get().findViewById(R.id.listview), 0).findViewById(R.id.item_facition_modify).performClick();
        AddAndModifyFicationActivity edit = open(c.get(), AddAndModifyFicationActivity.class).get();
        assertEquals(1, edit.getIntent().getIntExtra("type", 0));
        // The row's category id, "201" for the first seeded category, is passed as the string
        // extra "id".
        assertEquals("201", edit.getIntent().getStringExtra("id"));
        assertEquals("修改分类", ((TextView) edit.findViewById(R.id.title_tv)).getText().toString());
        // The rename screen starts with the current name already typed in.
        assertEquals("时令水果", ((EditText) edit.findViewById(R.id.fication_name_et)).getText().toString());
        confirmCategory(edit, "当季水果", "修改成功");
        c.pause().resume();
        // A renamed category keeps its place in the list.
        names(c.get(), "当季水果", "果切拼盘", "鲜榨果汁", "精品礼盒");
    }

    @Test
    public void g4DeleteCategoryRemovesRowButNotOneHoldingProducts() {
        ProductClassiFication screen = categories().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Row 3 is the fourth seeded category, which holds no products, so its delete goes
        // through.
        row(list, 3).findViewById(R.id.item_facition_delete).performClick();
        waitForToast("删除成功");
        names(screen, "时令水果", "果切拼盘", "鲜榨果汁");
        // The deletion must also be gone from the backend's seller_sorts, not only from the list.
        assertFalse(backend.state().getAsJsonArray("seller_sorts").toString().contains("精品礼盒"));
        // Row 0 still holds products, so the delete is refused with a toast and the list stays the
        // same.
        row(list, 0).findViewById(R.id.item_facition_delete).performClick();
        waitForToast("该分类下还有商品，不能删除");
        names(screen, "时令水果", "果切拼盘", "鲜榨果汁");
    }

    @Test
    public void g4TwoEmptyCategoriesDeletedBeforeEitherReplyBothLeave() {
        // The backend's state is edited while holding its lock, as every test here does.
        synchronized (backend) {
            // the juices are deleted, so their category is empty too
            for (JsonElement e : backend.state().getAsJsonArray("products")) {
                // Products of category 203, the third seeded one, are marked is_del "1", so the
                // test treats that category as empty.
                if (e.getAsJsonObject().get("category_id").getAsString().equals("203")) {
                    e.getAsJsonObject().addProperty("is_del", "1");
                }
            }
        }
        ProductClassiFication screen = categories().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Both rows are taken before either click, because after the first delete the list may be
        // laid out again and row(list, 3) would then point elsewhere.
        View juices = row(list, 2), gifts = row(list, 3);
        juices.findViewById(R.id.item_facition_delete).performClick();
        // The second delete is sent before the first reply has been handled.
        gifts.findViewById(R.id.item_facition_delete).performClick();
        // Both deletions must remove their rows; only the first two categories remain.
        names(screen, "时令水果", "果切拼盘");
    }

    // ---- product management

    /** Home shortcut 33: the product management screen. */
    private ProductManagementActivity management() {
        // Home shortcut position 3 opens product management.
        return homeNav(MOBILE, 3, ProductManagementActivity.class).get();
    }

    /** The page host of the management screen: 0 seller categories, 1 system categories. */
    private static Fragment host(ProductManagementActivity pm, int index) {
        // Index 0 is the seller-category host and 1 the system-category host, in the order the
        // fragment manager lists them.
        return pm.getSupportFragmentManager().getFragments().get(index);
    }

    /** The tab views of the host's tab strip. */
    private static ViewGroup strip(Fragment host) {
        // The tab strip's first child is the group that holds one view per tab title.
        return (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.product_system_tabStrip)).getChildAt(0);
    }

    private static List<String> tabs(Fragment host) {
        ViewGroup strip = strip(host);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each tab view is assumed to be a TextView holding the category name.
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Waits for the product list of the host's page for this category id. */
    static ListView page(final Fragment host, final String categoryId) {
        // A one-element array lets the lambda hand back the list it found.
        final ListView[] list = new ListView[1];
        until(() -> {
            // The pager creates pages lazily, so the host's child fragments are searched again on
            // every poll.
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // A page is matched by the category id in its "productId" argument, and only once
                // its view exists; if several match, the last one wins.
                if (f instanceof ProductChileFragment && f.getView() != null
                        && categoryId.equals(f.getArguments().getString("productId"))) {
                    list[0] = (ListView) f.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The product list of the page that the host's pager shows. */
    static ListView shownPage(final Fragment host) {
        final ListView[] list = new ListView[1];
        until(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // getUserVisibleHint marks the page the pager currently shows.
                if (f instanceof ProductChileFragment && f.getView() != null && f.getUserVisibleHint()) {
                    list[0] = (ListView) f.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** Long-presses a product row: the way to the product's detail screen. */
    static void longPress(ListView list, int position) {
        // Footer views count in the adapter, so they are subtracted to count product rows only.
        until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > position);
        // The long-click listener is called directly, with the row as laid out and the position as
        // its id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    @Test
    public void g5BrowseMyProductsBySellerAndSystemCategory() {
        ProductManagementActivity pm = management();
        Fragment shop = host(pm, 0);
        // Seller category tabs arrive after a load, so their count is polled for before the titles
        // are compared.
        until(() -> tabs(shop).size() == 4);
        assertEquals(Arrays.asList("时令水果", "果切拼盘", "鲜榨果汁", "精品礼盒"), tabs(shop));
        ListView fruit = page(shop, "201");
        waitForRows(fruit, R.id.adapter_product_item_name, "海南香蕉", "红心火龙果");
        // Prices are shown with a yen sign and two decimals.
        assertEquals("¥6.80", rows(fruit, R.id.adapter_product_item_price).get(0));

        // Tapping the second tab moves the pager to page 1, which holds category 202.
        strip(shop).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) shop.getView().findViewById(R.id.product_system_pager)).getCurrentItem());
        waitForRows(page(shop, "202"), R.id.adapter_product_item_name, "精品果切", "芒果拼盘");

        ((ViewGroup) pm.findViewById(R.id.product_segment_tab_layout)).getChildAt(1).performClick();
        Fragment system = host(pm, 1);
        // The system host loads its tabs only once shown, so both its visibility and its four tabs
        // are waited for.
        until(() -> system.isVisible() && tabs(system).size() == 4);
        assertEquals(Arrays.asList("美食", "饮品", "水果", "日用百货"), tabs(system));
        strip(system).getChildAt(2).performClick();
        // System category ids use the form "s3"; that category lists the same two fruit products.
        waitForRows(page(system, "s3"), R.id.adapter_product_item_name, "海南香蕉", "红心火龙果");

        // A plain tap on a product opens the edit screen with that product's id.
        fruit.performItemClick(row(fruit, 0), 0, 0);
        Intent edit = nextStarted(pm);
        assertEquals(ReleaseShopActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("301", edit.getStringExtra("productid"));
    }

    @Test
    public void g5AReloadWithOtherCategoriesShowsThePagesOfTheNewOnes() throws InterruptedException {
        ActivityController<ProductManagementActivity> c = homeNav(MOBILE, 3, ProductManagementActivity.class);
        final Fragment shop = host(c.get(), 0);
        ListView fruit = page(shop, "201");
        waitForRows(fruit, R.id.adapter_product_item_name, "海南香蕉", "红心火龙果");
        // the first category is gone on the server; back on the screen, the user pulls its list at once
        synchronized (backend) {
            // The first seller category, 201, is removed on the server while the screen keeps its
            // page.
            backend.state().getAsJsonArray("seller_sorts").remove(0);
        }
        c.pause().resume();
        Thread.sleep(500); // the categories' reply comes first
        ((PtrHandler) fruit.getOnItemClickListener()).onRefreshBegin((PtrFrameLayout) ((View) fruit.getParent()).getParent());
        // The tabs must match the three categories that are left.
        until(() -> tabs(shop).equals(Arrays.asList("果切拼盘", "鲜榨果汁", "精品礼盒")));
        // The page now shown must list the products of 202, the new first category.
        waitForRows(shownPage(shop), R.id.adapter_product_item_name, "精品果切", "芒果拼盘");
    }

    @Test
    public void g5AReloadWithNoCategoriesLeavesNoPages() {
        ActivityController<ProductManagementActivity> c = homeNav(MOBILE, 3, ProductManagementActivity.class);
        final Fragment shop = host(c.get(), 0);
        final Fragment system = host(c.get(), 1);
        waitForRows(page(shop, "201"), R.id.adapter_product_item_name, "海南香蕉", "红心火龙果");
        until(() -> tabs(system).size() == 4);
        // the seller's categories and the system ones are all gone on the server
        synchronized (backend) {
            // Both category arrays are replaced with empty ones, not only emptied in the seller
            // list.
            backend.state().add("seller_sorts", new JsonArray());
            backend.state().add("system_sorts", new JsonArray());
        }
        c.pause().resume();
        final ViewPager shopPager = (ViewPager) shop.getView().findViewById(R.id.product_system_pager);
        final ViewPager systemPager = (ViewPager) system.getView().findViewById(R.id.product_system_pager);
        // Both pagers must end up with no pages once the reload has been handled.
        until(() -> shopPager.getAdapter().getCount() == 0 && systemPager.getAdapter().getCount() == 0);
        // both pagers drop their pages; showing the system categories lays its pager out again
        ((ViewGroup) c.get().findViewById(R.id.product_segment_tab_layout)).getChildAt(1).performClick();
        until(() -> system.isVisible());
        // Neither pager may keep page views as children.
        assertEquals(0, shopPager.getChildCount());
        assertEquals(0, systemPager.getChildCount());
    }

    // ---- publishing and editing

    /** Writes a small PNG, as a camera or gallery would. */
    static void writePng(String path) throws IOException {
        // A 60 by 50 RGB image, written in PNG format to the given path.
        ImageIO.write(new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB), "png", new File(path));
    }

    /**
     * Chooses camera or gallery in the open picture popup and answers the intents the screen starts:
     * the camera or gallery, and the crop tool when it asks for one.
     */
    static void pickPicture(Activity screen, boolean camera) throws IOException {
        ShadowActivity shadow = shadowOf(screen);
        // Each call takes one queued intent off the queue, so this loop empties it and the next
        // one taken is the picker's.
        while (shadow.getNextStartedActivityForResult() != null) {
            // earlier screens started: not the picture's concern
        }
        // The camera and gallery choices live in the latest popup window shown by the app.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(camera ? R.id.camera : R.id.gallery).performClick();
        ShadowActivity.IntentForResult source = shadow.getNextStartedActivityForResult();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
            // The camera writes to the Uri given in EXTRA_OUTPUT, so the picture is written there
            // before a RESULT_OK with no data is returned.
            writePng(((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            shadow.receiveResult(source.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, source.intent.getAction());
            // The gallery answer is a new file in the cache directory; nanoTime in the name keeps
            // repeated picks in one test from sharing a file.
            File picked = new File(screen.getCacheDir(), "picked" + System.nanoTime() + ".png");
            writePng(picked.getPath());
            // A gallery pick returns the chosen file as the result's data Uri.
            shadow.receiveResult(source.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // Cropping is optional: the screen may not start the crop tool at all.
        if (crop != null) {
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // As with the camera, the cropped picture is written to the EXTRA_OUTPUT path before
            // RESULT_OK is returned.
            writePng(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        frames();
    }

    /** Taps the add cell (the last one) of a picture grid. */
    static void tapAddCell(Activity screen, int gridId) {
        frames();
        AdapterView<?> grid = (AdapterView<?>) screen.findViewById(gridId);
        // The add cell is the last adapter position; getChildAt(last) needs every cell to be laid
        // out, which frames above is meant to ensure.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
    }

    /** Opens the category popup and picks the category at this position. */
    static void pickCategory(ReleaseShopActivity screen, int position, String name) {
        // the categories are (re)loaded on resume: wait until the loading dialog has gone
        until(() -> !(ShadowDialog.getLatestDialog() instanceof WaitingDialog && ShadowDialog.getLatestDialog().isShowing()));
        // The category field opens a popup holding the list of categories.
        screen.findViewById(R.id.release_shop_fication).performClick();
        final ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_rele);
        until(() -> list.getAdapter().getCount() > position);
        // The position must hold the expected name before it is clicked, so a wrong order fails
        // here.
        assertEquals(name, rows(list, R.id.adapter_class_fication_name).get(position));
        list.performItemClick(row(list, position), position, position);
        // Picking a category copies its name into the category field.
        assertEquals(name, ((TextView) screen.findViewById(R.id.release_shop_fication)).getText().toString());
    }

    /** Fills the text fields of the product form. */
    private static void fill(Activity screen, String name, String price, String num, String cash, String market,
                     String unit, String sort) {
        // Fields are typed in form order: name, price, stock, cash share, market price, unit and
        // sort.
        type(screen, R.id.release_shop_name, name);
        type(screen, R.id.release_shop_price, price);
        type(screen, R.id.release_shop_num, num);
        type(screen, R.id.release_shop_percentage, cash);
        type(screen, R.id.release_market_price, market);
        type(screen, R.id.release_shop_unit, unit);
        type(screen, R.id.release_shop_sort, sort);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stored product of this id (or name). */
    JsonObject product(String idOrName) {
        // The backend's lock is held while its products are searched.
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                // A product matches when either its id or its name equals the argument.
                if (p.get("id").getAsString().equals(idOrName) || p.get("name").getAsString().equals(idOrName)) {
                    // A deep copy is returned, so later changes to the backend state do not show
                    // in the object a test holds.
                    return p.deepCopy();
                }
            }
        }
        // No match gives null.
        return null;
    }

    @Test
    public void g6PublishProductWithPicturesThenFindItInItsCategory() throws IOException {
        final ReleaseShopActivity rs = homeNav(MOBILE, 4, ReleaseShopActivity.class).get();
        assertEquals("发布商品", text(rs, R.id.title_tv));
        // The bottom button is hidden for a new product and shown when editing one (see g8).
        assertEquals(View.GONE, rs.findViewById(R.id.shop_bottom_btn).getVisibility());
        // Arguments follow fill's order: name, price, stock, cash share, market price, unit, sort.
        fill(rs, "有机蓝莓", "29.90", "60", "5", "39.90", "盒", "9");
        pickCategory(rs, 0, "时令水果");
        ImageView head = (ImageView) rs.findViewById(R.id.release_shop_head_iamge);
        // The placeholder drawable is kept so the test can check that a taken picture replaced it.
        Drawable placeholder = head.getDrawable();
        frames();
        head.performClick();
        pickPicture(rs, true);
        // The head image must have a new drawable after the camera result.
        assertNotSame(placeholder, head.getDrawable());
        tapAddCell(rs, R.id.product_list_photo_gridview);
        pickPicture(rs, false);
        final AdapterView<?> album = (AdapterView<?>) rs.findViewById(R.id.product_list_photo_gridview);
        // Two adapter entries are the picked picture plus the add cell.
        assertEquals(2, album.getAdapter().getCount());
        tapAddCell(rs, R.id.shop_detail_list_gridview);
        pickPicture(rs, false);
        final AdapterView<?> detail = (AdapterView<?>) rs.findViewById(R.id.shop_detail_list_gridview);
        // The detail grid updates later, so its count of picture plus add cell is polled for.
        until(() -> detail.getAdapter().getCount() == 2);

        frames();
        rs.findViewById(R.id.shop_release_top_btn).performClick();
        waitForToast("发布成功");
        JsonObject p = product("有机蓝莓");
        // Choosing category 0 stores the product under "201".
        assertEquals("201", p.get("category_id").getAsString());
        assertEquals("29.90", p.get("sell_price").getAsString());
        // A new product is stored with is_del "3", while a saved edit stores "0" (see g7).
        assertEquals("3", p.get("is_del").getAsString());
        // The head image is stored as an uploaded file path containing "/files/".
        assertTrue(p.get("img").getAsString().contains("/files/"));
        assertEquals(1, p.getAsJsonArray("good_img").size());
        assertEquals(1, p.getAsJsonArray("detail_img").size());

        // After publishing, the publish screen starts product management.
        ProductManagementActivity pm = open(rs, ProductManagementActivity.class).get();
        // The new product is listed after the two seeded ones in its category.
        waitForRows(page(host(pm, 0), "201"), R.id.adapter_product_item_name, "海南香蕉", "红心火龙果", "有机蓝莓");
    }

    /** Opens the edit screen from the first row of the first category, and waits for the form. */
    private ReleaseShopActivity editFirstProduct(ProductManagementActivity pm) {
        ListView fruit = page(host(pm, 0), "201");
        waitForRows(fruit, R.id.adapter_product_item_name, "海南香蕉", "红心火龙果");
        fruit.performItemClick(row(fruit, 0), 0, 0);
        final ReleaseShopActivity rs = open(pm, ReleaseShopActivity.class).get();
        // The form is filled after an asynchronous load, so the name field is polled for.
        until(() -> text(rs, R.id.release_shop_name).equals("海南香蕉"));
        return rs;
    }

    @Test
    public void g7EditProductFillsFormDeletesStoredPicturesAndSaves() {
        final ReleaseShopActivity rs = editFirstProduct(management());
        assertEquals("编辑商品", text(rs, R.id.title_tv));
        // Values are read in form order, with the category name in place of the name field.
        assertEquals(Arrays.asList("6.80", "200", "5", "时令水果", "8.00", "斤", "1"), Arrays.asList(
                text(rs, R.id.release_shop_price), text(rs, R.id.release_shop_num), text(rs, R.id.release_shop_percentage),
                text(rs, R.id.release_shop_fication), text(rs, R.id.release_market_price),
                text(rs, R.id.release_shop_unit), text(rs, R.id.release_shop_sort)));
        final AdapterView<?> album = (AdapterView<?>) rs.findViewById(R.id.product_list_photo_gridview);
        final AdapterView<?> detail = (AdapterView<?>) rs.findViewById(R.id.shop_detail_list_gridview);
        // Counts include the add cell: two stored album pictures plus one, and one detail picture
        // plus one.
        until(() -> album.getChildCount() == 3 && detail.getChildCount() == 2);

        // Deleting a stored picture removes it from the server as well as from the grid.
        album.getChildAt(0).findViewById(R.id.dele_shop_photo).performClick();
        until(() -> album.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        detail.getChildAt(0).findViewById(R.id.dele_shop_photo).performClick();
        until(() -> detail.getAdapter().getCount() == 1);
        JsonObject p = product("301");
        assertEquals(1, p.getAsJsonArray("good_img").size());
        // After deleting the first picture, the second stored one, "3012", is the one left.
        assertEquals("3012", p.getAsJsonArray("good_img").get(0).getAsJsonObject().get("good_photoid").getAsString());
        assertEquals(0, p.getAsJsonArray("detail_img").size());

        type(rs, R.id.release_shop_price, "7.50");
        type(rs, R.id.release_shop_name, "海南香蕉（大）");
        frames();
        rs.findViewById(R.id.shop_release_top_btn).performClick();
        waitForToast("发布成功");
        assertTrue(rs.isFinishing());
        // The product is read again because product returns a copy.
        p = product("301");
        assertEquals("海南香蕉（大）", p.get("name").getAsString());
        assertEquals("7.50", p.get("sell_price").getAsString());
        // The category stays "201" because the edit did not change it.
        assertEquals("201", p.get("category_id").getAsString());
        assertEquals("0", p.get("is_del").getAsString());
    }

    @Test
    public void g7TwoStoredPicturesDeletedBeforeEitherReplyBothLeave() {
        final ReleaseShopActivity rs = editFirstProduct(management());
        final AdapterView<?> album = (AdapterView<?>) rs.findViewById(R.id.product_list_photo_gridview);
        until(() -> album.getChildCount() == 3);
        // Both cells are taken before either click, because the grid may be laid out again after
        // the first deletion.
        View first = album.getChildAt(0), second = album.getChildAt(1);
        first.findViewById(R.id.dele_shop_photo).performClick();
        second.findViewById(R.id.dele_shop_photo).performClick();
        // Only the add cell is left once both deletions have been handled.
        until(() -> album.getAdapter().getCount() == 1);
        // Both stored album pictures must be gone on the server.
        assertEquals(0, product("301").getAsJsonArray("good_img").size());
    }

    @Test
    public void g8TakeProductOffTheShelfFromEditScreenAndFromDetail() {
        ProductManagementActivity pm = management();
        ReleaseShopActivity rs = editFirstProduct(pm);
        assertEquals(View.VISIBLE, rs.findViewById(R.id.shop_bottom_btn).getVisibility());
        frames();
        // On the edit screen the bottom button takes the product off the shelf.
        rs.findViewById(R.id.shop_bottom_btn).performClick();
        waitForToast("下架成功");
        assertTrue(rs.isFinishing());
        // Taking a product off the shelf stores is_del "2".
        assertEquals("2", product("301").get("is_del").getAsString());

        // Row 1 is product 302; the management screen is still open beneath the closed edit
        // screen.
        longPress(page(host(pm, 0), "201"), 1);
        final ProductDetailsActivity pd = open(pm, ProductDetailsActivity.class).get();
        // The detail screen fills in after a load, so its status text is polled for.
        until(() -> text(pd, R.id.product_type_text).equals("正常"));
        frames();
        // The detail screen's save button also takes the product off the shelf and closes the
        // screen.
        pd.findViewById(R.id.shop_save_btn).performClick();
        until(pd::isFinishing);
        assertEquals("2", product("302").get("is_del").getAsString());
    }

    @Test
    public void g9ProductDetailFromALongPressShowsTheProductAndEditsIt() {
        ProductManagementActivity pm = management();
        // Row 0 is product 301.
        longPress(page(host(pm, 0), "201"), 0);
        final ProductDetailsActivity pd = open(pm, ProductDetailsActivity.class).get();
        until(() -> text(pd, R.id.product_name_text).equals("海南香蕉"));
        assertEquals("商品详情", text(pd, R.id.title_tv));
        assertEquals(Arrays.asList("6.80", "200", "时令水果", "正常"), Arrays.asList(text(pd, R.id.product_price_text),
                text(pd, R.id.product_num_text), text(pd, R.id.product_fication_text), text(pd, R.id.product_type_text)));
        assertEquals(View.VISIBLE, pd.findViewById(R.id.shop_save_btn).getVisibility());
        // The product image loads separately from the texts, so its drawable is polled for.
        until(() -> ((ImageView) pd.findViewById(R.id.product_iamge)).getDrawable() != null);

        // The detail screen's edit menu item opens the edit screen for the same product.
        shadowOf(pd).clickMenuItem(R.id.action_edit);
        Intent edit = nextStarted(pd);
        assertEquals(ReleaseShopActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("301", edit.getStringExtra("productid"));
    }
}
