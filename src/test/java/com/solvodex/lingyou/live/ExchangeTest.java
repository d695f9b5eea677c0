package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 兑换：从领币账户打开，选项来自 exchangeList，点一项把领币兑换成游币 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Test
    public void openedFromProfitAndTappedOfferIsConverted() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/income", "{\"c\":1,\"m\":\"\",\"d\":{\"dot\":500,\"money\":50,\"numdesc\":\"\",\"ratedesc\":\"\"}}");
        server.answer("/app/1/exchangeList", "{\"c\":1,\"m\":\"\",\"d\":[{\"coin\":10,\"dot\":\"100\"},{\"coin\":60,\"dot\":\"500\"}]}");
        server.answer("/app/1/doctocoin", "{\"c\":1,\"m\":\"\",\"d\":{\"dot\":\"0\",\"coin\":\"60\"}}");
        final MyProfitActivity profit = TestSupport.start(MyProfitActivity.class, TestSupport.intent(MyProfitActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "500".equals(((TextView) profit.findViewById(R.id.income_vdot_tv)).getText().toString());
            }
        });
        TestSupport.click(profit, R.id.exchange);
        Intent sent = shadowOf(profit).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), sent.getComponent().getClassName());

        ExchangeActivity a = TestSupport.start(ExchangeActivity.class, sent);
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
        assertEquals("60" + a.getString(R.string.audience_money), ((TextView) row.findViewById(R.id.item_recha_diamond)).getText().toString());
        row.performClick();
        assertEquals("500", waitForRequest(server, "/app/1/doctocoin").params.get("dot"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(dots.getText().toString());
            }
        });
        assertEquals("60", ((TextView) a.findViewById(R.id.v_zuan_tv)).getText().toString());
    }
}
