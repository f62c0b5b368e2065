package com.st.classiccard.solitaire.shop.model;

import com.st.classiccard.solitaire2.model.AssetKey;

/**
 * One shop entry: a wallpaper, card back or card face (an asset under dir + file, for sale when its
 * price is above 0, unlockable by skill level when unlockLevel is above 0), or a wand pack (count
 * wands). Paid, selected, unlocked and shown are kept by ThemeDataManager.
 */
public class ShopItem {
    public final String name;
    public final String statId;
    public boolean selected;
    private final String dir;
    private final String file;
    private final int unlockLevel;
    private final int price;
    private final int imageRes;
    private int count;
    private boolean paid;
    private boolean unlocked;
    private boolean shown;

    /**
     * @param featured marks the newest items of a list; nothing reads it.
     */
    public ShopItem(String name, String dir, String file, boolean featured, int unlockLevel, int price,
                    String statId, int imageRes) {
        this.name = name;
        this.dir = dir;
        this.file = file;
        this.unlockLevel = unlockLevel;
        this.price = price;
        this.statId = statId;
        this.imageRes = imageRes;
    }

    /** A wand pack of count wands. */
    public ShopItem(String name, int count, int price, int imageRes) {
        this(name, null, null, false, 0, price, name, imageRes);
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getImageRes() {
        return imageRes;
    }

    /** 1 wallpaper, 2 card back, 3 card face, as ThemeDataManager.selectItem numbers them. */
    public int getType() {
        return "wallpaper/".equals(dir) ? 1 : "back/".equals(dir) ? 2 : 3;
    }

    public boolean isForSale() {
        return price > 0;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isOwned() {
        return paid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean canUnlockByLevel() {
        return unlockLevel > 0;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /** Owned, or unlocked by skill level. */
    public boolean isUnlocked() {
        return paid || unlocked;
    }

    /** Unlocks the item once the skill level reaches its unlock level. */
    public void updateUnlocked(int skillLevel) {
        if (canUnlockByLevel() && skillLevel >= unlockLevel) {
            unlocked = true;
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The asset the game loads for this item; kind is "background", "cardback" or "cardface". */
    public Object getValue(String kind) {
        return new AssetKey(kind, dir, file, true);
    }
}
