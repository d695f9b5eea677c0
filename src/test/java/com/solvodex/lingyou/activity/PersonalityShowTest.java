/*
 * Robolectric test of another user's photo wall. With a stub answer holding one month group of two
 * photos, it checks that GET_USER_IMGS asks for the viewed user's id, that the add button is
 * hidden, and that tapping a photo cell opens the photo detail screen.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人主页里别人的照片墙：只读，每张照片一格。 */
@RunWith(RobolectricTestRunner.class)
public class PersonalityShowTest {

    @Test
    public void otherUsersPhotosAreShownReadOnly() throws Exception {
        // Created inside the test because this class has no setUp; the signed-in user 42 is
        // distinct from the viewed user 9.
        PlatformServer server = TestSupport.server("42");
        server.answer("GET_USER_IMGS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"userId\":\"9\",\"createDate\":\"2017-05\",\"createDateName\":\"2017年5月\",\"imgInfo\":["
                + "{\"id\":\"1\",\"imgUrl\":\"a.jpg\",\"isPrimary\":\"0\"},{\"id\":\"2\",\"imgUrl\":\"b.jpg\",\"isPrimary\":\"0\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalityShowActivity.class);
        intent.putExtra(PersonalityShowActivity.PERSONAL_PHOTO_PARAM_USER_ID, "9");
        PersonalityShowActivity a = Robolectric.buildActivity(PersonalityShowActivity.class, intent).setup().get();
        // The request carries the viewed id 9 from the extra, not the signed-in 42.
        assertEquals("9", waitForRequest(server, "GET_USER_IMGS").params.get("userId"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_add).getVisibility());

        final GridView grid = (GridView) a.findViewById(R.id.stickyGridHeadersGridView);
        // Photos arrive in the background, so the grid is polled until a cell at position 1
        // exists.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.row(grid, 1) != null;
            }
        });
        // 每张照片一格，画出的格子里是照片
        assertTrue(TestSupport.row(grid, 1).findViewById(R.id.iv_sticky_grid_img) != null);
        // Position and id 1 refer to the cell fetched by row(grid, 1); the click must start
        // ShowPhotoDetailActivity.
        grid.performItemClick(TestSupport.row(grid, 1), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
