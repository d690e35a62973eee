/*
 * Shows a GameExitView as the whole screen and reacts to its callback. Confirming the exit brings
 * GameOpenActivity to the front; cancelling finishes this activity and returns to the previous
 * screen. Pressing back clears the static "more game" prompt flag before the default back handling
 * runs. When the activity is destroyed, the view's splash is released.
 */
package cn.telvebex.gamebilling.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.view.GameExitView;

/**
 * 最终确认页
 */
public class GameExitFinalActivity extends Activity {

    private GameExitView mGameExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameExit = new GameExitView(this, true, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                Intent intent = new Intent(GameExitFinalActivity.this, GameOpenActivity.class);
                // CLEAR_TOP makes Android close the activities above a running GameOpenActivity in
                // the task, including this one, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onCancelExit() {
                finish();
            }
        });
        setContentView(mGameExit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreate has assigned the view.
        if (mGameExit != null) mGameExit.destroySplash();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is reset only for the back key, and the event is still passed on so that the
        // default back behaviour finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) GameExitView.setMoreGameAsk(false);
        return super.onKeyDown(keyCode, event);
    }

}
