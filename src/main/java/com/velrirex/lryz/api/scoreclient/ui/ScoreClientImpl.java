/*
 * Implements ScoreClientApi on top of a Leaderboard store. The constructor reads the saved local
 * user name (default "me"), sets the provider authority from the app package, initializes the
 * provider, and then creates the Leaderboard and the achievement data. Each submitted score is
 * stamped with the current local user name before it reaches the store, and the mode-name and
 * flush calls pass straight through to it. Screen colors and game info are only held here for
 * callers to read back.
 */
package com.velrirex.lryz.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrirex.lryz.api.scoreclient.ScoreClientProvider;
import com.velrirex.lryz.api.scoreclient.data.AchievementData;
import com.velrirex.lryz.api.scoreclient.data.Leaderboard;
import com.velrirex.lryz.api.scoreclient.model.UserScore;
import com.velrirex.lryz.api.scoreclient.provider.ProviderConfig;

final class ScoreClientImpl implements ScoreClientApi
{
    private GameInfo gameInfo;
    private ScreenColors screenColors;
    private AchievementData achievementData;
    private final Context context;
    private Leaderboard scoreStore;
    private String localUserName;
    
    ScoreClientImpl(final Context context) {
        gameInfo = null;
        screenColors = null;
        this.context = context;
        // The same preferences file and key are written by setLocalUserName, so a name saved
        // earlier is restored here.
        final SharedPreferences scoreClientPrefs = context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        localUserName = scoreClientPrefs.getString("local_user_name", "me");
        final String appPackage = String.valueOf(context.getPackageName());
        // The authority is the package name plus ".ScoreClient", for example org.sample.game
        // becomes org.sample.game.ScoreClient, and it is assigned before the provider is
        // initialized and the store is created.
        ProviderConfig.authority = new StringBuilder(appPackage).append(".ScoreClient").toString();
        ScoreClientProvider.init();
        scoreStore = new Leaderboard(this.context);
        this.achievementData = new AchievementData(this.context);
    }
    
    public final AchievementData getAchievementData() {
        return achievementData;
    }
    
    @Override
    public final int submitScore(final double score, final Integer mode) {
        UserScore userScore;
        // A null mode uses the single-argument UserScore constructor, and any given mode is passed
        // through unchanged.
        if (mode == null) {
            userScore = new UserScore(score);
        } else {
            userScore = new UserScore(score, mode);
        }
        // The name is read at submit time, so after setLocalUserName every later submission
        // carries the new name.
        userScore.setName(localUserName);
        return scoreStore.submit(userScore);
    }
    
    @Override
    public final String getLocalUserName() {
        return localUserName;
    }
    
    @Override
    public final void setModeName(final int mode, final String name) {
        scoreStore.setModeName(mode, name);
    }
    
    public final GameInfo getGameInfo() {
        return gameInfo;
    }
    
    public final Leaderboard getScoreStore() {
        return scoreStore;
    }
    
    @Override
    public final void setScreenColors(final ScreenColors screenColors) {
        this.screenColors = screenColors;
    }
    
    /**
     * The field is updated first and then persisted under the key the constructor reads; commit
     * writes synchronously on the calling thread.
     */
    @Override
    public final void setLocalUserName(final String localUserName2) {
        this.localUserName = localUserName2;
        final SharedPreferences preferences = context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("local_user_name", localUserName);
        editor.commit();
    }
    
    public final ScreenColors getScreenColors() {
        return screenColors;
    }
    
    @Override
    public final void setModeNames(final String[] modeNames) {
        scoreStore.setModeNames(modeNames);
    }
    
    @Override
    public final void flushPending() {
        scoreStore.flush();
    }
}
