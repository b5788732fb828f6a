/*
 * Drives the product release form and the product details screen through Robolectric against the
 * test backend. Each test asserts the toast that a submit produces and what the backend stores
 * afterwards. The submit helper clears the toast shadow, taps the top button and polls until a
 * toast appears, so every assertion reads only the message from that one tap. The stored helper
 * reads a product from the backend's JSON under the backend lock and returns a deep copy, so later
 * backend writes cannot change what a test checks.
 */
package com.brivanor.www.jlph_shd.activity;

import static com.brivanor.www.jlph_shd.activity.ProductJobsTest.frames;
import static com.brivanor.www.jlph_shd.activity.ProductJobsTest.pickCategory;
import static com.brivanor.www.jlph_shd.activity.ProductJobsTest.text;
import static com.brivanor.www.jlph_shd.activity.ProductJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the product jobs rest on: the product form's checks, and the status rules. */
public class ProductRulesTest extends AppTestBase {

    /**
     * The string holds thirty CJK characters. Counting two units each, they fill the sixty-unit
     * limit exactly, so adding one more character pushes the name over.
     */
    private static final String THIRTY_CHARS = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";

    /**
     * A null productId opens an empty form for a new product. Any id is put under the "productid"
     * extra, and the form loads that stored product for editing.
     */
    private static ReleaseShopActivity release(String productId) {
        Intent intent = new Intent();
        if (productId != null) {
            intent.putExtra("productid", productId);
        }
        return launch(ReleaseShopActivity.class, intent);
    }

    /** Taps the form's top button ("发布") and returns the toast it gave. */
    private static String submit(Activity screen) {
        // The shadow must be cleared first. Otherwise getTextOfLatestToast would still return the
        // previous submit's toast, and the wait below would end at once with a stale message.
        ShadowToast.reset();
        frames();
        screen.findViewById(R.id.shop_release_top_btn).performClick();
        // The form can answer after the tap returns, so the latest toast is polled instead of
        // being read straight away.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject stored(String array, String id) {
        // Holding the backend's lock keeps the array from changing while it is walked.
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray(array)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    // A deep copy detaches the result from the backend, so later requests cannot
                    // alter the values the test compares.
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        // Returns null when no element in the array has that id.
        return null;
    }

    @Test
    public void productFormChecksEachRequiredFieldInOrderAndTheNameLength() {
        logIn(MOBILE, PASSWORD);
        ReleaseShopActivity rs = release(null);
        // On an empty form the name is checked before every other field.
        assertEquals("请输入产品名称", submit(rs));
        type(rs, R.id.release_shop_name, "   ");
        // A name of only spaces gets the same toast as an empty one, so the check ignores
        // surrounding whitespace.
        assertEquals("请输入产品名称", submit(rs));
        // a Chinese character counts two: 30 of them fill the 60 units allowed
        type(rs, R.id.release_shop_name, THIRTY_CHARS + "a");
        assertEquals("产品名称不能超过30个字", submit(rs));
        type(rs, R.id.release_shop_name, THIRTY_CHARS);
        // From here on each fix reveals the next check. This proves the order: name, sale price,
        // quantity, cashback, category, pictures.
        assertEquals("请输入销售价格", submit(rs));
        type(rs, R.id.release_shop_price, "9.90");
        assertEquals("请输入产品数量", submit(rs));
        type(rs, R.id.release_shop_num, "10");
        assertEquals("请输入商家返现", submit(rs));
        type(rs, R.id.release_shop_percentage, "5");
        assertEquals("请选择产品分类", submit(rs));
        pickCategory(rs, 1, "果切拼盘");
        assertEquals("请上传商品图片", submit(rs));

        // editing a stored product needs no new pictures, but still the last three fields
        final ReleaseShopActivity edit = release("301");
        // Waits until the stored product 301 has loaded into the form before editing it.
        until(() -> text(edit, R.id.release_shop_name).equals("海南香蕉"));
        type(edit, R.id.release_market_price, "");
        assertEquals("请输入市场价格", submit(edit));
        type(edit, R.id.release_market_price, "8.00");
        type(edit, R.id.release_shop_unit, " ");
        assertEquals("请输入单位", submit(edit));
        type(edit, R.id.release_shop_unit, "斤");
        type(edit, R.id.release_shop_sort, "");
        assertEquals("请输入商品排序序号", submit(edit));
        // The stored sort value is still "1", so none of the refused submits reached the backend.
        assertEquals("1", stored("products", "301").get("sort").getAsString());
    }

    @Test
    public void offShelfProductShowsAsSuchAndIsReleasedAgainForListing() {
        logIn(MOBILE, PASSWORD);
        final ProductDetailsActivity off = launch(ProductDetailsActivity.class, new Intent().putExtra("productid", "304"));
        // Product 304 is stored off-shelf. Its details screen shows "下架" and hides the save
        // button.
        until(() -> text(off, R.id.product_type_text).equals("下架"));
        assertEquals(View.GONE, off.findViewById(R.id.shop_save_btn).getVisibility());
        final ProductDetailsActivity pending = launch(ProductDetailsActivity.class, new Intent().putExtra("productid", "305"));
        until(() -> text(pending, R.id.product_type_text).equals("申请上架"));

        final ReleaseShopActivity rs = release("304");
        until(() -> text(rs, R.id.release_shop_name).equals("芒果拼盘"));
        // Opening an off-shelf product for editing relabels the top button "重新发布" and hides the
        // bottom button.
        assertEquals("重新发布", text(rs, R.id.shop_release_top_btn));
        assertEquals(View.GONE, rs.findViewById(R.id.shop_bottom_btn).getVisibility());
        assertEquals("发布成功", submit(rs));
        assertTrue(rs.isFinishing());
        // After the re-release the backend holds is_del "3" for product 304, the value this test
        // expects for a product sent again for listing.
        assertEquals("3", stored("products", "304").get("is_del").getAsString());
    }
}
