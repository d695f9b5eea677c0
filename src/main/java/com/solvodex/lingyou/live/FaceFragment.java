/*
 * Builds an emoji picker grid in code. Each entry of CODE_POINTS becomes one text cell, a delete
 * cell is added last, and the same list feeds an eight-column GridView. Taps go out on the default
 * EventBus: the delete cell posts EmojiDeleteEvent, and any other cell posts EmojiClickEvent
 * wrapping its text in an Emoji.
 */
package com.solvodex.lingyou.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.solvodex.lingyou.live.model.Emoji;
import com.solvodex.lingyou.live.utils.EmojiClickEvent;
import com.solvodex.lingyou.live.utils.EmojiDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信的表情面板：表情格子，最后一个是删除键；点表情发 EmojiClickEvent，点删除发 EmojiDeleteEvent
 */
public class FaceFragment extends Fragment {

    /**
     * Label of the delete cell. The tap handler recognises that cell only by equal text, so no
     * emoji string may equal it.
     */
    static final String DELETE = "\u232b";
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F620, 0x1F621, 0x1F631, 0x1F44D, 0x1F44F,
            0x1F64F, 0x1F339, 0x1F389, 0x2764};

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String> items = new ArrayList<>();
        for (int cp : CODE_POINTS) {
            // Character.toChars gives a surrogate pair for code points above 0xFFFF and one char
            // otherwise, so each cell holds one whole character.
            items.add(new String(Character.toChars(cp)));
        }
        items.add(DELETE);
        GridView grid = new GridView(getActivity());
        // The 24 emoji plus the delete cell make 25 cells: three full rows of eight and one cell
        // in a fourth row.
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows items in list order, so the tapped position indexes the same
                // list.
                String item = items.get(position);
                if (DELETE.equals(item)) {
                    EventBus.getDefault().post(new EmojiDeleteEvent());
                } else {
                    EventBus.getDefault().post(new EmojiClickEvent(new Emoji(item)));
                }
            }
        });
        return grid;
    }
}
