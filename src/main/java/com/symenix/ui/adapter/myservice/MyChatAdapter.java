/*
 * Feeds a list view with chat rows kept as maps, choosing one of several layouts per row and
 * filling one avatar and one text view in each. The row's person value is the view type and also
 * the index into the layout and id arrays, so it ties those arrays together.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat rows: the row's "person" (0 me, 1 other) picks layouts[person] and the ids
 * to[2 * person] (avatar, from the resource under from[0]) and to[2 * person + 1] (text under from[1]).
 */
public class MyChatAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ArrayList<HashMap<String, Object>> mRows;
    private final int[] mLayouts;
    private final String[] mFrom;
    private final int[] mTo;

    public MyChatAdapter(Context context, ArrayList<HashMap<String, Object>> rows, int[] layouts,
                         String[] from, int[] to) {
        mInflater = LayoutInflater.from(context);
        mRows = rows;
        mLayouts = layouts;
        mFrom = from;
        mTo = to;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    /**
     * There is one view type per layout, so the list keeps separate recycled views for each side
     * of the chat.
     */
    @Override
    public int getViewTypeCount() {
        return mLayouts.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row needs an Integer under person between 0 and the layout count minus one. A
        // missing value fails when it is unboxed.
        return (Integer) mRows.get(position).get("person");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int who = getItemViewType(position);
        // The list passes in a recycled view only for rows of the same type, so a reused view
        // already has the layout for who.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayouts[who], parent, false);
        }
        // For who 1, the avatar goes to the view with id to[2] and the text to to[3]. The from[0]
        // value must be an Integer resource id, while the from[1] value goes through
        // String.valueOf, so a null shows as the word null.
        HashMap<String, Object> row = mRows.get(position);
        ((ImageView) convertView.findViewById(mTo[2 * who])).setImageResource((Integer) row.get(mFrom[0]));
        ((TextView) convertView.findViewById(mTo[2 * who + 1])).setText(String.valueOf(row.get(mFrom[1])));
        return convertView;
    }
}
