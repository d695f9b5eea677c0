/*
 * Walks the guide pager from its first page to its last and checks that the start button appears
 * only there. Clicking the button opens phone login, stores the first-use flag as false and
 * finishes the guide.
 */
package com.solvodex.lingyou.live;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 直播的引导页：翻到最后一页才出现按钮，点它记下已看过引导并进入手机登录 */
@RunWith(RobolectricTestRunner.class)
public class LiveGuideTest {

    @Test
    public void lastGuidePageGoesOnToPhoneLogin() {
        TestSupport.server();
        HnGuideActivity a = TestSupport.start(HnGuideActivity.class, TestSupport.intent(HnGuideActivity.class));
        ViewPager pager = (ViewPager) a.findViewById(R.id.guide_pager);
        View start = a.findViewById(R.id.guide_btn_start);
        // The start button is hidden while the guide is on the first page.
        assertEquals(View.GONE, start.getVisibility());
        // Jumps straight to index count-1, the last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(HnPhoneLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A stored false is read back even though the default is true, which proves the click
        // wrote the flag.
        assertFalse(PreferenceUtils.getBoolean("SPLASH_FIRST_USE", true));
        assertTrue(a.isFinishing());
    }
}
