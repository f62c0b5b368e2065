/*
 * Grid adapter for shop cards, used for both card backs and card faces. Each bind refreshes the
 * item's unlock state from the player's skill level, then fills in the image, the selection frame,
 * the price view and the lock badge. It also wires the buy button and, for owned items, a tap on
 * the row to the ShopItemListener, which carries out the purchase or equip.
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

public class CardBackAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopItem> items;
    /**
     * Package-visible so the buy and select listeners can reach it at click time; while it is
     * null, rows are bound without any click handlers.
     */
    ShopItemListener listener;

    public void setListener(ShopItemListener listener) {
        this.listener = listener;
    }

    //构造方法，传入数据
    public CardBackAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.back_item_layout, parent, false);
        CardBackViewHolder holder = new CardBackViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardBackViewHolder viewHolder = (CardBackViewHolder) holder;
        final ShopItem item = items.get(position);
        viewHolder.image.setImageResource(item.getImageRes());

        viewHolder.background.setSelected(item.selected);
        // Runs before coinBuyView.bind, so the bound item carries the unlock state for the current
        // skill level.
        item.updateUnlocked(DataManager.getInstance().getSkillLevel());
        viewHolder.coinBuyView.bind(item);
        // INVISIBLE rather than GONE keeps the lock's space in the layout.
        viewHolder.lock.setVisibility(item.isOwned()? View.INVISIBLE : View.VISIBLE);

        if(listener!=null){
            viewHolder.coinBuyView.buyButton.setOnClickListener(new CardBackBuyListener(this, item));
            // Holders are recycled, so a row may still hold a select listener from an owned item
            // it showed earlier; making the row unclickable stops that listener, and
            // setOnClickListener makes the row clickable again for owned items.
            viewHolder.itemView.setClickable(false);
            if(item.isOwned()){
                viewHolder.itemView.setOnClickListener(new CardBackSelectListener(this, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    //内部类，绑定控件
   private static class CardBackViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CoinBuyView coinBuyView;
        private View background, lock;

        public CardBackViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            coinBuyView = (CoinBuyView) itemView.findViewById(R.id.coin_buy_view);
            background = itemView.findViewById(R.id.background);
            lock = itemView.findViewById(R.id.lock);
        }
    }
}
