/*
 * Supplies the shop's four tabs to a ViewPager: wallpapers, card backs, card faces and props, in
 * that order. getItem builds a new fragment for a position and getPageTitle gives its localized
 * tab label. The two switches must stay in the same order, and getCount must match their number of
 * cases.
 */
package com.st.classiccard.solitaire.shop;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.funcard.klondike.solitaire.R;

public class ShopPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public ShopPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // Each case creates a new fragment; FragmentPagerAdapter calls getItem only when it has no
        // stored fragment for that position.
        switch (position){
            case 0:
                fragment = WallpaperFragment.newInstance();
                break;
            case 1:
                fragment = CardBackFragment.newInstance();
                break;
            case 2:
                fragment = CardFaceFragment.newInstance();
                break;
            case 3:
                fragment = PropShopFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Limits the pager to positions 0 to 3, the only ones getItem handles.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle;
        switch (position){
            case 0:
                pageTitle = context.getResources().getText(R.string.shop_wallpaper);
                break;
            case 1:
                pageTitle = context.getResources().getText(R.string.shop_card_back);
                break;
            case 2:
                pageTitle = context.getResources().getText(R.string.shop_card_face);
                break;
            case 3:
                pageTitle = context.getResources().getText(R.string.shop_prop);
                break;
            // Positions outside 0 to 3 use the base class title.
            default:
                pageTitle = super.getPageTitle(position);
        }
        return pageTitle;
    }
}
