/*
 * Lists the items of a guide JSON array as picture cards, with a native ad row between each group
 * of three items. The constructor builds the display array once, using null to mark ad slots.
 * getItemViewType reads those nulls to choose the ad or card layout, and binding and clicks both
 * index that same array by adapter position. Tapping a card passes the item's JSON to
 * TippingActivity through Manager's showInterstitial.
 */
package com.application.adapters;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.application.R;
import com.application.parallel.TippingActivity;
import com.squareup.picasso.Picasso;

import org.valmedex.director.Manager;
import org.json.JSONArray;

public class ArrayRecycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ADS = 1;
    private JSONArray guideArray = new JSONArray();

    public ArrayRecycAdapter(JSONArray guideArray) {
        // insert an ad slot (null) before every third item
        for (int i = 0; i < guideArray.length(); i++) {
            // Each index that is a positive multiple of 3 gets a null first. For example, 7 items
            // become item0, item1, item2, ad, item3, item4, item5, ad, item6, which is nine
            // positions. An entry that is not a JSON object also becomes null and shows as an ad
            // slot.
            if (i > 0 && i % 3 == 0)
                this.guideArray.put(null);
            this.guideArray.put(guideArray.optJSONObject(i));
        }
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        if (this.guideArray.isNull(position))
            return VIEW_ADS;
        // Non-null positions get the default type 0, which onCreateViewHolder turns into a card.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ADS) {
            // Ad rows get a full-width vertical container built in code. It is handed to
            // Manager.showNative when the holder is created, not each time it is bound.
            LinearLayout container = new LinearLayout(parent.getContext());
            container.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            Manager.getInstance().showNative(container);
            return new AdViewHolder(container);
        }

        CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parallel, parent, false);
        return new CardHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder) holder;
            cardHolder.textView.setText(guideArray.optJSONObject(position).optString("title"));

            // A null, missing or empty "image" shows the launcher icon. Otherwise the URL loads,
            // with that icon as the placeholder and the error image.
            if (guideArray.optJSONObject(position).isNull("image") ||
                    guideArray.optJSONObject(position).optString("image").isEmpty())
                Picasso.get().load(R.mipmap.ic_launcher)
                        .into(cardHolder.imageView);
            else
                Picasso.get().load(guideArray.optJSONObject(position).optString("image"))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(cardHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return guideArray.length();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as stable ids because the array never changes after construction.
        return position;
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class CardHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        CardHolder(CardView cardView) {
            super(cardView);
            textView = cardView.findViewById(R.id.card_text);
            imageView = cardView.findViewById(R.id.card_image);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the JSON sent is that of the card
                    // currently at that spot.
                    Manager.getInstance().showInterstitial(view.getContext(),
                            new Intent(view.getContext(), TippingActivity.class)
                                    .putExtra("guide", guideArray.optJSONObject(getAdapterPosition()).toString()));
                }
            });
        }
    }
}
