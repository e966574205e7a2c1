/*
 * Opens the given store link when the dialog closes, restricted to one app package, and logs a
 * country event when the launch succeeds.
 */
package app.audioread.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class StoreOpenDismissListener implements DialogInterface.OnDismissListener {
    public final ReaderHelper host;
    public final String storeUrl;

    public StoreOpenDismissListener(ReaderHelper host, String storeUrl) {
        this.host = host;
        this.storeUrl = storeUrl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            Uri uri = Uri.parse(this.storeUrl);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            // Limits the intent to the com.android.vending package; if no app there can handle it,
            // startActivity throws and the catch shows an error toast instead.
            intent.setPackage("com.android.vending");
            this.host.context.startActivity(intent);
            // Logged only after startActivity returns, so failed launches are not counted.
            this.host.logCountryEvent("b cl store", "1");
        } catch (Exception e) {
            Toast.makeText(this.host.context, "오류가 있어서 실행할 수 없습니다.\n나중에 다시 시도 부탁드립니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
