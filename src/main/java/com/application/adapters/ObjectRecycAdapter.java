/*
 * Lists the keys of one guide JSON object as menu rows and routes each tap by the type of that
 * key's value. Row text and click lookup both go through names(), so position n is the nth key and
 * its value. The model travels with the object into deeper menus, and at the leaves it chooses
 * between the serial and parallel page screens. updateDataSet swaps both and redraws the whole
 * list.
 */
package com.application.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.application.R;
import com.application.activities.MenuActivity;
import com.application.parallel.ParallelActivity;
import com.application.serial.SerialActivity;

import org.valmedex.director.Manager;
import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectRecycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Of these codes, only SERIAL is tested, so any other model value opens the parallel screen.
     */
    private static final int PARALLEL = 0;
    private static final int SERIAL = 1;
    private JSONObject guideObject;
    private int model;

    public ObjectRecycAdapter(int model, JSONObject guideObject) {
        this.model = model;
        this.guideObject = guideObject;
        setHasStableIds(true);
    }

    public void updateDataSet(int model, JSONObject guideObject) {
        this.model = model;
        this.guideObject = guideObject;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // One row layout serves every position, and viewType is not used.
        LinearLayout cardView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu, parent, false);
        return new CardHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardHolder cardHolder = (CardHolder) holder;
        // Binding only happens when getItemCount is above zero, so names() is called on an object
        // that has keys.
        cardHolder.textView.setText(guideObject.names().optString(position));
    }

    @Override
    public int getItemCount() {
        return guideObject.length();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, and updateDataSet calls notifyDataSetChanged, so a new object rebinds
        // every row.
        return position;
    }

    class CardHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CardHolder(LinearLayout layout) {
            super(layout);
            textView = layout.findViewById(R.id.guide_item_text);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // a nested object opens a submenu, an array opens the guide pages
                    Object object = (guideObject.opt(guideObject.names().optString(getAdapterPosition())));
                    // A value that is neither an object nor an array, such as a string, makes the
                    // tap do nothing.
                    if (object instanceof JSONObject)
                        Manager.getInstance().showInterstitial(view.getContext(),
                                new Intent(view.getContext(), MenuActivity.class)
                                        .putExtra("model", model)
                                        .putExtra("guide", object.toString()));
                    else if (object instanceof JSONArray) {
                        if (model == SERIAL)
                            Manager.getInstance().showInterstitial(view.getContext(),
                                    new Intent(view.getContext(), SerialActivity.class)
                                            .putExtra("guide", object.toString()));
                        else
                            Manager.getInstance().showInterstitial(view.getContext(),
                                    new Intent(view.getContext(), ParallelActivity.class)
                                            .putExtra("guide", object.toString()));
                    }
                }
            });
        }
    }

}
