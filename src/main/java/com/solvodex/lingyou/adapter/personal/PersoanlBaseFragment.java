/*
 * Base for the personal-page tabs: each tab must supply a scrollable view and handle the start and
 * end of a pull-to-refresh.
 */
package com.solvodex.lingyou.adapter.personal;

import android.support.v4.app.Fragment;

import com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableHelper;

public abstract class PersoanlBaseFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    public abstract void pullToRefresh();
    public abstract void refreshComplete();
}
