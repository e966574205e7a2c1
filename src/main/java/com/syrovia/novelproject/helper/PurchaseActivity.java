/*
 * Runs the purchase screen: onCreate builds the billing helper, wires the three buttons to
 * listener classes, and owned product IDs are turned into the shared ReaderUtils.isAdLoaded flag.
 * Purchase results come back through onActivityResult, which checks the signature, caches the
 * purchase and then calls handlePurchase. Restoring runs RestoreTask off the main thread and then
 * refreshPurchaseState through restorePurchases. The flag lives in static ReaderUtils fields, so
 * other screens see what this activity sets, and billingProcessor must be assigned in onCreate
 * before any callback or restore dereferences it.
 */
package com.syrovia.novelproject.helper;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.ui.BuyAudioClickListener;
import app.ui.MainRefreshTask;
import app.ui.PurchaseTaskClickListener;
import app.ui.SubscribeClickListener;

import b.b.a.a.a.b_2;
import b.b.a.a.a.c_2;
import b.b.a.a.a.e_2;

import com.syrovia.novelproject.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity implements c_2.c_3 {

    public static final int defaultCode = 0;

    // 버튼들
    public Button restoreButton;        // 구매복원 버튼
    public Button buyProButton;         // 구독 버튼
    public Button buyButton;            // 열람권 구매 버튼

    public AsyncTask restoreTask;       // 구매복원 Task
    public RadioGroup radioGroup;       // 구독 라디오
    public ImageView purchaseImage;     // 구매 화면 이미지

    // 빌링
    public c_2 billingProcessor;

    /**
     * 앱이 구독을 통해 광고 리무브 했는지 상태를 저장
     */
    public void refreshPurchaseState() {
        // The ternary binds loosest, so the whole OR chain is its condition. The chain stops at
        // the first owned product, so later lookups are skipped on that call. With nothing owned,
        // the time test decides: if lastSyncTime is one hour ahead of now, isAdLoaded stays true
        // for that hour.
        long currentGmtTime = System.currentTimeMillis();
        // 보유 상품이 없으면 저장된 시각 이전인지로 판단
        if (hasProduct(billingProcessor.e, "buy_audiobook")
                || hasProduct(billingProcessor.f, "subscribe_12m")
                || hasProduct(billingProcessor.f, "novel1_2007")
                || hasProduct(billingProcessor.f, "novel3_2007")
                || hasProduct(billingProcessor.f, "novel6_2007")
                || hasProduct(billingProcessor.f, "novel12_2007")
                || hasProduct(billingProcessor.e, "removead")
                || currentGmtTime < ReaderUtils.lastSyncTime ? true : false) {
            ReaderUtils.isAdLoaded = true;
        } else {
            ReaderUtils.isAdLoaded = false;
        }
    }

    // 캐시를 갱신한 뒤 상품 보유 여부 확인
    private static boolean hasProduct(b_2 cache, String productId) {
        cache.j();
        return cache.b_4.containsKey(productId);
    }

    /**
     * 결제 완료 시 호출
     *
     * @param productId 구매된 상품 ID
     * @param details   결제 정보
     */
    @SuppressLint("ObsoleteSdkInt")
    public void handlePurchase(String productId, b.b.a.a.a.g_2 details) {
        // Checks run in order: subscriptions, then removead, then buy_audiobook, and the first
        // match picks the toast. If none matches, no toast is shown and isAdLoaded is left
        // unchanged, but the result and the refresh below still happen.
        ReaderUtils.logValue("구매 완료");
        //구글 인앱 결제 시 그에 대한 데이터 갱신 해줌
        if (hasProduct(billingProcessor.f, "subscribe_12m")
                || hasProduct(billingProcessor.f, "novel1_2007")
                || hasProduct(billingProcessor.f, "novel3_2007")
                || hasProduct(billingProcessor.f, "novel6_2007")
                || hasProduct(billingProcessor.f, "novel12_2007")) {
            ReaderUtils.isAdLoaded = true;
            Toast.makeText(this, this.getString(R.string.purchase_sub_ok_toast), Toast.LENGTH_LONG).show();
        } else if (hasProduct(billingProcessor.e, "removead")) {
            ReaderUtils.isAdLoaded = true;
            Toast.makeText(this, this.getString(R.string.purchase_sub_ok_toast), Toast.LENGTH_LONG).show();
        } else if (hasProduct(billingProcessor.e, "buy_audiobook")) {
            Toast.makeText(this, this.getString(R.string.purchase_buy_ok_toast), Toast.LENGTH_LONG).show();
            ReaderUtils.isAdLoaded = true;
        }
        // RESULT_OK is set whichever branch matched, so the caller sees success after every call
        // to this method.
        setResult(RESULT_OK);
        // A new Handler binds to the calling thread's looper, so this must run on a thread that
        // has one. MainRefreshTask.INSTANCE then runs 1500 ms later.
        new Handler().postDelayed(MainRefreshTask.INSTANCE, 1500);
        // 로그 처리
        try {
            // Any exception from the Firebase write is swallowed, so a logging failure cannot
            // interrupt the purchase handling above.
            com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("오됴북 구독 완료").push().setValue("478");
        } catch (Exception e) {
        }
    }

    /**
     * Restore 복원으로 구글 스토어에서 정품 인증 받은 경우에 결제 보유 이력이 있다면
     * 이곳에서 정품 웹소설 유저로 인식시킨다.
     */
    public void restorePurchases() {
        // 주문된 상품 정보를 불러오는 메소드
        refreshPurchaseState();
        // 구독 중인지 아닌지 확인
        if (ReaderUtils.isAdLoaded) {
            // The toast uses the static ReaderUtils.mainActivity rather than this activity. When
            // the refreshed flag is false, nothing is shown and no result is set here.
            Toast.makeText(ReaderUtils.mainActivity, ReaderUtils.mainActivity.getString(R.string.purchase_restore), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
        }
    }

    /**
     * 빌링 오류 시 호출 (Play 응답 코드, 102 서명 불일치, 110 데이터 오류). 구매 상태는 바꾸지 않는다.
     */
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("iabv3", "onBillingError: " + errorCode, error);
        // The code is appended in parentheses after the generic error text, so code 102 ends the
        // message with "(102)".
        Toast.makeText(ReaderUtils.mainActivity, ReaderUtils.mainActivity.getString(R.string.errtoast) + " (" + errorCode + ")", Toast.LENGTH_LONG).show();
    }

    /**
     * 빌링 초기화 완료 시 호출
     */
    public void onBillingInitialized() {
        refreshPurchaseState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 32459 with non-null data sets this to true. Every other result,
        // including 32459 with null data, falls through to the superclass below.
        boolean handled = false;
        // 결제 요청에 대한 결과 처리
        if (requestCode == 32459) {
            if (data == null) {
                Log.e("iabv3", "handleActivityResult: data is null!");
            } else {
                // A missing RESPONSE_CODE extra reads as 0, so with RESULT_OK it counts the same
                // as an explicit success code.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", resultCode, responseCode));
                if (resultCode == RESULT_OK && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        // Passes only when the key string is non-empty and the check returns true.
                        // An exception thrown while checking leaves it false, which is reported as
                        // 102 below.
                        boolean verified = false;
                        try {
                            // 공개키로 서명 검증 (공개키가 없으면 검증 실패)
                            if (!TextUtils.isEmpty(billingProcessor.d)
                                    && a.f.b.b_2.D(productId, billingProcessor.d, purchaseData, dataSignature)) {
                                verified = true;
                            }
                        } catch (Exception e) {
                            // 검증 실패로 처리
                        }
                        if (!verified) {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            billingProcessor.m(102, null);
                        } else {
                            // Because && binds tighter than ||, the purchase is typed "subs" when
                            // the stored value starts with "subs" or when the JSON has an
                            // autoRenewing field, and "inapp" otherwise. For example, a stored
                            // "inapp" value with autoRenewing present in the JSON still gives
                            // "subs".
                            String lastPurchase = billingProcessor.c(billingProcessor.b() + ".purchase.last.v2_6", null);
                            // 구독 상품인지 인앱 상품인지 판별하여 해당 캐시에 저장
                            String purchaseType = !TextUtils.isEmpty(lastPurchase) && lastPurchase.startsWith("subs")
                                    || purchase.has("autoRenewing") ? "subs" : "inapp";
                            (purchaseType.equals("subs") ? billingProcessor.f : billingProcessor.e)
                                    .i(productId, purchaseData, dataSignature);
                            // The cast assumes g holds a PurchaseActivity; any other type throws
                            // ClassCastException, which the outer catch reports as 110. When g is
                            // null, the purchase is cached but no handler runs.
                            if (billingProcessor.g != null) {
                                ((PurchaseActivity) billingProcessor.g).handlePurchase(productId,
                                        new b.b.a.a.a.g_2(new e_2(purchaseData, dataSignature)));
                            }
                        }
                    } catch (Exception e) {
                        // Also reached when purchaseData is null or not valid JSON, or when
                        // productId is missing.
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        billingProcessor.m(110, e);
                    }
                    // Runs after a verified purchase, after a failed signature check and after a
                    // 110 error. It does not run when the result code or response code signals
                    // failure.
                    billingProcessor.n(null);
                } else {
                    billingProcessor.m(responseCode, null);
                }
                // Marked as handled even on error, so the superclass never receives a 32459 result
                // that has data.
                handled = true;
            }
        }
        if (!handled) {
            try {
                super.onActivityResult(requestCode, resultCode, data);
            } catch (NullPointerException e) {
                // Do nothing to resolve an android issue
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // 구독 버튼
        buyProButton = (Button) findViewById(R.id.purchase_btn_buypro);
        // 복원 버튼
        restoreButton = (Button) findViewById(R.id.purchase_btn_restore);
        // 결제 열람권 버튼
        buyButton = (Button) findViewById(R.id.purchase_btn_buypro_buy);

        //빌링 리스너 수신용 빌링프로세서 생성
        this.billingProcessor = new c_2(this, "YOUR_BASE64_LICENSE_KEY", this);
        // e() is called straight after construction, before any button listener that reads
        // billingProcessor is attached.
        this.billingProcessor.e();
        // 구독 복원 버튼 클릭
        restoreButton.setOnClickListener(new PurchaseTaskClickListener(this));
        // 이미지 처리
        purchaseImage = (ImageView) findViewById(R.id.purchase_img);
        // Glide is bound to this activity, so the image request follows the activity's lifecycle.
        com.bumptech.glide.Glide.get(this).requestManagerRetriever.get(this).load(R.drawable.ic_512).into(purchaseImage);
        // 라디오 버튼
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        // 결제 유도 버튼 클릭
        buyProButton.setOnClickListener(new SubscribeClickListener(this));
        // 열람권 구매 버튼 클릭
        buyButton.setOnClickListener(new BuyAudioClickListener(this));
    }

    // 빌링 처리 파괴
    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            // l() runs before super.onDestroy, while the activity is still intact.
            this.billingProcessor.l();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, but the event still goes to super, whose return
        // value is what gets reported.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public static class RestoreTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Held weakly so a running restore does not keep a destroyed activity in memory. Each step
         * re-reads the reference and stops if the activity is gone.
         */
        public final WeakReference<PurchaseActivity> activityRef;

        public RestoreTask(PurchaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PurchaseActivity activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.purchase_restore), Toast.LENGTH_SHORT).show();
            } else {
                // cancel(false) marks the task as cancelled, so AsyncTask delivers onCancelled
                // instead of onPostExecute.
                cancel(false);
            }
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            PurchaseActivity activity = activityRef.get();
            // Calls i() on the background thread and returns its boolean. Null is returned only
            // when the activity has been collected.
            if (activity != null)
                return activity.billingProcessor.i();
            else {
                cancel(false);
                return null;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            PurchaseActivity activity = activityRef.get();

            // A null result does nothing. True refreshes the flag through restorePurchases, and
            // false shows the failure toast.
            if (activity != null && result != null) {
                if (result)
                    activity.restorePurchases();
                else
                    Toast.makeText(activity, activity.getString(R.string.purchase_restore_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
