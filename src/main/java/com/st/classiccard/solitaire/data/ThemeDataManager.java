/*
 * Builds the shop's wallpaper, card-back and card-face catalogues and restores from preferences
 * which items are paid and which one of each kind is selected. Selection changes are pushed to an
 * optional SettingsListener. Paid names for each kind are kept as one colon-joined string, and
 * applying an item also marks it paid, persists the selection and notifies the listener. The class
 * also builds wand packs from A/B config and lists level-unlock notices, whose shown state lives
 * in one shared key.
 */
package com.st.classiccard.solitaire.data;

import android.text.TextUtils;

import com.funcard.klondike.solitaire.R;
import com.snail.utilsdk.DeviceUtils;
import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.SpHelper;
import com.st.abtest.AbTestManager;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.MagicABBean;
import com.st.classiccard.solitaire.shop.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeDataManager extends ManagerBase {

    /**
     * Built once in buildItemLists and returned directly by the getters, so these ShopItem objects
     * carry the live paid, selected and notice state that every caller sees.
     */
    private List<ShopItem> wallpapers;
    private List<ShopItem> cardBacks;
    private List<ShopItem> cardFaces;
    private List<ShopItem> tableBackgrounds;

    /**
     * Each points at the item flagged selected in its list. All three are set by the constructor,
     * so getSettingValue and the apply methods read them without a null check.
     */
    private ShopItem selectedWallpaper;
    private ShopItem selectedCardBack;
    private ShopItem selectedCardFace;

    /**
     * Optional; while it is null, the apply methods still update state and preferences but notify
     * nobody.
     */
    private SettingsListener listener;

    /**
     * Set once by loadThemeVersion before the lists are built; nothing here changes it later.
     */
    private boolean newThemeEnabled;

    /**
     * The list contents depend on newThemeEnabled. With it on, each list gets two themed items at
     * indexes 2 and 3, and the item that otherwise sits at index 2 ("default_old" for wallpapers
     * and faces, "bule" for backs) is added further down instead. Wallpapers end up with 12 or 10
     * items, card backs with 13 or 11, and card faces with 10 or 8. Index 0 is "adorable_cat" in
     * every case, and the init and mark methods use it as the default selection and as the seed of
     * the paid-name string.
     */
    private void buildItemLists() {
        wallpapers = new ArrayList<>(12);
        wallpapers.add(new ShopItem("adorable_cat", "wallpaper/", "wallpaper_adorable_cat"
                + ".jpg", false, 1, 0, "wcc", R.drawable
                .banner_wallpaper_adorable_cat));
        wallpapers.add(new ShopItem("finding_nemo", "wallpaper/", "wallpaper_finding_nemo"
                + ".jpg", false, 0, 0, "wsw", R.drawable
                .banner_wallpaper_finding_nemo));
        if(newThemeEnabled) {
            wallpapers.add(new ShopItem("sexylady", "wallpaper/", "wallpaper_sexylady.jpg",
                    false, 0, 0, "wbl", R.drawable.banner_wallpaper_sexylady));
            wallpapers.add(new ShopItem("dreamy_gir", "wallpaper/", "wallpaper_dreamy_girl"
                    + ".jpg", true, 1, 0, "wpg", R.drawable
                    .banner_wallpaper_dreamy_girl));
        } else {
            wallpapers.add(new ShopItem("default_old", "wallpaper/", "wallpaper_default.jpg",
                    false, 0, 0, "wcl", R.drawable.banner_wallpaper_default));
        }
        wallpapers.add(new ShopItem("flower", "wallpaper/", "wallpaper_flower.jpg", false, 0,
                499, "wrr", R.drawable.banner_wallpaper_flower));
        wallpapers.add(new ShopItem("beach", "wallpaper/", "wallpaper_beach.jpg", false, 0, 499,
                "wct", R.drawable.banner_wallpaper_beach));
        wallpapers.add(new ShopItem("autumn", "wallpaper/", "wallpaper_autumn.jpg", false, 0, 499,
                "wyt", R.drawable.banner_wallpaper_autumn));
        wallpapers.add(new ShopItem("board", "wallpaper/", "wallpaper_board.jpg", false, 0, 499,
                "wwb", R.drawable.banner_wallpaper_board));
        wallpapers.add(new ShopItem("bridge", "wallpaper/", "wallpaper_bridge.jpg", false, 0, 499,
                "wgb", R.drawable.banner_wallpaper_bridge));
        wallpapers.add(new ShopItem("default", "wallpaper/", "wallpaper_merry_christmas.jpg", false
                , 0, 0, "wcm", R.drawable.banner_wallpaper_merry_christmas));
        // Under the new theme "default_old" is still offered, just after "default" rather than at
        // index 2, so a stored selection or paid entry with that name still matches.
        if(newThemeEnabled) {
            wallpapers.add(new ShopItem("default_old", "wallpaper/", "wallpaper_default.jpg",
                    false, 0, 0, "wcl", R.drawable.banner_wallpaper_default));
        }
        wallpapers.add(new ShopItem("space", "wallpaper/", "wallpaper_space.jpg", true, 10, 499,
                "wew", R.drawable.banner_wallpaper_space));

        cardBacks = new ArrayList<>(13);
        cardBacks.add(new ShopItem("adorable_cat", "back/", "cardback_adorable_cat.png", false, 0,
                499, "bcc", R.drawable.banner_cardback_adorable_cat));
        cardBacks.add(new ShopItem("finding_nemo", "back/", "cardback_finding_nemo.png", false, 0,
                0, "bsw", R.drawable.cardback_finding_nemo));
        if(newThemeEnabled) {
            cardBacks.add(new ShopItem("sexylady", "back/", "cardback_sexylady.png", false, 0, 499,
                    "bbl", R.drawable.banner_cardback_sexylady));
            cardBacks.add(new ShopItem("dreamy_gir", "back/", "cardback_dreamy_girl.png", false, 0,
                    499, "bpg", R.drawable.banner_cardback_dreamy_girl));
        } else {
            cardBacks.add(new ShopItem("bule", "back/", "cardback_bule.png", false, 0, 499, "bbw",
                    R.drawable.banner_cardback_bule));
        }
        cardBacks.add(new ShopItem("golden_jewel", "back/", "cardback_golden_jewel.png", false, 1,
                499, "bgb", R.drawable.banner_cardback_golden_jewel));
        cardBacks.add(new ShopItem("green_skull", "back/", "cardback_green_skull.png", false, 20,
                499, "bhs", R.drawable.banner_cardback_green_skull));
        cardBacks.add(new ShopItem("pink", "back/", "cardback_pink.png", false, 0, 499, "bph",
                R.drawable.banner_cardback_pink));
        cardBacks.add(new ShopItem("black", "back/", "cardback_black.png", false, 0, 499, "bbg",
                R.drawable.banner_cardback_black));
        cardBacks.add(new ShopItem("default_old", "back/", "cardback_default.png", false, 0, 0,
                "bcl", R.drawable.banner_cardback_default));
        // Same move as for wallpapers: "bule" stays in the list but sits after "default_old" under
        // the new theme.
        if(newThemeEnabled) {
            cardBacks.add(new ShopItem("bule", "back/", "cardback_bule.png", false, 0, 499, "bbw",
                    R.drawable.banner_cardback_bule));
        }
        cardBacks.add(new ShopItem("christmas", "back/", "cardback_christmas.png", false, 1, 499,
                "bct", R.drawable.banner_cardback_christmas));
        cardBacks.add(new ShopItem("default", "back/", "cardback_merry_christmas.png", false, 0, 0,
                "bcm", R.drawable.banner_cardback_merry_christmas));
        cardBacks.add(new ShopItem("leopard", "back/", "cardback_leopard.png", true, 5, 499, "bpl",
                R.drawable.banner_cardback_leopard));

        cardFaces = new ArrayList<>(10);
        cardFaces.add(new ShopItem("adorable_cat", "tex/", "adorablecat.atlas", false, 5, 499,
                "fcc", R.drawable
                .banner_cardface_adorable_cat));
        cardFaces.add(new ShopItem("finding_nemo", "tex/", "cardface_finding_nemo.atlas", false,
                0, 0, "fsw", R.drawable
                .banner_cardface_finding_nemo));
        if(newThemeEnabled) {
            cardFaces.add(new ShopItem("dreamy_gir", "tex/", "dreamygirls.atlas", false, 5, 499,
                    "fpg", R.drawable.banner_cardface_dreamy_girl));
            cardFaces.add(new ShopItem("sexylady", "tex/", "sexlady.atlas", false, 5, 499, "fbl",
                    R.drawable.banner_cardface_sexylady));
        } else {
            cardFaces.add(new ShopItem("default_old", "tex/", "cardface.atlas", false, 0, 0,
                    "fcl", R.drawable.banner_cardface_default));
        }
        cardFaces.add(new ShopItem("origami", "tex/", "cardface3.atlas", false, 0, 1500, "ffp",
                R.drawable.banner_cardface_origami));
        cardFaces.add(new ShopItem("cardface_noble", "tex/", "cardface_noble.atlas", false, 30,
                1500, "ffg", R.drawable.banner_cardface_noble_black));
        cardFaces.add(new ShopItem("default", "tex/", "xms.atlas", false, 0, 0, "fcm", R
                .drawable.banner_cardface_merry_christmas));
        // "default_old" again follows "default" under the new theme instead of taking index 2.
        if(newThemeEnabled) {
            cardFaces.add(new ShopItem("default_old", "tex/", "cardface.atlas", false, 0, 0, "fcl", R
                    .drawable.banner_cardface_default));
        }
        cardFaces.add(new ShopItem("doublecolor", "tex/", "cardface6.atlas", false, 0, 1500,
                "cpp", R.drawable.banner_cardface_doublecolor));
        cardFaces.add(new ShopItem("colorful_neon", "tex/", "cardface4.atlas", true, 3, 1800, "fcf",
                R.drawable.banner_cardface_colorful_neon));
    }

    public ThemeDataManager(DataManager dataManager) {
        super(dataManager);
        // Must run first because buildItemLists reads newThemeEnabled, and each init pass below
        // calls get(0) on its list, so the lists must be built before them.
        loadThemeVersion();
        buildItemLists();
        initWallpaperSelection();
        initCardBackSelection();
        initCardFaceSelection();
    }

    /**
     * A stored 1 means the new theme and a stored 2 means the old one. Any other value, including
     * the missing-key default 0, triggers a one-time choice that is written back as 1 or 2, so
     * later launches keep the same catalogue and item positions. The new theme is chosen only when
     * DeviceUtils.isEligible holds and a non-zero install time is stored.
     */
    private void loadThemeVersion() {
        int version = SpHelper.getInstance(MainApp.getAppContext()).getInt("key_theme_version", 0);
        boolean versionKnown = false;
        if (version == 1) {
            newThemeEnabled = true;
            versionKnown = true;
        } else if(version == 2) {
            newThemeEnabled = false;
            versionKnown = true;
        }

        if(!versionKnown) {
            if(DeviceUtils.isEligible(MainApp.getAppContext())
                    && SpHelper.getInstance(MainApp.getAppContext()).getLong("key_install_system_time",
                    0L) != 0) {
                newThemeEnabled = true;
                SpHelper.getInstance(MainApp.getAppContext()).putInt("key_theme_version", 1);
            } else {
                newThemeEnabled = false;
                SpHelper.getInstance(MainApp.getAppContext()).putInt("key_theme_version", 2);
            }
        }
    }

    public boolean isNewThemeEnabled() {
        return newThemeEnabled;
    }

    /**
     * Both keys default to the first item's name, so a fresh install has "adorable_cat" paid and
     * selected. An item counts as paid when its name occurs anywhere in the stored paid string or
     * when it is not for sale. The null check keeps only the first item whose name equals the
     * stored selection; if no item matches, index 0 is selected. The chosen name is written back
     * in both cases.
     */
    private void initWallpaperSelection() {
        String paidNames = prefs.getString("wallpaper_hadpaid_key", wallpapers.get(0).name);
        String selectName = prefs.getString("wallpaper_current_key", wallpapers.get(0).name);
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "initWallpaperData=paidNames==" + paidNames + "--selectName==" + selectName);
        }
        for (ShopItem item : wallpapers) {
            if (paidNames.contains(item.name)) {
                item.setPaid(true);
            }

            if (!item.isForSale()) {
                item.setPaid(true);
            }

            if (selectedWallpaper == null && TextUtils.equals(selectName, item.name)) {
                item.setSelected(true);
                selectedWallpaper = item;
                prefs.putString("wallpaper_current_key", selectedWallpaper.name);
            }
        }
        if (selectedWallpaper == null) {
            selectedWallpaper = wallpapers.get(0);
            selectedWallpaper.setSelected(true);
            prefs.putString("wallpaper_current_key", selectedWallpaper.name);
        }
    }

    /**
     * The name is appended with a ':' separator only when the stored string does not already
     * contain it; for example, paying for "beach" turns "adorable_cat" into "adorable_cat:beach".
     * The item's flag is set even when nothing is written.
     */
    public void markWallpaperPaid(final ShopItem item) {
        item.setPaid(true);
        String paidNames = prefs.getString("wallpaper_hadpaid_key", wallpapers.get(0).name);
        if (!paidNames.contains(item.name)) {
            paidNames += ":" + item.name;
            prefs.putString("wallpaper_hadpaid_key", paidNames);
        }
    }

    public List<ShopItem> getWallpapers() {
        return wallpapers;
    }

    /**
     * The wand packs of the shop's props tab: the magic store's two packs, from A/B config 15 or
     * its defaults.
     */
    public List<ShopItem> getProps() {
        MagicABBean config = AbTestManager.getInstance().getConfig(15, MagicABBean.class);
        if (config == null) {
            config = MagicABBean.createDefault();
        }
        // Fresh items are built on every call, so paid or selected flags set on them are not kept
        // between calls. Each name joins "magic" with the pack value, so a value of 3 gives
        // "magic3".
        List<ShopItem> props = new ArrayList<>(2);
        props.add(new ShopItem("magic" + config.oneMagicNum, config.oneMagicNum, config.oneMagicPrice, R.drawable.ico_store_magic_stick));
        props.add(new ShopItem("magic" + config.twoMagicNum, config.twoMagicNum, config.twoMagicPrice, R.drawable.ico_store_magic_stick_3));
        return props;
    }

    /**
     * Maps each of the three setting keys to the selected item's value for "background",
     * "cardback" or "cardface"; any other key, including null, returns null. These are the same
     * key and value pairs the notify methods send, so listeners and callers that poll see matching
     * values.
     */
    public Object getSettingValue(String key) {
        Object result = null;
        if (TextUtils.equals(key, "key_setting_background")) {
            result = selectedWallpaper.getValue("background");
        } else if (TextUtils.equals(key, "key_setting_cardback")) {
            result = selectedCardBack.getValue("cardback");
        } else if (TextUtils.equals(key, "key_setting_cardface")) {
            result = selectedCardFace.getValue("cardface");
        }
        return result;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Reapplying the current item does nothing: no write and no notification. Otherwise applying
     * implies ownership: the item is marked paid, the old selection is cleared, the new name is
     * persisted and the listener is told. The comparison is by reference, so the argument should
     * be an object from getWallpapers, and it must be non-null.
     */
    public void applyWallpaper(final ShopItem select) {
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "applyWallpaper=last=" + selectedWallpaper.toString() + "--select==" + select
                    .toString());
        }
        if (selectedWallpaper != select) {
            markWallpaperPaid(select);
            selectedWallpaper.setSelected(false);
            select.setSelected(true);
            selectedWallpaper = select;
            prefs.putString("wallpaper_current_key", select.name);

            notifyBackground(select);
        }
    }

    /**
     * @param sel          1-wallpaper  2-cardback 3-cardface
     */
    public void selectItem(final String name, final int sel) {
        // An unknown sel or a name that is not found leaves everything unchanged. The list choice
        // matters because names such as "default" and "adorable_cat" occur in all three lists. The
        // first exact name match goes through the matching apply method; for example,
        // selectItem("pink", 2) applies the card back "pink".
        List<ShopItem> temp = null;
        if (sel == 1) {
            temp = wallpapers;
        } else if (sel == 2) {
            temp = cardBacks;
        } else if (sel == 3) {
            temp = cardFaces;
        }
        if (temp != null) {
            ShopItem out = null;
            for (ShopItem item : temp) {
                if (item.name.equals(name)) {
                    out = item;
                    break;
                }
            }
            if (out != null) {
                if (sel == 1) {
                    applyWallpaper(out);
                } else if (sel == 2) {
                    applyCardBack(out);
                } else if (sel == 3) {
                    applyCardFace(out);
                }
            }
        }

    }

    /**
     * Sends the same key and value that getSettingValue returns for the background.
     */
    private void notifyBackground(ShopItem item) {
        if (listener != null) {
            listener.onSettingChanged("key_setting_background", item.getValue("background"));
        }
    }

    /**
     * Same rules as initWallpaperSelection, applied to cardBacks and the card-back keys.
     */
    private void initCardBackSelection() {
        String tempPaidNames = prefs.getString("card_back_hadpaid_key", cardBacks.get(0).name);
        String select = prefs.getString("card_back_current_key", cardBacks.get(0).name);
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "initCradBackData=paidNames==" + tempPaidNames + "--selectName==" + select);
        }
        for (ShopItem item : cardBacks) {
            if (tempPaidNames.contains(item.name)) {
                item.setPaid(true);
            }

            if (!item.isForSale()) {
                item.setPaid(true);
            }

            if (selectedCardBack == null && TextUtils.equals(select, item.name)) {
                item.setSelected(true);
                selectedCardBack = item;
                prefs.putString("card_back_current_key", selectedCardBack.name);
            }

        }

        if (selectedCardBack == null) {
            selectedCardBack = cardBacks.get(0);
            selectedCardBack.setSelected(true);
            prefs.putString("card_back_current_key", selectedCardBack.name);
        }
    }

    /**
     * Same append-if-absent rule as markWallpaperPaid, under the card-back key seeded with the
     * first card back's name.
     */
    public void markCardBackPaid(final ShopItem item) {
        item.setPaid(true);

        String paidNames = prefs.getString("card_back_hadpaid_key", cardBacks.get(0).name);
        if (!paidNames.contains(item.name)) {
            paidNames += ":" + item.name;
            prefs.putString("card_back_hadpaid_key", paidNames);
        }
    }

    public List<ShopItem> getCardBacks() {
        return cardBacks;
    }

    /**
     * Same flow as applyWallpaper: a no-op for the current item; otherwise mark paid, move the
     * selected flag, persist, then notify.
     */
    public void applyCardBack(final ShopItem select) {
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "applyCradBack=last=" + selectedCardBack.toString() + "--select==" + select
                    .toString());
        }
        if (selectedCardBack != select) {
            markCardBackPaid(select);

            selectedCardBack.setSelected(false);
            select.setSelected(true);
            selectedCardBack = select;
            prefs.putString("card_back_current_key", select.name);

            notifyCardBack(select);
        }
    }

    private void notifyCardBack(ShopItem item) {
        if (listener != null) {
            listener.onSettingChanged("key_setting_cardback", item.getValue("cardback"));
        }
    }

    /**
     * Same rules as initWallpaperSelection, applied to cardFaces and the card-face keys.
     */
    private void initCardFaceSelection() {
        String tempPaidNames = prefs.getString("card_face_hadpaid_key", cardFaces.get(0).name);
        String select = prefs.getString("card_face_current_key", cardFaces.get(0).name);
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "initCardFaceData=paidNames==" + tempPaidNames + "--selectName==" + select);
        }
        for (ShopItem item : cardFaces) {
            if (tempPaidNames.contains(item.name)) {
                item.setPaid(true);
            }

            if (!item.isForSale()) {
                item.setPaid(true);
            }

            if (selectedCardFace == null && TextUtils.equals(select, item.name)) {
                item.setSelected(true);
                selectedCardFace = item;
                prefs.putString("card_face_current_key", selectedCardFace.name);
            }
        }

        if (selectedCardFace == null) {
            selectedCardFace = cardFaces.get(0);
            selectedCardFace.setSelected(true);
            prefs.putString("card_face_current_key", selectedCardFace.name);
        }
    }

    /**
     * Same append-if-absent rule as markWallpaperPaid, under the card-face key.
     */
    public void markCardFacePaid(final ShopItem item) {
        item.setPaid(true);

        String paidNames = prefs.getString("card_face_hadpaid_key", cardFaces.get(0).name);
        if (!paidNames.contains(item.name)) {
            paidNames += ":" + item.name;
            prefs.putString("card_face_hadpaid_key", paidNames);
        }
    }

    public List<ShopItem> getCardFaces() {
        return cardFaces;
    }

    /**
     * Same flow as applyWallpaper, ending in notifyCardFace.
     */
    public void applyCardFace(final ShopItem select) {
        if (LogUtils.isEnabled()) {
            LogUtils.log("ThemeDataManager", "applyCardFace=last=" + selectedCardFace.toString() + "--select==" + select
                    .toString());
        }
        if (selectedCardFace != select) {
            markCardFacePaid(select);

            selectedCardFace.setSelected(false);
            select.setSelected(true);
            selectedCardFace = select;
            prefs.putString("card_face_current_key", select.name);

            notifyCardFace(select);
        }
    }

    private void notifyCardFace(ShopItem item) {
        if (listener != null) {
            listener.onSettingChanged("key_setting_cardface", item.getValue("cardface"));
        }
    }

    public List<ShopItem> getTableBackgrounds() {
        return tableBackgrounds;
    }

    public boolean isPromptShown() {
        return prefs.getBoolean("key_theme_prompt_shown", false);
    }

    /**
     * A one-way flag: nothing in this class sets it back to false.
     */
    public void markPromptShown() {
        prefs.putBoolean("key_theme_prompt_shown", true);
    }

    /**
     * The unlock notices of one list: items not owned that a skill level unlocks, with the shown
     * flag each notice left.
     */
    private List<ShopItem> getUnlockNotices(List<ShopItem> items) {
        // Wrapping the stored value in colons makes each lookup an exact name match: stored
        // ":beach:space" becomes "::beach:space:", which contains ":beach:" but not ":bea:".
        String shownNames = ":" + prefs.getString("key_unlock_shown", "") + ":";
        int skillLevel = dataManager.getSkillLevel();
        List<ShopItem> notices = new ArrayList<>();
        for (ShopItem item : items) {
            // This mutates the shared list items, so the unlock and shown flags are also visible
            // through getWallpapers and the other getters. Items already owned are left out of the
            // result.
            if (item.canUnlockByLevel() && !item.isOwned()) {
                item.updateUnlocked(skillLevel);
                item.setShown(shownNames.contains(":" + item.name + ":"));
                notices.add(item);
            }
        }
        return notices;
    }

    public List<ShopItem> getWallpaperNotices() {
        return getUnlockNotices(wallpapers);
    }

    public List<ShopItem> getCardBackNotices() {
        return getUnlockNotices(cardBacks);
    }

    public List<ShopItem> getCardFaceNotices() {
        return getUnlockNotices(cardFaces);
    }

    /**
     * One key serves all three lists, so marking a name shown marks it for every list that holds
     * that name. Each call appends ':' plus the name without a duplicate check, so "" becomes
     * ":beach" and then ":beach:space".
     */
    private void markNoticeShown(ShopItem item) {
        item.setShown(true);
        prefs.putString("key_unlock_shown", prefs.getString("key_unlock_shown", "") + ":" + item.name);
    }

    public void markWallpaperNoticeShown(ShopItem item) {
        markNoticeShown(item);
    }

    public void markCardBackNoticeShown(ShopItem item) {
        markNoticeShown(item);
    }

    public void markCardFaceNoticeShown(ShopItem item) {
        markNoticeShown(item);
    }
}
