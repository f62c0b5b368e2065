/*
 * Lets the user pick one of three starter themes from a swipeable pager and applies the matching
 * wallpaper, card face and card back when the dialog closes. The first three items of each theme
 * list are paired by index, so page i stands for wallpaper i, card face i and card back i. A
 * page-change listener keeps the current page, its highlight, the indicators and a log of visited
 * pages up to date for dismiss.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.ThemeDataManager;
import com.st.classiccard.solitaire.shop.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeChooseDialog extends BaseDialog {

    /**
     * Set by StartClickListener just before dismiss, so the log tells a start press apart from any
     * other close.
     */
    boolean startClicked;
    private List<View> pageViews = new ArrayList<>(pageCount);
    private List<ShopItem> wallpapers = new ArrayList<>(pageCount);
    private List<ShopItem> cardBacks = new ArrayList<>(pageCount);
    private List<ShopItem> cardFaces = new ArrayList<>(pageCount);
    /**
     * The page whose themes dismiss saves; setup moves it from 0 to 1.
     */
    private int currentPage;
    public static int pageCount = 3;
    private View[] indicators = new View[3];
    /**
     * Each newly visited page number followed by a colon, in first-visit order; opening on page 1,
     * then visiting 0 and 1 again gives 1:0:.
     */
    private StringBuilder visitedPages = new StringBuilder();
    private ThemeDataManager themeStore;
    private int[] previewIds;

    public ThemeChooseDialog(Activity context, ThemeDataManager themeStore) {
        super(context, R.style.TransparentDialog);

        this.themeStore = themeStore;

        setContentView(R.layout.layout_dialog_theme_choose);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPreviewIds();
        // loadThemes and loadPreviewIds must run before setupPager, which reads wallpapers.get(i)
        // and previewIds[i].
        loadThemes();
        setupPager();

        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());
    }

    private void loadPreviewIds() {
        if (DataManager.getInstance().getThemeManager().isNewThemeEnabled()) {
            previewIds = new int[]{R.drawable.img_card_preview_3, R.drawable.img_card_preview_1, R.drawable.img_card_preview_2};
        } else {
            previewIds = new int[]{R.drawable.img_card_preview_3, R.drawable.img_card_preview_1, R.drawable.img_card_preview_4};
        }
    }

    private void setupPager() {
        indicators[0] = findViewById(R.id.indicator1);
        indicators[1] = findViewById(R.id.indicator2);
        indicators[2] = findViewById(R.id.indicator3);

        final ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        int pageWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.theme_choose_dialog_width);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Side padding centres one page on the screen and leaves room for its neighbours to peek
        // in; a 1080 px screen with an 800 px page gives 140 px per side.
        int padding = (screenWidth - pageWidth) / 2;
        pager.setPadding(padding, 0, padding, 0);
        pager.setOffscreenPageLimit(2);
        pager.setPageTransformer(false, new ZoomPageTransformer(getContext()));

        // margin between pages
        int marginPixels = getContext().getResources().getDimensionPixelOffset(R.dimen.theme_choose_dialog_magin);
        // Padding minus the margin dimension becomes the gap between pages; 140 px padding and a
        // 20 px margin give 120 px.
        pager.setPageMargin(padding - marginPixels);

        for (int i = 0; i < pageCount; i++) {
            View pageView = LayoutInflater.from(getContext()).inflate(R.layout.theme_choose_item_layout, null);
            ImageView themeIv = (ImageView) pageView.findViewById(R.id.theme_img);
            Glide.with(getContext()).load(wallpapers.get(i).getImageRes()).into(themeIv);
            ImageView previewIv = (ImageView) pageView.findViewById(R.id.theme_icom);
            previewIv.setImageResource(previewIds[i]);
            pageViews.add(pageView);
        }
        pager.setAdapter(new ThemePagerAdapter());

        PageChangeListener pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);

        // Called by hand so the middle page's highlight, indicator and visit are recorded during
        // setup; it first clears the highlight of page 0, the starting currentPage.
        pageChangeListener.onPageSelected(1);
        pager.setCurrentItem(1);
        findViewById(R.id.start_tv).setOnClickListener(new StartClickListener(this));
    }

    @Override
    public void dismiss() {
        // Each name goes with the type code this code uses for it: 1 for wallpaper, 3 for card
        // face and 2 for card back, all taken at the same page index.
        themeStore.selectItem(wallpapers.get(currentPage).name, 1);
        themeStore.selectItem(cardFaces.get(currentPage).name, 3);
        themeStore.selectItem(cardBacks.get(currentPage).name, 2);
        SolitaireAnalytics.logCustomThemeChoose(startClicked, wallpapers.get(currentPage).name, visitedPages.toString());
        super.dismiss();
    }

    private void highlightIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setSelected(i == position);
        }
    }

    private void loadThemes() {
        // Each of the three lists must hold at least three items, or get throws.
        ThemeDataManager themeStore = DataManager.getInstance().getThemeManager();
        wallpapers.add(themeStore.getWallpapers().get(0));
        wallpapers.add(themeStore.getWallpapers().get(1));
        wallpapers.add(themeStore.getWallpapers().get(2));

        cardBacks.add(themeStore.getCardBacks().get(0));
        cardBacks.add(themeStore.getCardBacks().get(1));
        cardBacks.add(themeStore.getCardBacks().get(2));

        cardFaces.add(themeStore.getCardFaces().get(0));
        cardFaces.add(themeStore.getCardFaces().get(1));
        cardFaces.add(themeStore.getCardFaces().get(2));
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            pageViews.get(currentPage).findViewById(R.id.bg_view).setSelected(false);
            pageViews.get(position).findViewById(R.id.bg_view).setSelected(true);
            currentPage = position;
            highlightIndicator(currentPage);
            // Positions are single digits, so the substring test adds each page only once.
            if (!visitedPages.toString().contains("" + position)) {
                visitedPages.append("" + position).append(":");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    private class ThemePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Shrinks each page and pulls it towards the centre in proportion to how far its centre lies
     * from the pager's centre.
     */
    private class ZoomPageTransformer implements ViewPager.PageTransformer {

        /**
         * 控制缩小间距
         */
        private int maxOffset;
        private ViewPager pager;

        public ZoomPageTransformer(Context context) {
            // 180 dp in pixels, scaled by s to give each page's shift.
            maxOffset = dpToPx(context, 180.0f);
        }

        @Override
        public void transformPage(View view, float v) {

            if (pager == null) {

                // The pager is taken from the first page passed in, since transformPage receives
                // only pages.
                pager = (ViewPager) view.getParent();

            }

            //view的中心点在viewpager中的位置

            float leftInScreen = view.getLeft() - pager.getScrollX()

                    + view.getMeasuredWidth() / 2 - pager.getMeasuredWidth() / 2;

            // s is the centre offset as a fraction of the pager width, times 0.2; a page centred
            // one pager width to the right gets s 0.2, scale 0.8 and a shift of 0.2 times
            // maxOffset to the left.
            float s = 0.2f * leftInScreen / pager.getMeasuredWidth();

            float scale = 1 - Math.abs(s);

            //当scale满足:0 < scale <1
            if (scale > 0) {

                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationX(-s * maxOffset);

            }
        }

        /**
         * 将dp转换为px
         */

        private int dpToPx(Context context, float dp) {

            float density = context.getResources().getDisplayMetrics().density;

            // Adding 0.5 before the cast rounds to the nearest pixel; 180 dp at density 2.625 is
            // 472.5, which becomes 473.
            return (int) (dp * density + 0.5f);

        }

    }
}
