/*
 * Shared base for data managers: at construction it keeps the owning DataManager and copies its
 * settings and progress manager references, so these are null unless DataManager assigned them
 * first, and it opens the app's preference store.
 */
package com.st.classiccard.solitaire.data;

import com.snail.utilsdk.PrefsStore;
import com.snail.utilsdk.SpHelper;
import com.st.classiccard.solitaire.MainApp;

public abstract class ManagerBase {
    protected DataManager dataManager;
    protected PrefsStore prefs;
    protected GameSettings settings;
    protected ProgressManager progressManager;

    public ManagerBase(DataManager instance) {
        this.dataManager = instance;
        this.settings = this.dataManager.getSettings();
        this.progressManager = this.dataManager.getProgressManager();
        this.prefs = SpHelper.getPrefs(MainApp.getInstance());
    }
}
