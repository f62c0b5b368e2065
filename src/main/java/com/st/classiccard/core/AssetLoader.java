/*
 * Loads game resources in two ways: sounds and music are queued on an AssetManager, loaded
 * together by finishLoading and then fetched by path, while atlases and textures are built
 * directly from internal or external files.
 */
package com.st.classiccard.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.st.classiccard.util.Log2;

/**
 * 资源加载器
 */

public class AssetLoader {

    private AssetManager assetManager;

    public AssetLoader() {
        assetManager = new AssetManager();
    }

    public void finishLoading(){
        // Blocks until every queued asset is loaded, so getSound and getMusic work only for paths
        // queued before this call.
        assetManager.finishLoading();
    }

    public void loadSound(String path) {
        assetManager.load(path, Sound.class);
    }

    public void loadMusic(String path) {
        assetManager.load(path, Music.class);
    }

    public Sound getSound(String path) {
        return assetManager.get(path, Sound.class);
    }

    public Music getMusic(String path) {
        return assetManager.get(path, Music.class);
    }

    public TextureAtlas loadAtlas(boolean isInternal, String path) {
        TextureAtlas textureAtlas = null;
        if (path != null) {
            try {
                FileHandle fileHandle = resolveHandle(isInternal, path);
                if (fileHandle != null) {
                    textureAtlas = new TextureAtlas(fileHandle);
                }
            } catch (Throwable e) {
                // Any failure is logged and the method returns null, so callers must handle a null
                // atlas.
                Log2.log("error", e.getMessage());
            }
        }
        return textureAtlas;
    }

    public TextureRegion loadTexture(boolean isInternal, String path) {
        TextureRegion textureRegion = null;

        FileHandle fileHandle = resolveHandle(isInternal, path);
        if (fileHandle != null) {
            // The texture is built outside the AssetManager, so the manager does not free it.
            Texture texture = new Texture(fileHandle);
            textureRegion = new TextureRegion(texture);
            // Returned regions are flipped on the y axis.
            textureRegion.flip(false, true);
        }
        return textureRegion;
    }


    private FileHandle resolveHandle(boolean isInternal, String path) {
        return isInternal ? Gdx.files.internal(path) : Gdx.files.external(path);
    }
}
