/*
 * Bottom sheet shop with three horizontal rows of theme items (card faces, card backs and
 * wallpapers), built from the theme manager's lists. Each item view carries its ShopItem as its
 * tag and its row number as its view id, so one click handler can tell the rows apart. That
 * handler applies an unlocked item or shows a level prompt for a locked one. A SelectionHolder per
 * row tracks the highlighted view. Taps on the root area close the sheet, and closing logs the
 * tapped items and, after any item tap, the three final selections.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.ThemeDataManager;
import com.st.classiccard.solitaire.shop.model.ShopItem;
import com.st.classiccard.solitaire.view.ScrollViewCustom;

import java.util.List;

public class ThemeShopDialog extends BaseDialog implements View.OnClickListener {

    private SelectionHolder faceSelection = new SelectionHolder();
    private SelectionHolder backSelection = new SelectionHolder();
    private SelectionHolder wallpaperSelection = new SelectionHolder();
    private int itemMargin;
    private int itemMarginMiddle;
    /**
     * Set by any item tap, locked or not; only then does dismiss log the final selections.
     */
    private boolean purchased;
    /**
     * The statIds of every tapped item, each followed by a comma, repeats included, for example
     * a,b,a,.
     */
    private String clickedIds = new String();
    private String purchasedIds = new String();
    private String lockFormat;
    private ThemeDataManager themeStore;
    private Activity activity;
    private View rootView;
    private int menuPaddingBottom;

    public ThemeShopDialog(Activity context, final ViewGroup menuContainerView) {
        super(context, R.style.Dialog_Fullscreen);
        activity = context;
        final Window window = getWindow();
        // Full width, wrap height and bottom gravity place the dialog as a sheet along the foot of
        // the screen; zero decor padding lets it reach both edges.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        setContentView(R.layout.layout_dialog_theme);
        rootView = findViewById(R.id.root_view);
        // onClick matches the root's id to dismiss, so taps that reach the root itself rather than
        // an item close the shop.
        rootView.setOnClickListener(this);

        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());

        setCanceledOnTouchOutside(true);
        layoutArrow();
        setupSections();
        SolitaireAnalytics.logRaw("solitaire_shop");

        applyRootPadding(menuContainerView);
    }

    private void applyRootPadding(final ViewGroup menuContainerView) {
        menuPaddingBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.menu_dialog_margin_b);
        rootView.setPadding(0, 0, 0, menuPaddingBottom);
    }

    private void layoutArrow() {
        final View arrowView = findViewById(R.id.arrow_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width and left margin are both a fifth of the screen width; on a 1080 px screen that is
        // 216 px each, so the arrow spans 216 to 432 px.
        params.width = params.leftMargin = screenWidth / 5; //arrow width,also its left margin,ensure its centering
        arrowView.setLayoutParams(params);
    }

    private void setupSections() {
        lockFormat = getContext().getString(R.string.magic_theme_dialog_lock_format);
        itemMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.store_theme_magin);
        itemMarginMiddle = getContext().getResources().getDimensionPixelOffset(R.dimen.store_theme_magin_middle);
        themeStore = DataManager.getInstance().getThemeManager();
        // the last argument becomes the item views' id: 0 card face, 1 card back, 2 wallpaper
        setupSection(themeStore.getCardFaces(), (ViewGroup) findViewById(R.id.cardface_root_view), R.string.card_face, faceSelection, 0);
        setupSection(themeStore.getCardBacks(), (ViewGroup) findViewById(R.id.cardback_root_view), R.string.card_back, backSelection, 1);
        setupSection(themeStore.getWallpapers(), (ViewGroup) findViewById(R.id.wallpaper_root_view), R.string.wallpaper, wallpaperSelection, 2);
    }

    /**
     * Builds one row: an item view per ShopItem with its lock state and edge margins, then the
     * edge-arrow listener and a scroll to the selected item. The holder must be empty on entry,
     * since it only takes a view while its selectedView is null.
     */
    private void setupSection(List<ShopItem> items, final ViewGroup root, int titleId, SelectionHolder holder, int tag) {
        final int itemsSize = items.size();
        int i;
        int selectedIndex = 0;
        final LinearLayout contentContainer = (LinearLayout) root.findViewById(R.id.content_container);
        final View leftDirectionView = root.findViewById(R.id.left_direction_view);
        final View rightDirectionView = root.findViewById(R.id.right_direction_view);
        final ScrollViewCustom scrollView = (ScrollViewCustom) root.findViewById(R.id.scrollview);
        ((TextView) root.findViewById(R.id.tab_title_tv)).setText(titleId);
        for (i = 0; i < itemsSize; i++) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.theme_dialog_image_layout, contentContainer, false);
            ImageView imageView = (ImageView) layout.findViewById(com.facebook.ads.R.id.image);
            ImageView lockView = (ImageView) layout.findViewById(R.id.lock_image);
            ShopItem item = items.get(i);
            imageView.setImageResource(item.getImageRes());
            layout.setSelected(item.selected);
            // Only the first item flagged as selected is tracked as the row's selection.
            if (holder.selectedView == null && item.selected) {
                holder.selectedView = layout;
                selectedIndex = i;
            }
            if (item.isUnlocked()) {
                layout.setBackgroundResource(R.drawable.theme_store_item_selector);
            } else if (item.canUnlockByLevel() && DataManager.getInstance().getSkillLevel() >= item.getUnlockLevel()) {
                item.setUnlocked(true);
                layout.setBackgroundResource(R.drawable.theme_store_item_selector);
            } else {
                lockView.setVisibility(View.VISIBLE);
            }
            contentContainer.addView(layout);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The first item gets the outer margin on its left and the last gets it on its right;
            // every other item gets the middle gap on its right, so three items lay out as
            // itemMargin A mid B mid C itemMargin.
            lp.leftMargin = i == 0 ? itemMargin : 0;
            lp.rightMargin = i == itemsSize - 1 ? itemMargin : itemMarginMiddle;
            layout.setLayoutParams(lp);
            layout.setTag(item);
            // The row number used as the view id is what onClick switches on, next to the case for
            // R.id.root_view.
            layout.setId(tag);
            layout.setOnClickListener(this);
        }
        scrollView.setOnEdgeListener(new ArrowVisibilityListener(this, leftDirectionView, rightDirectionView));

        // Brings the selected item into view as the shop opens; index 0 is used when no item is
        // flagged as selected.
        scrollView.scrollToIndex(selectedIndex, 2);
    }

    /**
     * The prompt shows the required level formatted into the lock string, and its button closes
     * only the prompt.
     */
    private void showUnlockPrompt(int unlockLevel) {
        final RewardsDialog dialog = new RewardsDialog(activity, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setIconVisibility(View.VISIBLE);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setDescText(String.format(lockFormat, unlockLevel));
        dialog.setLeftButton(R.string.btn_ok, new DismissClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(final View clickView) {
        ShopItem data = null;
        switch (clickView.getId()) {
            case R.id.root_view:
                this.dismiss();
                break;
            case 0:
                purchased = true;
                data = (ShopItem) clickView.getTag();
                // Unlocked: the highlight moves from the held view to the tapped one and the item
                // is applied. Locked: the level prompt opens and the selection stays.
                if (data.isUnlocked()) {
                    faceSelection.selectedView.setSelected(false);
                    clickView.setSelected(true);
                    clickView.findViewById(R.id.lock_image).setVisibility(View.GONE);
                    themeStore.applyCardFace(data);
                    faceSelection.selectedView = clickView;
                } else {
                    showUnlockPrompt(data.getUnlockLevel());
                }
                break;
            case 1:
                purchased = true;
                data = (ShopItem) clickView.getTag();
                if (data.isUnlocked()) {
                    backSelection.selectedView.setSelected(false);
                    clickView.setSelected(true);
                    themeStore.applyCardBack(data);
                    backSelection.selectedView = clickView;
                } else {
                    showUnlockPrompt(data.getUnlockLevel());
                }
                break;
            case 2:
                purchased = true;
                data = (ShopItem) clickView.getTag();
                if (data.isUnlocked()) {
                    wallpaperSelection.selectedView.setSelected(false);
                    clickView.setSelected(true);
                    themeStore.applyWallpaper(data);
                    wallpaperSelection.selectedView = clickView;
                } else {
                    showUnlockPrompt(data.getUnlockLevel());
                }
                break;
        }

        //report to analytics
        if (data != null) {
            // Any item tap is recorded, whether applied or locked; root taps leave data null and
            // add nothing.
            clickedIds += data.statId;
            clickedIds += ",";
        }
    }

    @Override
    public void dismiss() {
        // Logging runs after the window closes; the held views' tags give the final face, back and
        // wallpaper statIds, joined as f,b,w without a trailing comma.
        super.dismiss();
        if (purchased) {
            ShopItem cardFaceItem = (ShopItem) faceSelection.selectedView.getTag();
            purchasedIds += cardFaceItem.statId;
            purchasedIds += ",";
            ShopItem cardBackItem = (ShopItem) backSelection.selectedView.getTag();
            purchasedIds += cardBackItem.statId;
            purchasedIds += ",";
            ShopItem wallpaperItem = (ShopItem) wallpaperSelection.selectedView.getTag();
            purchasedIds += wallpaperItem.statId;
            SolitaireAnalytics.logTheme(clickedIds, purchasedIds);
        }
    }

    private class SelectionHolder {
        /**
         * The selected item view of one row, set in setupSection and replaced on each successful
         * tap.
         */
        View selectedView;
    }
}
