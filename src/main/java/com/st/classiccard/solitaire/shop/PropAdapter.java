/*
 * Grid adapter for prop items in the shop. Each row shows the item's image and its price on the
 * buy button, and a tap on that button passes the item to the ShopItemListener's purchase. Unlike
 * the card adapter, it has no lock badge, selection frame or tap-to-equip.
 */
package com.st.classiccard.solitaire.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.shop.model.ShopItem;
import com.st.classiccard.solitaire.view.CoinBuyView;

import java.util.List;

public class PropAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopItem> items;
    /**
     * Package-visible so PropBuyListener can reach it when the button is tapped; if it is null, no
     * buy handler is attached.
     */
    ShopItemListener listener;

    public void setListener(ShopItemListener listener) {
        this.listener = listener;
    }

    //构造方法，传入数据
    public PropAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.prop_item_layout, parent, false);
        PropViewHolder holder = new PropViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropViewHolder viewHolder = (PropViewHolder) holder;
        final ShopItem item = items.get(position);
        viewHolder.image.setImageResource(item.getImageRes());
        // The price is shown as plain digits, so a price of 50 reads "50".
        viewHolder.coinBuyView.buyButton.setText(item.getPrice() +"");
        if(listener!=null){
            // A new handler is created on each bind and replaces the one left from the row's
            // previous item.
            viewHolder.coinBuyView.buyButton.setOnClickListener(new PropBuyListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    //内部类，绑定控件
   private static class PropViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CoinBuyView coinBuyView;

        public PropViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            coinBuyView = (CoinBuyView) itemView.findViewById(R.id.coin_buy_view);
        }
    }
}
