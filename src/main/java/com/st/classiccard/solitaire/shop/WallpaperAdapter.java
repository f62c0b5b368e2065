/*
 * Binds a list of wallpaper shop items into grid tiles. Each bind sets the preview image and the
 * selected highlight, recomputes whether the item is unlocked at the player's current skill level,
 * and shows the lock overlay when it is not. When a listener is set, the buy button sends purchase
 * to it through WallpaperBuyListener, and unlocked tiles send equip through
 * WallpaperSelectListener. The listener field is package-visible so those two listeners can reach
 * it.
 */
package com.st.classiccard.solitaire.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.shop.model.ShopItem;
import com.st.classiccard.solitaire.view.CoinBuyView;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter{
    private List<ShopItem> items;
    private Context context;
    ShopItemListener listener;

    /**
     * The list is kept by reference, so changes to the items show after notifyDataSetChanged.
     */
    public WallpaperAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.wallpaper_item_layout, parent, false);
        return new WallpaperViewHolder(itemView);
    }

    public void setListener(ShopItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder vh = (WallpaperViewHolder) holder;
        ShopItem item = items.get(position);
        vh.image.setImageResource(item.getImageRes());
        // The selected flag drives the background's selected state, which marks the wallpaper now
        // in use.
        vh.background.setSelected(item.selected);
        // Unlock state is recomputed on every bind from the current skill level, so it must run
        // before the buy view and lock overlay read it.
        item.updateUnlocked(DataManager.getInstance().getSkillLevel());
        vh.coinBuyView.bind(item);
        // INVISIBLE keeps the lock's space in the layout when it is hidden.
        vh.lockView.setVisibility(item.isUnlocked() ? View.INVISIBLE : View.VISIBLE);
        if (listener != null) {
            // The buy button calls purchase through WallpaperBuyListener.
            vh.coinBuyView.buyButton.setOnClickListener(new WallpaperBuyListener(this, item));
            // The whole tile starts out not clickable; only unlocked items then get a click
            // listener.
            vh.itemView.setClickable(false);
            if (item.isUnlocked()){
                // Tapping an unlocked tile equips it through WallpaperSelectListener.
                vh.itemView.setOnClickListener(new WallpaperSelectListener(this, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the tile's subviews once per created view so binding does no lookups.
     */
    private static class WallpaperViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private CoinBuyView coinBuyView;
        private View background;
        private View lockView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            coinBuyView = (CoinBuyView) itemView.findViewById(R.id.coin_buy_view);
            background = itemView.findViewById(R.id.background);
            lockView = itemView.findViewById(R.id.lock);
        }
    }
}
