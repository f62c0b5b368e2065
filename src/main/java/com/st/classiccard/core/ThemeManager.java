/*
 * Loads and holds the textures and font the card table draws with, and swaps them when a theme
 * setting changes. The constructor reads the saved card-face, card-back and background keys from
 * the data store, loads the fixed UI regions and the font, then the card-face atlas and the two
 * single textures. onSettingChanged reloads the asset for one of those three keys, then tells the
 * listeners registered for that key through addListener. Most fixed regions and all card faces are
 * flipped vertically, so drawing code works in a y-down space.
 */
package com.st.classiccard.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.util.Log2;
import com.st.classiccard.solitaire2.ImagePaths;
import com.st.classiccard.solitaire2.model.AssetKey;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeManager implements SettingsListener
{
	private TextureAtlas atlas;
	private TextureRegion foundationRegion;
	private TextureRegion refreshRegion;
	private TextureRegion noRefreshRegion;
	private TextureRegion stackBgRegion;
	private TextureRegion statusBgRegion;
	private TextureRegion hintHighlightRegion;
	private TextureRegion cardBackRegion;
	private TextureRegion backgroundRegion;
	private TextureRegion magicWandRegion;
	public BitmapFont font;
	
	private AssetLoader assetLoader;
	
	private ArrayList<TextureRegion> cardFaceRegions;
	
	/**
	 * Listeners per setting key; a key's list is created on its first addListener and later only
	 * emptied by clearListeners, never removed.
	 */
	private HashMap<String, ArrayList<SettingsListener>> listeners;
	
	/**
	 * Read once at construction, so changing the log switch later has no effect on this instance.
	 */
	private boolean debugEnabled;
	
	private GameApp app;
	
	public ThemeManager(GameApp app)
	{
		debugEnabled=Log2.isEnabled();
		listeners=new HashMap<String, ArrayList<SettingsListener>>();
		cardFaceRegions=new ArrayList<TextureRegion>();
		this.app=app;
		assetLoader=app.getAssetLoader();
		
		// Any of these may be null when nothing is stored; each loader then falls back to the
		// default path from ImagePaths.
		AssetKey cardFaceKey=(AssetKey) this.app.getDataStore().get("key_setting_cardface");
		AssetKey cardBackKey=(AssetKey) this.app.getDataStore().get("key_setting_cardback");
		AssetKey backgroundKey=(AssetKey) this.app.getDataStore().get("key_setting_background");
		
		// Fixed UI regions and the font come from the basic atlas and do not depend on any
		// setting.
		loadRegions();
		loadAtlas(cardFaceKey);
		backgroundRegion=loadBackgroundRegion(backgroundKey);
		cardBackRegion=loadCardBackRegion(cardBackKey);
	
	}

	public void addListener(String key,SettingsListener listener)
	{
		ArrayList<SettingsListener> ls=listeners.get(key);
		if(ls==null)
		{
			
			ls=new ArrayList<SettingsListener>();
			listeners.put(key, ls);
		}
		ls.add(listener);
	}
	
	/**
	 * Empties each key's list but keeps the key, so a later addListener for the same key reuses
	 * the list.
	 */
	public void clearListeners()
	{
		for(String key:listeners.keySet())
		{
			ArrayList<SettingsListener> ls=listeners.get(key);
			ls.clear();
		}
	}
	
	public void reset()
	{
		
		clearListeners();
	}
	
	/**
	 * Loads the card-face atlas for the key, or the default atlas for a null key, and rebuilds
	 * cardFaceRegions; the previous atlas is disposed only once a new one has loaded, so a failed
	 * load keeps the old atlas.
	 */
	private void loadAtlas(AssetKey key)
	{
		TextureAtlas newAtlas=null;
		if(key==null)
		{
			newAtlas = assetLoader.loadAtlas(true, ImagePaths.cardfaceAtlasPath());
		}else
		{
			newAtlas=assetLoader.loadAtlas(key.internal, key.path());
		}
		cardFaceRegions.clear();
		if(newAtlas!=null)
		{
			if(atlas!=null)atlas.dispose();
			atlas=newAtlas;
		}
		// Builds 52 entries in rank-major order, index = i*4 plus the letter's position a to d;
		// for example index 0 is "a1", 5 is "b2" and 51 is "d13".
		for (int i=0;i<13;i++) {
			//add card face regions 
			cardFaceRegions.add(atlas.findRegion("a"+(i+1)));
			cardFaceRegions.add(atlas.findRegion("b"+(i+1)));
			cardFaceRegions.add(atlas.findRegion("c"+(i+1)));
			cardFaceRegions.add(atlas.findRegion("d"+(i+1)));
		}
		// Flipped vertically to match the font's negative y scale set in loadRegions; regions of an
		// atlas read again are flipped already.
		if(newAtlas!=null)
		for(int i=0;i<cardFaceRegions.size();i++)
			cardFaceRegions.get(i).flip(false, true);
	}
	/**
	 * A null key, or a load that returns null, falls back to the default card-back path.
	 */
	private TextureRegion loadCardBackRegion(AssetKey key)
	{
		TextureRegion cardBackRegion;
		if(key==null)
		{
			cardBackRegion=assetLoader.loadTexture(true, ImagePaths.cardbackPath()) ;
		}else
		{
			cardBackRegion= assetLoader.loadTexture(key.internal, key.path());
			if(cardBackRegion==null)
				cardBackRegion=assetLoader.loadTexture(true, ImagePaths.cardbackPath());
		}
		return cardBackRegion;
	}
	/**
	 * Same fallback rule as the card back: a null key or a null load result uses the default
	 * background path.
	 */
	private TextureRegion loadBackgroundRegion(AssetKey key)
	{
		TextureRegion bgRegion;
		if(key==null)
		{
			bgRegion= assetLoader.loadTexture(true, ImagePaths.backgroundPath()) ;
		}else
		{
			bgRegion=assetLoader.loadTexture(key.internal, key.path());
			if(bgRegion==null)
				bgRegion=assetLoader.loadTexture(true, ImagePaths.backgroundPath());
		}
		return bgRegion;
	}
	
	/**
	 * Regions come from the basic atlas; the hint highlight and status background are the only
	 * ones left unflipped.
	 */
	private void loadRegions()
	{
		TextureAtlas atlas = assetLoader.loadAtlas(true, ImagePaths.basicAtlasPath());
		stackBgRegion=atlas.findRegion("img_stack_bg");
		stackBgRegion.flip(false, true);
		foundationRegion = atlas.findRegion("img_foundation_bg");
		foundationRegion.flip(false, true);
		refreshRegion=atlas.findRegion("img_refresh");
		refreshRegion.flip(false, true);
		noRefreshRegion=atlas.findRegion("img_no_refresh");
		noRefreshRegion.flip(false, true);
		hintHighlightRegion=atlas.findRegion("img_hint_highlight");
		statusBgRegion=atlas.findRegion("img_status_bg");
		magicWandRegion=atlas.findRegion("img_magicwand");
		magicWandRegion.flip(false, true);
		
		// Font drawn white at 0.9 alpha.
		font=new BitmapFont(Gdx.files.internal("font/font.fnt"));
		font.setColor(1f, 1f, 1f, 0.9f);
		font.getData().setScale(1,-1);
		
	}
	public TextureRegion getCardBackRegion()
	{
		return cardBackRegion;
	}
	
	/**
	 * Index follows the layout built in loadAtlas, 0 to 51; any other index makes ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public TextureRegion getCardRegion(int index)
	{
		return cardFaceRegions.get(index);
	}
	
	public TextureRegion getFoundationRegion()
	{
		return foundationRegion;
	}
	public TextureRegion getStackBgRegion()
	{
		return stackBgRegion;
	}
	
	public TextureRegion getRefreshRegion()
	{
		return refreshRegion;
	}
	public TextureRegion getNoRefreshRegion()
	{
		return noRefreshRegion;
	}
	/**
	 * Returns the same region as getStackBgRegion.
	 */
	public TextureRegion getStackRegion()
	{
		return stackBgRegion;
	}
	public TextureRegion getBackgroundRegion()
	{
		return backgroundRegion;
	}
	
	public BitmapFont getFont()
	{
		return font;
	}

	/**
	 * A null value is ignored, and an unknown key returns before listeners are told or anything is
	 * logged. Listeners receive null instead of the new key, so they read the reloaded asset
	 * through this manager's getters.
	 */
	@Override
	public void onSettingChanged(String key, Object newKey) 
	{
		if(newKey!=null)
		{
			if(key.equals("key_setting_background"))
			{
				backgroundRegion=loadBackgroundRegion((AssetKey)newKey);
			}
			else if(key.equals("key_setting_cardback"))
			{
				cardBackRegion=loadCardBackRegion((AssetKey)newKey);
				
			}else if(key.equals("key_setting_cardface"))
			{
				loadAtlas((AssetKey)newKey);
			}else return;
			ArrayList<SettingsListener> ls=listeners.get(key);
			if(ls!=null)
			for(SettingsListener l:ls)
			{
				l.onSettingChanged(key, null);
			}
			if(debugEnabled)Log2.log("ThemeManager", "onSettingsChange-key:"+newKey);
		}
	}
	public TextureRegion getStatusBgRegion() {
		return statusBgRegion;
	}
	public TextureRegion getHintHighlightRegion() 
	{
		return hintHighlightRegion;
	}
	public TextureRegion getMagicWandRegion() 
	{
		return magicWandRegion;
	}
}
