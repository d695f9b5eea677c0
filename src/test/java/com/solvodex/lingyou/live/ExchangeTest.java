/*
 * Starts ExchangeActivity directly with two balances in its extras. It then waits for the
 * exchangeList answer to fill the RecyclerView with both offers and taps the second one, which
 * must post doctocoin. After the answer is handled, both balance views must show the values from
 * that answer rather than the extras. The offer, the request and the final balances are tied
 * together by the numbers in the stubbed answers.
 */
package com.solvodex.lingyou.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 兑换：没有入口打开它，按它读取的 extra（领币、游币）直接启动；选项来自 exchangeList，点一项把领币兑换成游币 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Test
    public void tappedOfferIsConverted() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/exchangeList", "{\"c\":1,\"m\":\"\",\"d\":[{\"coin\":10,\"dot\":\"100\"},{\"coin\":60,\"dot\":\"500\"}]}");
        server.answer("/app/1/doctocoin", "{\"c\":1,\"m\":\"\",\"d\":{\"dot\":\"0\",\"coin\":\"60\"}}");
        ExchangeActivity a = TestSupport.start(ExchangeActivity.class, TestSupport.intent(ExchangeActivity.class)
                .putExtra(Constants.Intent.USER_SILVER, 500).putExtra(Constants.Intent.USER_MONEY, "20"));
        assertEquals("20", ((TextView) a.findViewById(R.id.v_zuan_tv)).getText().toString());
        final TextView dots = (TextView) a.findViewById(R.id.user_money_tv);
        assertEquals("500", dots.getText().toString());
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recharge_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        View row = TestSupport.row(list, 1);
        // The second offer's coin value 60 is shown with the audience_money string appended.
        assertEquals("60" + a.getString(R.string.audience_money), ((TextView) row.findViewById(R.id.item_recha_diamond)).getText().toString());
        row.performClick();
        // Tapping the 60-coin offer sends its dot price, 500, as the dot param.
        assertEquals("500", waitForRequest(server, "/app/1/doctocoin").params.get("dot"));
        // The doctocoin answer carries dot "0" and coin "60". The dot view reading "0" confirms
        // the answer was applied, after which v_zuan_tv must show the answered coin.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(dots.getText().toString());
            }
        });
        assertEquals("60", ((TextView) a.findViewById(R.id.v_zuan_tv)).getText().toString());
    }
}
