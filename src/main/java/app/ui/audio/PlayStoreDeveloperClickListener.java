/*
 * Shows a one-button alert on the main controller's context. When the alert is dismissed,
 * StoreOpenDismissListener receives a store developer-page address. The listener holds no state,
 * so one static instance is shared.
 */
package app.ui.audio;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.audioread.ui.DismissClickListener;
import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.StoreOpenDismissListener;

import java.util.Objects;

public final class PlayStoreDeveloperClickListener implements View.OnClickListener {
    /**
     * Stateless, so a single shared instance is enough; DutchAudioFragment attaches it directly.
     */
    public static final PlayStoreDeveloperClickListener instance = new PlayStoreDeveloperClickListener();

    @Override
    public final void onClick(View view) {
        ReaderHelper mainController = ReaderUtils.mainActivity.mainController;
        Objects.requireNonNull(mainController);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainController.context);
            // The message and positive button are written straight into the builder's AlertParams
            // before create() builds the dialog from them.
            AlertController.AlertParams params = builder.P;
            params.mMessage = "플레이 스토어로 이동합니다.";
            DismissClickListener listener = new DismissClickListener(mainController);
            params.mPositiveButtonText = "Ok";
            params.mPositiveButtonListener = listener;
            Dialog dialog = builder.create();
            dialog.setOnDismissListener(new StoreOpenDismissListener(mainController, "https://play.google.com/store/apps/developer?id=example_developer"));
            dialog.show();
        } catch (WindowManager.BadTokenException | ActivityNotFoundException e) {
            Toast.makeText(mainController.context, "오류가 있어서 실행할 수 없습니다.\n나중에 다시 시도 부탁드립니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
