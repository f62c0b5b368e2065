package com.st.classiccard.solitaire2;

import com.badlogic.gdx.Gdx;

public interface Layout {

	public interface Metrics {
		/**
		 * Interface fields are static, so these are read once when the interface is first used;
		 * later window resizes are not reflected.
		 */
		public final float screenWidth = Gdx.graphics.getWidth();
		public final float screenHeight = Gdx.graphics.getHeight();
		// screen height expressed in units of a 1080-wide layout
		public final float cardScale = screenHeight
				/ (screenWidth / 1080.0f);
	}
}
