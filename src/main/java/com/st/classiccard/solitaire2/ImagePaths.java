/*
 * Maps asset keys to file names and gives fixed asset paths under tex/. texturePathFor returns
 * bare file names, and null for any other key name.
 */
package com.st.classiccard.solitaire2;

import com.badlogic.gdx.graphics.Color;
import com.st.classiccard.solitaire2.model.AssetKey;

public class ImagePaths {

	public static String texturePathFor(AssetKey key) {
		String s = null;
		if (key.name.equals("background")) {
			s =  "img_background.jpg";
		} else if(key.name.equals("cardback")) {
			s = "img_cardback.png";
		} else if(key.name.equals("cardface")) {
			s = "cardface.atlas";
		}
		return s;
	}

	public static String basicAtlasPath() {
		return "tex/basic.atlas";
	}

	public static String cardfaceAtlasPath() {
		return "tex/cardface.atlas";

	}

	public static String cardbackPath() {
		return "tex/img_cardback.png";
	}

	public static String backgroundPath() {
		return "tex/img_background.jpg";
	}

	public interface Colors {
		/**
		 * The int is read as RGBA8888, so 0xff gives zero red, green and blue with full alpha.
		 */
		public final Color black = new Color(0xff);
	}
}
