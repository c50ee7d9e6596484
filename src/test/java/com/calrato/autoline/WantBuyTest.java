/*
 * Robolectric tests that run the want-buy flows against the replacement server that Backend
 * starts: buyers release want-buys, merchants browse and quote on them, and buyers end want-buys
 * or accept offers. Each test logs in fresh users through login, which creates an account on the
 * server and stores its token the way the app does. Tests then either drive the real screens,
 * reached from MainActivity tabs through fromMain or opened directly, or set up state by calling
 * the API through call. Replies arrive asynchronously, so checks wait through Backend.await. After
 * each test logOut settles Backend and clears the token.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.row;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import autoline.server.ReplacementServer;

import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.entity.BuyInfoEntity;
import com.calrato.autoline.module.entity.WantBuyOfferInfoEntity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.module.ui.activity.AddBuyInfoActivity;
import com.calrato.autoline.module.ui.activity.BuyInfoActivity;
import com.calrato.autoline.module.ui.activity.BuyRecordActivity;
import com.calrato.autoline.module.ui.activity.CarSecondActivity;
import com.calrato.autoline.module.ui.activity.InvoiceOfferActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.MyOfferActivity;
import com.calrato.autoline.module.ui.activity.MyReleaseActivity;
import com.calrato.autoline.module.ui.activity.OfferDetailActivity;
import com.calrato.autoline.module.ui.activity.OneWantBuyOfferActivity;
import com.calrato.autoline.module.ui.activity.PayActivity;
import com.calrato.autoline.utils.TokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WantBuyTest {

    static {
        // Starting the server in a static initializer means it is running before any test or
        // helper runs; server() calls Backend.start again only to get the server instance.
        Backend.start();
    }

    /**
     * Counter behind login's phone numbers. It is static, so it keeps rising across all tests in
     * this class and every login gets its own account: the first call gives 13760000001, the next
     * 13760000002.
     */
    private static int phones = 0;

    @After
    public void logOut() {
        // Backend settles before the token is cleared, so the next test starts logged out.
        Backend.settle();
        TokenUtils.clearToken(RuntimeEnvironment.getApplication());
    }

    /** J33: a buyer releases car + qualities + parts + picture; it shows in 我的发布 with its parts stored. */
    @Test
    public void releaseWithCarAndPartsShowsInMyReleases() throws IOException {
        // Type "2" is used for buyers and "1" for merchants throughout these tests.
        login("2");
        AddBuyInfoActivity add = open(fromMain(1, R.id.home_add_info_one), AddBuyInfoActivity.class);
        add.findViewById(R.id.add_buy_info_cx).performClick();
        // The car picker must be started with type 2 for this screen.
        Intent brands = next(add, CarListActivity.class);
        assertEquals(2, brands.getIntExtra("type", 0));
        CarListActivity brandList = open(brands, CarListActivity.class);
        // Brand, then series, then model: each pickFirst taps the first row and expects that
        // picker to finish. The model picker opens nothing more, so null is passed and the choice
        // comes back to add.
        Activity series = pickFirst(brandList, R.id.rv_main, CarSecondActivity.class);
        Activity models = pickFirst(series, R.id.car_second_recyclerView, CarSecondActivity.class);
        pickFirst(models, R.id.car_second_recyclerView, null);
        String car = ((TextView) add.findViewById(R.id.add_buy_info_cxTv)).getText().toString();
        assertEquals("奥迪A4L2020款 40 TFSI 时尚型", car);
        // Flow-layout children 0 and 2 are the qualities that the server later stores as 品牌件 and
        // 原厂件.
        tag(add, R.id.add_buy_info_flowLayout, 0);
        tag(add, R.id.add_buy_info_flowLayout, 2);
        addPart(add, "前保险杠");
        addPart(add, "左前大灯");
        // Row 1 is 左前大灯. Its plus button raises the count from 1 to 2, which parts.get(1) checks
        // below.
        row(add.findViewById(R.id.add_buy_info_recyclerView), 1).findViewById(R.id.item_pj_number_add).performClick();
        pickPicture(add, R.id.add_buy_info_imgRecyclerView);
        ((EditText) add.findViewById(R.id.add_buy_info_remake)).setText("急用");
        add.findViewById(R.id.add_buy_info_commit).performClick();
        // The popup is created asynchronously after the reply, so the wait covers its existence,
        // its showing and its content being inflated.
        Backend.await(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.pop_buy_info_title) != null);
        assertEquals("发布求购信息成功", ((TextView) popup().getContentView().findViewById(R.id.pop_buy_info_title)).getText().toString());
        popup().getContentView().findViewById(R.id.pop_buy_info_back).performClick();
        // The popup's back button must also finish the release screen.
        assertTrue(add.isFinishing());

        // Tab 3 holds 我的发布; the new want-buy is expected as the list's first row.
        MyReleaseActivity mine = open(fromMain(3, R.id.mine_release), MyReleaseActivity.class);
        BuyInfoEntity.WantBuyListBean row = firstRow(mine, R.id.buy_info_recycler);
        assertEquals("前保险杠,左前大灯", row.getGoods_name());
        // The stored record is read straight from the server, so fields the list does not show can
        // be checked.
        Map<String, Object> stored = server().wantBuys.find(row.getWb_id());
        assertEquals(Arrays.asList("品牌件", "原厂件"), stored.get("offer_quality"));
        assertEquals("急用", stored.get("remarks"));
        assertEquals(1, ((List<?>) stored.get("content_pic")).size());
        List<Map<String, Object>> parts = server().wantBuys.partsOf(stored);
        assertEquals("2", parts.get(1).get("buy_parts_num"));
        // The empty string makes the first + a String concatenation, since each get returns
        // Object.
        assertEquals(car, stored.get("car_brand_name") + "" + stored.get("car_vehicle_name") + stored.get("car_vehicle_payment_name"));
    }

    /** J33 checks, in order: 请选择车系 → 请选择品质 → 请添加配件 → 请上传配件信息; parts need a name and keep ≥ 1. */
    @Test
    public void releaseChecksComeInOrder() {
        login("2");
        // Opened directly, without MainActivity, because only the local checks are under test.
        AddBuyInfoActivity add = open(new Intent(RuntimeEnvironment.getApplication(), AddBuyInfoActivity.class), AddBuyInfoActivity.class);
        View commit = add.findViewById(R.id.add_buy_info_commit);
        commit.performClick();
        assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
        // Posting a CarEvent on the default EventBus supplies a car choice without going through
        // the picker screens.
        EventBus.getDefault().post(new CarEvent("奥迪", "A4L", "2020款", "1", "2", "3"));
        commit.performClick();
        assertEquals("请选择品质", ShadowToast.getTextOfLatestToast());
        tag(add, R.id.add_buy_info_flowLayout, 1);
        commit.performClick();
        assertEquals("请添加配件", ShadowToast.getTextOfLatestToast());
        // Tapping add with an empty name field is refused with its own toast and adds no part.
        add.findViewById(R.id.add_buy_info_pjAdd).performClick();
        assertEquals("请填写配件信息", ShadowToast.getTextOfLatestToast());
        addPart(add, "刹车片");
        // The only part has count 1, and decrementing it is refused, so a part always keeps at
        // least one.
        row(add.findViewById(R.id.add_buy_info_recyclerView), 0).findViewById(R.id.item_pj_number_del).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        commit.performClick();
        assertEquals("请上传配件信息", ShadowToast.getTextOfLatestToast());
    }

    /** J34: a photographed list is released with a quality and a picture; its checks come first. */
    @Test
    public void releasePhotographedList() throws IOException {
        login("2");
        BuyRecordActivity record = open(fromMain(1, R.id.home_add_info_record), BuyRecordActivity.class);
        View commit = record.findViewById(R.id.buy_record_commit);
        commit.performClick();
        assertEquals("请选择品质", ShadowToast.getTextOfLatestToast());
        tag(record, R.id.buy_record_flowLayout, 1);
        commit.performClick();
        assertEquals("请上传配件图片", ShadowToast.getTextOfLatestToast());
        pickPicture(record, R.id.buy_record_recyclerView);
        commit.performClick();
        // The toast is read only after the screen finishes, because the success toast follows the
        // server's reply.
        Backend.await(record::isFinishing);
        assertEquals("发布求购清单成功", ShadowToast.getTextOfLatestToast());
        MyReleaseActivity mine = open(fromMain(3, R.id.mine_release), MyReleaseActivity.class);
        BuyInfoEntity.WantBuyListBean row = firstRow(mine, R.id.buy_info_recycler);
        // Release type "2" marks a photographed list; the quality tag at index 1 is stored as 拆车件.
        assertEquals("2", row.getRelease_type());
        assertEquals(Arrays.asList("拆车件"), row.getOffer_quality());
    }

    /** J35: a merchant sees another user's open want-buy with its offer buttons. */
    @Test
    public void merchantBrowsesOpenWantBuys() {
        // The want-buy is released under the buyer's token before switching to a new merchant, so
        // it belongs to another user.
        String wbId = release(login("2"), "1");
        login("1");
        BuyInfoActivity list = open(fromMain(0, R.id.home_head_info), BuyInfoActivity.class);
        View row = rowOf(list, R.id.buy_info_recycler, wbId);
        // The row joins the part names with a comma, in the order they were released.
        assertEquals("前保险杠,刹车片", ((TextView) row.findViewById(R.id.item_buy_info_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_buy_info_one).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_buy_info_all).getVisibility());
    }

    /** J35: a broken or refused load-more or refresh ends its spinner; the next load-more brings the page it missed. */
    @Test
    public void failedLoadsEndAndTheMissedPageFollows() {
        String buyer = login("2");
        // 41 want-buys are two full pages of 20 plus one more, so the second page is full and the
        // first load-more brings exactly 20.
        for (int i = 0; i < 41; i++) {
            release(buyer, "1");
        }
        String merchant = login("1");
        BuyInfoActivity list = open(new Intent(RuntimeEnvironment.getApplication(), BuyInfoActivity.class), BuyInfoActivity.class);
        RecyclerView rows = list.findViewById(R.id.buy_info_recycler);
        View layout = list.findViewById(R.id.buy_info_refreshLayout);
        Backend.await(() -> data(rows).size() == 20);
        // Code 0 is a broken call and code 1 an error reply. The toast count rather than the
        // latest text is compared, because both failures may show the same text.
        for (int code : new int[]{0, 1}) {
            Backend.failing(UriConstant.BUY_INFO_LIST, code, () -> {
                int shown = ShadowToast.shownToastCount();
                end(rows, 1);
                Views.pullUp(layout);
                Backend.await(() -> ShadowToast.shownToastCount() > shown);
            });
        }
        // With the failures over, one plain load-more must bring page 2, neither skipped nor
        // loaded twice.
        end(rows, 1);
        Views.pullUp(layout);
        // A single request with limit 40 gives the reference order for both pages of 20.
        JsonArray first40 = call(merchant, UriConstant.BUY_INFO_LIST, "page", "1", "limit", "40").getAsJsonObject("data").getAsJsonArray("wantBuyList");
        Backend.await(() -> data(rows).size() == 40);
        for (int i = 0; i < 40; i++) {
            assertEquals(first40.get(i).getAsJsonObject().get("wb_id").getAsString(), ((BuyInfoEntity.WantBuyListBean) data(rows).get(i)).getWb_id());
        }
        // A refresh answered with code 1 must also end with a toast; end(rows, -1) first puts the
        // list at its top, where a pull-down refreshes.
        Backend.failing(UriConstant.BUY_INFO_LIST, 1, () -> {
            int shown = ShadowToast.shownToastCount();
            end(rows, -1);
            Views.pullDown(layout);
            Backend.await(() -> ShadowToast.shownToastCount() > shown);
        });
        Views.pullDown(layout);
        // A working refresh replaces the loaded 40 rows with the first page of 20.
        Backend.await(() -> data(rows).size() == 20);
    }

    /** Lays the list out and scrolls it to its end (1) or top (-1), where a pull loads more or refreshes. */
    private static void end(RecyclerView list, int direction) {
        // Views.row lays the list out at 1080 by 1920 px, so the scroll that follows has measured
        // children to move.
        row(list, 0);
        // 100000 px is far past any content, and RecyclerView stops the scroll at the first or
        // last row.
        list.scrollBy(0, direction * 100000);
    }

    /** J36: a per-item offer is stored with its amounts and counted in the list. */
    @Test
    public void merchantOffersPerItem() {
        String buyer = login("2");
        String wbId = release(buyer, "1");
        login("1");
        BuyInfoActivity list = open(new Intent(RuntimeEnvironment.getApplication(), BuyInfoActivity.class), BuyInfoActivity.class);
        rowOf(list, R.id.buy_info_recycler, wbId).findViewById(R.id.item_buy_info_one).performClick();
        Intent intent = next(list, OneWantBuyOfferActivity.class);
        assertEquals(wbId, intent.getStringExtra("id"));
        OneWantBuyOfferActivity offer = open(intent, OneWantBuyOfferActivity.class);
        // amount waits for the two parts that release posts; indices 0 and 1 are 前保险杠 and 刹车片.
        amount(offer, 0, "120");
        amount(offer, 1, "80.5");
        offer.findViewById(R.id.one_want_buy_offer_commit).performClick();
        Backend.await(offer::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // The offer is read back with the buyer's token, as the owner of the want-buy.
        JsonArray offers = call(buyer, UriConstant.OFFER_DETAIL, "wb_id", wbId).getAsJsonObject("data").getAsJsonArray("offerList");
        assertEquals(1, offers.size());
        // The typed 80.5 comes back formatted as "80.50"; goods_info index 1 is the second part.
        assertEquals("80.50", offers.get(0).getAsJsonObject().getAsJsonArray("goods_info").get(1).getAsJsonObject().get("money").getAsString());
    }

    /** J36: on a long offer list, an amount stays with its own part when rows are scrolled away and back. */
    @Test
    public void offerAmountsStayWithTheirPartWhenRowsAreReused() {
        // Builds a JSON array of 24 parts, 配件0 to 配件23, each wanting one. The first item opens
        // with "[", the others are joined with ",", and the closing "]" is added in the call.
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            parts.append(i == 0 ? "[" : ",").append("{\"parts_name\":\"配件").append(i).append("\",\"buy_parts_num\":1}");
        }
        // One quality is released, so each part has exactly one offer line, at index 0.
        String wbId = call(login("2"), UriConstant.ADD_WANT_BUY, "release_type", "1", "car_brand_id", "1",
                "parts_info", parts + "]", "offer_quality[]", "品牌件", "content_pic[]", server().image("FFAA00"))
                .getAsJsonObject("data").get("want_buy_id").getAsString();
        login("1");
        OneWantBuyOfferActivity offer = open(new Intent(RuntimeEnvironment.getApplication(), OneWantBuyOfferActivity.class)
                .putExtra("id", wbId), OneWantBuyOfferActivity.class);
        RecyclerView goods = offer.findViewById(R.id.one_want_buy_offer_recyclerView);
        Backend.await(() -> data(goods).size() == 24);
        ((EditText) amountField(goods, 0)).setText("120");
        ((EditText) amountField(goods, 23)).setText("55");
        // Reading row 0 again scrolls back. The value must come from that part's data, not from
        // whichever view it was bound to.
        assertEquals("120", ((EditText) amountField(goods, 0)).getText().toString());
        assertEquals("55", ((EditText) amountField(goods, 23)).getText().toString());
        List<String> amounts = new ArrayList<>();
        // The amounts are read from the adapter's data, not from the views.
        for (Object part : data(goods)) {
            amounts.add(((WantBuyOfferInfoEntity.WantBuyGoodsListBean) part).getWant_buy_offer_info().get(0).getWant_buy_offer_amount());
        }
        assertEquals("120", amounts.remove(0));
        // After index 0 is removed, the former index 23 sits at 22; the 22 parts left must hold
        // empty amounts.
        assertEquals("55", amounts.remove(22));
        assertEquals(Collections.nCopies(22, ""), amounts);
    }

    private static View amountField(RecyclerView goods, int part) {
        return row((RecyclerView) row(goods, part).findViewById(R.id.item_one_want_buy_offer_recyclerView), 0)
                .findViewById(R.id.item_one_want_buy_offer_item_edit);
    }

    /** J37: a whole-list offer needs a picture, then a total; then it is stored. */
    @Test
    public void merchantOffersForTheWholeList() throws IOException {
        String buyer = login("2");
        // Release type "2" is a photographed list, which offers only the whole-list button.
        String wbId = release(buyer, "2");
        login("1");
        BuyInfoActivity list = open(new Intent(RuntimeEnvironment.getApplication(), BuyInfoActivity.class), BuyInfoActivity.class);
        View row = rowOf(list, R.id.buy_info_recycler, wbId);
        assertTrue(row.findViewById(R.id.item_buy_info_one).getVisibility() != View.VISIBLE);
        row.findViewById(R.id.item_buy_info_all).performClick();
        InvoiceOfferActivity invoice = open(next(list, InvoiceOfferActivity.class), InvoiceOfferActivity.class);
        View commit = invoice.findViewById(R.id.invoice_commit);
        // The checks come in order: a picture first, then the total.
        commit.performClick();
        assertEquals("请上传配件信息", ShadowToast.getTextOfLatestToast());
        pickPicture(invoice, R.id.invoice_recyclerView);
        commit.performClick();
        assertEquals("请输入报价金额", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.invoice_price)).setText("350");
        commit.performClick();
        Backend.await(invoice::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        JsonObject offer = call(buyer, UriConstant.OFFER_DETAIL, "wb_id", wbId).getAsJsonObject("data").getAsJsonArray("offerList")
                .get(0).getAsJsonObject();
        // Offer type "2" is the whole-list offer; its single goods_info entry carries the total,
        // formatted as "350.00".
        assertEquals("2", offer.get("offer_type").getAsString());
        assertEquals("350.00", offer.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("money").getAsString());
    }

    /** J38: the buyer ends a want-buy from 我的发布; its end button goes and offers are refused. */
    @Test
    public void endedWantBuyStopsTakingOffers() {
        String wbId = release(login("2"), "1");
        MyReleaseActivity mine = open(fromMain(3, R.id.mine_release), MyReleaseActivity.class);
        rowOf(mine, R.id.buy_info_recycler, wbId).findViewById(R.id.item_my_offer_end).performClick();
        // Ending sets the server's status to "2"; the next wait covers the list reloading with the
        // same status.
        Backend.await(() -> "2".equals(server().wantBuys.find(wbId).get("status")));
        // bean returns an empty bean until the row appears, so the wait keeps polling instead of
        // throwing.
        Backend.await(() -> "2".equals(bean(mine, R.id.buy_info_recycler, wbId).getOffer_status()));
        assertTrue(rowOf(mine, R.id.buy_info_recycler, wbId).findViewById(R.id.item_my_offer_end).getVisibility() != View.VISIBLE);
        login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneWantBuyOfferActivity.class).putExtra("id", wbId);
        OneWantBuyOfferActivity offer = open(intent, OneWantBuyOfferActivity.class);
        amount(offer, 0, "100");
        offer.findViewById(R.id.one_want_buy_offer_commit).performClick();
        // The server refuses the offer, and the screen stays open so the merchant sees the toast.
        Backend.await(() -> "该求购已停止报价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offer.isFinishing());
    }

    /** J38: a load-more that fails (a broken call, then an error code) can be pulled again and shows the next page. */
    @Test
    public void failedLoadMoreOfMyReleasesIsPulledAgain() {
        String buyer = login("2");
        // 21 want-buys fill the first page of 20 and leave one row for the next.
        for (int i = 0; i < 21; i++) {
            release(buyer, "1");
        }
        MyReleaseActivity mine = open(fromMain(3, R.id.mine_release), MyReleaseActivity.class);
        RecyclerView list = mine.findViewById(R.id.buy_info_recycler);
        Backend.await(() -> data(list).size() == 20);
        // Scrolling to the last loaded row and idling puts the list where a pull-up loads more.
        list.scrollToPosition(19);
        shadowOf(getMainLooper()).idle();
        View refresh = mine.findViewById(R.id.buy_info_refreshLayout);
        // A broken call is expected to show ERROR_CONTEXT, and an error code the text 失败.
        Backend.failing(UriConstant.RELEASE_LIST, 0, () -> {
            Views.pullUp(refresh);
            Backend.await(() -> UriConstant.ERROR_CONTEXT.equals(ShadowToast.getTextOfLatestToast()));
        });
        Backend.failing(UriConstant.RELEASE_LIST, 1, () -> {
            Views.pullUp(refresh);
            Backend.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        Views.pullUp(refresh);
        Backend.await(() -> data(list).size() == 21);
    }

    /**
     * J39: the buyer sees both offers, accepts a chosen quote and goes to pay; a second try is refused. A chosen
     * or accepted line shows the filled icon, the others the plain one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyerAcceptsChosenQuotesAndGoesToPay() {
        String buyer = login("2");
        String wbId = release(buyer, "1");
        String merchant = login("1");
        // A per-item offer of 66 and a whole-list offer of 150 give the buyer two offers.
        offerPerItem(merchant, wbId, "66");
        call(merchant, UriConstant.INVOICE_OFFER, "want_buy_id", wbId, "invoice_pic[]", server().image("00FF00"), "total_amount", "150");
        // Switches back to the buyer's existing token instead of logging in a new user.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), buyer);
        MyReleaseActivity mine = open(fromMain(3, R.id.mine_release), MyReleaseActivity.class);
        rowOf(mine, R.id.buy_info_recycler, wbId).findViewById(R.id.item_my_offer_see).performClick();
        OfferDetailActivity detail = open(next(mine, OfferDetailActivity.class), OfferDetailActivity.class);
        RecyclerView offers = detail.findViewById(R.id.offer_recyclerView);
        Backend.await(() -> data(offers).size() == 2);
        // The order of the two offers is not assumed; whichever has offer_type "1" is the itemised
        // card.
        int itemised = "1".equals(offerType(offers, 0)) ? 0 : 1;
        View card = row(offers, itemised);
        // Accepting with no line chosen is refused.
        card.findViewById(R.id.item_offer_detail_agree).performClick();
        assertEquals("请选择接受的报价", ShadowToast.getTextOfLatestToast());
        RecyclerView lines = card.findViewById(R.id.item_offer_detail_recyclerView);
        assertFalse(filled(row(lines, 0)));
        row(lines, 0).performClick();
        assertTrue(filled(row(lines, 0)));
        assertFalse(filled(row(lines, 1)));
        card.findViewById(R.id.item_offer_detail_agree).performClick();
        // Acceptance finishes the screen and starts PayActivity with the want-buy id and type "2".
        Backend.await(detail::isFinishing);
        Intent pay = next(detail, PayActivity.class);
        assertEquals(wbId, pay.getStringExtra("id"));
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals(1, server().wantBuys.acceptedLines(server().wantBuys.find(wbId)).size());

        // Reopening shows the accepted line still filled, and a second tap on it is refused.
        OfferDetailActivity again = open(new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtra("id", wbId), OfferDetailActivity.class);
        RecyclerView list = again.findViewById(R.id.offer_recyclerView);
        Backend.await(() -> data(list).size() == 2);
        RecyclerView accepted = row(list, itemised).findViewById(R.id.item_offer_detail_recyclerView);
        assertTrue(filled(row(accepted, 0)));
        assertFalse(filled(row(accepted, 1)));
        row(accepted, 0).performClick();
        assertEquals("您已接受了报价,请不要重复操作", ShadowToast.getTextOfLatestToast());
    }

    /** Whether a quote line's check icon shows the filled, coloured picture rather than the plain grey one. */
    private static boolean filled(View line) {
        // The pixel reading relies on the NATIVE graphics mode that the calling test declares. A
        // drawable that is not a BitmapDrawable makes the cast throw.
        ImageView check = line.findViewById(R.id.item_offer_detail_info_check);
        Bitmap icon = ((BitmapDrawable) check.getDrawable()).getBitmap();
        int pixel = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        // Grey pixels have equal red, green and blue, so any difference between channels means
        // colour: (153,153,153) gives false and (255,87,34) gives true.
        return Color.red(pixel) != Color.green(pixel) || Color.green(pixel) != Color.blue(pixel);
    }

    /** J40: the merchant's 我参与的竞购 lists the want-buy; its detail shows only their offer, without 接受. */
    @Test
    public void merchantSeesWantBuysTheyQuotedOn() {
        String wbId = release(login("2"), "1");
        // A first merchant quotes 99; a second, logged in next, quotes 77, and only the second's
        // offer must show.
        offerPerItem(login("1"), wbId, "99");
        String merchant = login("1");
        offerPerItem(merchant, wbId, "77");
        MyOfferActivity mine = open(fromMain(3, R.id.mine_join_buy), MyOfferActivity.class);
        rowOf(mine, R.id.buy_info_recycler, wbId).performClick();
        Intent intent = next(mine, OfferDetailActivity.class);
        // Type 2 opens the detail in the merchant's view, which hides 接受.
        assertEquals(2, intent.getIntExtra("type", 0));
        OfferDetailActivity detail = open(intent, OfferDetailActivity.class);
        RecyclerView offers = detail.findViewById(R.id.offer_recyclerView);
        Backend.await(() -> data(offers).size() == 1);
        View card = row(offers, 0);
        assertTrue(card.findViewById(R.id.item_offer_detail_agree).getVisibility() != View.VISIBLE);
        RecyclerView goods = card.findViewById(R.id.item_offer_detail_recyclerView);
        assertEquals("77.00", ((TextView) row(goods, 0).findViewById(R.id.item_offer_detail_info_price)).getText().toString());
    }

    /** J40: 我参与的竞购 pages on past a failed load-more, each page once. */
    @Test
    public void quotedWantBuysPageOnPastAFailedLoadMore() {
        String buyer = login("2");
        String merchant = login("1");
        for (int i = 0; i < 21; i++) {
            // Each of the 21 want-buys gets an offer from the same merchant, so 我参与的竞购 holds one
            // row past the first page of 20.
            offerPerItem(merchant, release(buyer, "1"), "50");
        }
        MyOfferActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyOfferActivity.class), MyOfferActivity.class);
        Views.loadsMorePastFailures(mine.findViewById(R.id.buy_info_refreshLayout), mine.findViewById(R.id.buy_info_recycler),
                UriConstant.OFFER_LIST, 20);
    }

    // ---- helpers ----

    private static ReplacementServer server() {
        return Backend.start();
    }

    /** A new user of this type, logged in the way the app does after login; returns the token. */
    private static String login(String type) {
        // %04d pads the counter to four digits; userByPhone returns a map that is changed in place
        // to set the user's type.
        Map<String, Object> user = server().accounts.userByPhone(String.format("1376000%04d", ++phones));
        user.put("type", type);
        String token = server().accounts.newToken(user);
        // Stored the way the app stores it after login, so screens opened afterwards send this
        // token.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** Opens MainActivity, selects the tab, taps the view and returns the intent it started. */
    private static Intent fromMain(int tab, int viewId) {
        // setup takes the screen through create, start and resume; the main looper is idled after
        // each tap so the work it posts runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(main, tab).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric records the started intent without launching the screen; open builds it.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // buildActivity builds the given class whatever the intent names, so this assertion is the
        // only check that the route leads there.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks the screen posted while starting.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity from, Class<?> type) {
        // Idling first lets a start posted by the click be recorded; assertNotNull fails when
        // nothing was started.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the list, taps its first row and opens the screen it starts (none when type is null). */
    private static Activity pickFirst(Activity activity, int listId, Class<? extends Activity> type) {
        RecyclerView list = activity.findViewById(listId);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        shadowOf(getMainLooper()).idle();
        // Every picker in the chain must finish after a choice, handing control back to the screen
        // that opened it.
        assertTrue(activity.isFinishing());
        return type == null ? null : open(next(activity, type), type);
    }

    private static List<?> data(RecyclerView list) {
        // Before an adapter is set an empty list is returned, so waits keep polling instead of
        // throwing.
        return list.getAdapter() == null ? Arrays.asList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * A linear search by wb_id. When nothing matches, a newly built bean is returned instead of
     * null, so callers can call its getters.
     */
    private static BuyInfoEntity.WantBuyListBean bean(Activity activity, int listId, String wbId) {
        RecyclerView list = activity.findViewById(listId);
        for (Object row : data(list)) {
            if (wbId.equals(((BuyInfoEntity.WantBuyListBean) row).getWb_id())) {
                return (BuyInfoEntity.WantBuyListBean) row;
            }
        }
        return new BuyInfoEntity.WantBuyListBean();
    }

    /** Waits until the list holds the want-buy and returns its row view. */
    private static View rowOf(Activity activity, int listId, String wbId) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for a real match, then looks the bean up again so the index matches the data as it
        // now stands.
        Backend.await(() -> wbId.equals(bean(activity, listId, wbId).getWb_id()));
        return row(list, data(list).indexOf(bean(activity, listId, wbId)));
    }

    private static BuyInfoEntity.WantBuyListBean firstRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        Backend.await(() -> data(list).size() > 0);
        return (BuyInfoEntity.WantBuyListBean) data(list).get(0);
    }

    private static String offerType(RecyclerView offers, int position) {
        Object row = data(offers).get(position);
        return ((com.calrato.autoline.module.entity.OfferDetailEntity.OfferListBean) row).getOffer_type();
    }

    /** Types the amount of the part's first quality once the parts are loaded. */
    private static void amount(OneWantBuyOfferActivity offer, int part, String amount) {
        RecyclerView goods = offer.findViewById(R.id.one_want_buy_offer_recyclerView);
        // Waits for exactly the two parts that release posts; part must be 0 or 1.
        Backend.await(() -> data(goods).size() == 2);
        RecyclerView amounts = row(goods, part).findViewById(R.id.item_one_want_buy_offer_recyclerView);
        ((EditText) row(amounts, 0).findViewById(R.id.item_one_want_buy_offer_item_edit)).setText(amount);
    }

    private static void tag(Activity activity, int flowId, int index) {
        ((ViewGroup) activity.findViewById(flowId)).getChildAt(index).performClick();
    }

    private static void addPart(AddBuyInfoActivity add, String name) {
        ((EditText) add.findViewById(R.id.add_buy_info_pj)).setText(name);
        add.findViewById(R.id.add_buy_info_pjAdd).performClick();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the grid's add cell, answers the gallery with a PNG file and waits for the upload. */
    private static void pickPicture(Activity activity, int gridId) throws IOException {
        // The permission is granted up front so the picture selector goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = activity.findViewById(gridId);
        int before = data(grid).size();
        // The grid's last cell is the add cell, at index before - 1.
        row(grid, before - 1).performClick();
        Intent toSelector = next(activity, PictureSelectorActivity.class);
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, toSelector).setup().get();
        Intent gallery = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A nanoTime name gives each pick its own file, so repeated picks in one test do not
        // overwrite each other.
        File png = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 64 by 48 bitmap, written as PNG at quality 100.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The selector receives the gallery's answer and finishes; its result is then forwarded by
        // hand to the screen that started it.
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(selector.isFinishing());
        shadowOf(activity).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The upload is done when the grid has one more cell than before.
        Backend.await(() -> data(grid).size() == before + 1);
    }

    /** A want-buy released by the buyer through the API: parts 前保险杠 and 刹车片, or a photographed list. */
    private static String release(String token, String releaseType) {
        // The want-buy has two parts, 前保险杠 wanting 1 and 刹车片 wanting 2, both qualities and one
        // server image. Repeating a key such as offer_quality[] posts it as an array.
        JsonObject reply = call(token, UriConstant.ADD_WANT_BUY, "release_type", releaseType, "car_brand_id", "1",
                "parts_info", "[{\"parts_name\":\"前保险杠\",\"buy_parts_num\":1},{\"parts_name\":\"刹车片\",\"buy_parts_num\":2}]",
                "offer_quality[]", "品牌件", "offer_quality[]", "原厂件", "content_pic[]", server().image("FFAA00"));
        return reply.getAsJsonObject("data").get("want_buy_id").getAsString();
    }

    /** A per-item offer of the amount on every part and quality, through the API. */
    private static void offerPerItem(String token, String wbId, String amount) {
        // Fetches the offer form, sets the same amount on every quality line of every part, then
        // posts the whole list back as offer_info. With two parts and two qualities that is four
        // amounts.
        JsonArray goods = call(token, UriConstant.BUY_OFFER_INFO, "want_buy_id", wbId)
                .getAsJsonObject("data").getAsJsonArray("want_buy_goods_list");
        for (JsonElement item : goods) {
            for (JsonElement info : item.getAsJsonObject().getAsJsonArray("want_buy_offer_info")) {
                info.getAsJsonObject().addProperty("want_buy_offer_amount", amount);
            }
        }
        call(token, UriConstant.SINGLE_OFFER, "want_buy_id", wbId, "offer_info", goods.toString());
    }

    private static JsonObject call(String token, String url, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        // pairs alternate key and value; an odd count runs past the end of the array and throws.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // The token goes in the Authorization header as it stands, with no prefix.
        Request request = new Request.Builder().url(url).header("Authorization", token).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any reply code other than 0 fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply;
        } catch (IOException e) {
            // IOException is rethrown unchecked, so the helpers and lambdas that use call need not
            // declare it.
            throw new IllegalStateException(e);
        }
    }
}
