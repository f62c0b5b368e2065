/*
 * Process-wide holder of the game's data managers, created lazily on the first getInstance call
 * and backed by one shared preference store. It builds each manager in a fixed order, prepares new
 * rounds from the stored progress and current settings, routes finished and unfinished rounds to
 * score and statistics storage, and fans listener registration out to the settings, theme and wand
 * managers.
 */
package com.st.classiccard.solitaire.data;

import com.snail.utilsdk.PrefsStore;
import com.snail.utilsdk.SpHelper;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.util.DebugLog;

public class DataManager {
    private static final boolean isRelease = !DebugLog.isEnabled();

    /**
     * Object used only as the monitor for getInstance.
     */
    private static Integer lock = new Integer(5);
    private static DataManager instance;

    private PrefsStore prefs;

    private GameSettings settings;
    private ThemeDataManager themeManager;
    private ProgressManager progressManager;
    private ChallengeManager challengeManager;

    private GpReviewsDataManager gpReviewsManager;
    private UpHintData upHintData;
    private GameTimerDataManager gameTimerManager;
    private AttributionData attribution;

    private MagicWandManager wandManager;
    private StatisticsManager statisticsManager;

    public static DataManager getInstance() {
        // Creation happens under the lock so concurrent first calls build a single instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new DataManager();
            }
        }

        return instance;
    }

    private DataManager() {
        this.prefs = SpHelper.getPrefs(MainApp.getInstance());

        // ChallengeManager, MagicWandManager and StatisticsManager extend ManagerBase, which reads
        // the settings and progress manager through the getters in its constructor, so those two
        // fields must be assigned before those managers are built or they would hold null.
        this.settings = new GameSettings(this);
        this.themeManager = new ThemeDataManager(this);
        this.progressManager = new ProgressManager(this);
        this.challengeManager = new ChallengeManager(this);
        this.wandManager = new MagicWandManager(this);

        this.attribution = new AttributionData(this);
        this.gpReviewsManager = new GpReviewsDataManager(this);
        this.gameTimerManager = new GameTimerDataManager(this);

        this.statisticsManager = new StatisticsManager(this);
    }

    public Round getCurrentGame() {
        // Lazily starts a type 5 round when the progress manager holds none; the result is
        // whatever the progress manager holds afterwards.
        if (this.progressManager.getGame() == null) {
            this.prepareGame(5);
        }

        return this.progressManager.getGame();
    }

    public Round prepareGame(int gameType) {
        // Type 5 reuses the stored base score if any and plays mode 1 for draw one, else 2; type 3
        // uses mode 3 with score 0; type 4 scores 0; type 2 reuses a stored base score, e.g. 500
        // stays 500; any other type scores 0 with mode 2.
        int gamePlay = 2;
        int scoreBase;
        if (gameType == 5) {
            if (this.progressManager.hasBaseScore()) {
                scoreBase = this.progressManager.getBaseScore();
                gamePlay = this.progressManager.isDrawOne() ? 1 : 2;
            } else if (this.progressManager.isDrawOne()) {
                scoreBase = 0;
                gamePlay = 1;
            } else {
                scoreBase = 0;
            }
        } else if (gameType == 3) {
            scoreBase = 0;
            gamePlay = 3;
        } else {
            scoreBase = gameType == 4 ? 0 : gameType == 2 && this.progressManager.hasBaseScore() ? this.progressManager.getBaseScore() : 0;
        }

        Round game = this.progressManager.createGame(gamePlay);
        // A round is marked as the first game while the played count is 0 or less.
        if (this.getProgressManager().getPlayedCount() <= 0) {
            game.firstGame = true;
        } else {
            game.firstGame = false;
        }

        game.baseScore = scoreBase;
        // Daily deals take draw and score options from settings but always run without the timer.
        if (gameType == 4) {
            game.setDailyDeal(true);
            game.setDrawOption(this.settings.getDrawOption());
            game.setScoreOption(this.settings.getScoreOption());
            game.setTimerEnabled(false);
        } else if (gameType == 3) {
            // A restored type 3 round keeps its own options; only a fresh one takes them from
            // settings.
            if (!game.isRestored()) {
                game.setDrawOption(this.settings.getDrawOption());
                game.setScoreOption(this.settings.getScoreOption());
                game.setTimerEnabled(this.settings.isTimerEnabled());
            }
        } else {
            game.setDailyDeal(false);
            game.setDrawOption(this.settings.getDrawOption());
            game.setScoreOption(this.settings.getScoreOption());
            game.setTimerEnabled(this.settings.isTimerEnabled());
            game.setHintsEnabled(true);
            game.setUndoEnabled(true);
        }

        // Tells the wand listener the total of stored and reward wands for the new round.
        this.wandManager.syncWandCount();
        return game;
    }

    public ProgressManager getProgressManager() {
        return this.progressManager;
    }

    public GameSettings getSettings() {
        return this.settings;
    }

    public MagicWandManager getWandManager() {
        return this.wandManager;
    }

    public ThemeDataManager getThemeManager() {
        return this.themeManager;
    }

    public ChallengeManager getChallengeManager() {
        return this.challengeManager;
    }

    public GpReviewsDataManager getGpReviewsManager() {
        return this.gpReviewsManager;
    }

    public UpHintData getUpHintData() {
        if (this.upHintData == null) {
            // Built on first request rather than in the constructor.
            this.upHintData = new UpHintData(this);
        }

        return this.upHintData;
    }

    public GameTimerDataManager getGameTimerManager() {
        return this.gameTimerManager;
    }

    public StatisticsManager getStatisticsManager() {
        return this.statisticsManager;
    }

    public void saveFinishedGame() {
        Round game = this.getCurrentGame();
        // Only a won round saves its base score and updates statistics; every round is logged.
        if (game != null) {
            if (game.won) {
                this.getBestStreak();
                this.getLevelLimit();
                this.progressManager.saveBaseScore(game);
                this.statisticsManager.recordGame(game);
            }

            DebugLog.log("DataManager", game.getDebugInfo());
        }

    }

    public void saveUnfinishedGame() {
        Round game = this.getCurrentGame();
        // A round that is not won is recorded in statistics as a loss, which resets the current
        // streak.
        if (game != null && !game.won) {
            this.getCurrentStreak();
            this.progressManager.saveBaseScore(game);
            this.statisticsManager.recordGame(game);
        }

    }

    public void refreshSignDays() {
        this.getLevelLimit();
    }

    public Object getSetting(String key) {
        // Looks in the game settings first and falls back to theme settings; null means neither
        // knows the key.
        Object value = this.settings.getSettingValue(key);
        if (value == null) {
            value = this.themeManager.getSettingValue(key);
        }

        return value;
    }

    public AttributionData getAttribution() {
        return this.attribution;
    }

    public void setListeners(SettingsListener listener) {
        this.themeManager.setListener(listener);
        this.settings.setListener(listener);
    }

    public void setWandListener(SettingsListener listener) {
        this.wandManager.setListener(listener);
    }

    /**
     * Debug bar: 1 sets draw one, 3 draw three.
     */
    public void setGameMode(int mode) {
        // Stores true only when mode is 3, so 1 and any other value store false.
        this.settings.put("key_setting_cardmode", mode == 3);
    }

    public void addWands(int amount) {
        this.wandManager.addWand(amount);
    }

    public int getWandCount() {
        return this.wandManager.getWandCount();
    }

    public int getBestStreak() {
        return this.getProgressManager().getBestStreak();
    }

    public int getCurrentStreak() {
        return this.getProgressManager().getCurrentStreak();
    }

    public int getLevelLimit() {
        return this.getProgressManager().getLevelLimit();
    }

    public int getSkillLevel() {
        return this.getProgressManager().getSkillLevel();
    }

    public void clearListeners() {
        // Passing null to the wand manager makes its notifications no-ops until a new listener is
        // set.
        this.setListeners(null);
        this.setWandListener(null);
    }
}
