/*
 * A near-empty fragment: it inflates an empty layout, and its only behaviour is a bound exit image
 * that opens an HnExitDialogView in "audience" mode. initData and initEvent deliberately do
 * nothing.
 */
package com.solvodex.lingyou.live.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.widget.HnExitDialogView;

public class HnTopEmptyFragment extends BaseFragment {

    @BindView(R.id.room_star_exit)
    ImageView mRoomExit;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_empty_fragment, null);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.room_star_exit)
    public void onClick() {
        showNoProject();
    }


    /**
     * Shows the exit dialog for the audience.
     */
    private void showNoProject() {
        // Casts getActivity() to BaseActivity, so the host must extend it; the dialog is attached
        // through the activity's support fragment manager with the tag "exitDialogView".
        HnExitDialogView exitDialogView = new HnExitDialogView((BaseActivity) getActivity(), "audience");
        exitDialogView.show(getActivity().getSupportFragmentManager(), "exitDialogView");
    }
}
