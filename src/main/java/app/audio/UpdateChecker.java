/*
 * Listens to a Firebase Realtime Database value and prompts the user to update the app. It reads
 * the noverlVersion and novelCheckUpdate children. When the flag is the text "true" and the
 * version differs from the literal in this class, it shows an alert. Any dismissal of that alert
 * opens the store listing through an intent bound to the com.android.vending package. Cancellation
 * is ignored.
 */
package app.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import androidx.appcompat.app.AlertController;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

public class UpdateChecker implements com.google.firebase.database.ValueEventListener {

    private final ChapterLoader loader;

    public UpdateChecker(ChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError param) {

    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot param) {
        // 버전 업데이트 체크
        String latestVersion = param.child("noverlVersion").getValue().toString();

        // Both children must be present, since toString() is called on each getValue() result.
        String checkUpdate = param.child("novelCheckUpdate").getValue().toString();
        ReaderUtils.logValue("1.526"
                + " / " + checkUpdate + " / " + latestVersion);
        // The flag is compared as text, so only exactly "true" turns the check on; "TRUE" does
        // not.
        if (checkUpdate.equals("true")) {

            // Any difference triggers the alert, not only a newer version: "1.525" would also show
            // it.
            if (!"1.526".equals(latestVersion)) {
                try{
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loader.activity);
                    // 업데이트 문구 출력

                    builder.P.mTitle = loader.activity.getString(R.string.recent_update_title);
                    final String updateMessage = loader.activity.getString(R.string.recent_update_message);
                    // Title, message and button are written straight into the builder's
                    // AlertParams P instead of through setter methods.
                    AlertController.AlertParams params = builder.P;
                    params.mMessage = updateMessage;
                    // 확인 버튼 클릭시 설정
                    DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };

                    params.mPositiveButtonText = "OK";
                    // The OK listener does nothing. The redirect comes from the dismiss listener,
                    // which runs for every way the dialog closes, OK included.
                    params.mPositiveButtonListener = okClick;
                    Dialog dialog = builder.create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                            // setPackage restricts the VIEW intent to the com.android.vending app.
                            intent.setPackage("com.android.vending");
                            loader.activity.startActivity(intent);
                        }
                    });
                    // A BadTokenException from show() is caught and ignored, so no prompt appears.
                    dialog.show();
                } catch (WindowManager.BadTokenException ignored){
                }
            }
        }
    }
}
