/*
 * Fills each ranking row from a StructMemoryScore, reusing a recycled row view when the list
 * passes one. The rank comes from the list position, so the list must already be in the order
 * saveRecord stores it.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the memory game ranking: place, name, score and time of each StructMemoryScore. A slot
 * never saved (name "-") shows dashes.
 */
public class ScoreListAdapter extends ArrayAdapter<StructMemoryScore> {

    public ScoreListAdapter(ArrayList<StructMemoryScore> scores, Context context) {
        super(context, R.layout.adapter_memory_game_record, scores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates once per row view; recycled views skip this.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_memory_game_record, parent, false);

        StructMemoryScore item = getItem(position);
        TextView txtRanking = convertView.findViewById(R.id.txtRanking);
        TextView txtName = convertView.findViewById(R.id.txtName);
        TextView txtScore = convertView.findViewById(R.id.txtScore);
        TextView txtTime = convertView.findViewById(R.id.txtTime);

        // "-" is the default name of unsaved slots, whose 30000 movements and 0 seconds are hidden
        // behind dashes.
        boolean empty = "-".equals(item.name);
        txtRanking.setText(String.valueOf(position + 1));
        txtName.setText(item.name);
        txtScore.setText(empty ? "-" : String.valueOf(item.score));
        txtTime.setText(empty ? "-" : String.valueOf(item.seconds));
        return convertView;
    }
}
