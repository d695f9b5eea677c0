package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** Exchange: the offers come from exchangeList, and a tapped offer converts its dots to coins. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Test
    public void tappedOfferIsConvertedAndBalanceShown() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/exchangeList", "{\"c\":1,\"m\":\"\",\"d\":[{\"coin\":10,\"dot\":\"100\"},{\"coin\":60,\"dot\":\"500\"}]}");
        server.answer("/app/1/doctocoin", "{\"c\":1,\"m\":\"\",\"d\":{\"dot\":\"400\",\"coin\":\"40\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class)
                .putExtra(Constants.Intent.USER_SILVER, 500).putExtra(Constants.Intent.USER_MONEY, "30");
        ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        final TextView dots = (TextView) a.findViewById(R.id.user_money_tv);
        assertEquals("500", dots.getText().toString());
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recharge_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        TestSupport.row(list, 0).performClick();
        assertEquals("100", waitForRequest(server, "/app/1/doctocoin").params.get("dot"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "400".equals(dots.getText().toString());
            }
        });
        assertEquals("40", ((TextView) a.findViewById(R.id.v_zuan_tv)).getText().toString());
    }
}
