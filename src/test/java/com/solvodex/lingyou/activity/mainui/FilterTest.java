package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;

import com.solvodex.lingyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 搜索结果页打开的导游筛选：各自以请求码交回所选的值。 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void sexAndPriceFiltersHandBackTheirCodes() {
        Activity sex = Robolectric.buildActivity(FiltrateSexActivity.class).setup().get();
        sex.findViewById(R.id.filtratesex_weman).performClick();
        assertEquals(1, shadowOf(sex).getResultCode());
        assertEquals("1", shadowOf(sex).getResultIntent().getStringExtra("sex"));
        assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("sexname"));

        Activity anySex = Robolectric.buildActivity(FiltrateSexActivity.class).setup().get();
        anySex.findViewById(R.id.filtratesex).performClick();
        assertEquals("", shadowOf(anySex).getResultIntent().getStringExtra("sex"));

        Activity price = Robolectric.buildActivity(FiltratePriceActivity.class).setup().get();
        price.findViewById(R.id.filtratesex_price2).performClick();
        assertEquals(4, shadowOf(price).getResultCode());
        assertEquals("2", shadowOf(price).getResultIntent().getStringExtra("price"));
        assertEquals("200元~300元", shadowOf(price).getResultIntent().getStringExtra("pricename"));
    }
}
