/*
 * onCreate wires the back, share and submit buttons, and sharing itself is left to
 * LyricalMainActivity.shareApp. Submit posts the trimmed number through update_contact_api as a
 * JSON object with the single key number. paytmNumber is set in onCreate and read only when submit
 * is tapped.
 */
package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.Retrofit.Send_PayTM;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Share the app, then ask for the reward: the PayTM number goes to the server through preq.php.
 */
public class LyricalShareWinActivity extends Activity {
    EditText paytmNumber;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font setting to the views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * An empty number only shows a toast. Otherwise the server's ResponseMsg, or the failure's
     * message, shows in a toast.
     */
    private void sendNumber() {
        // Trimming makes an entry of only spaces count as empty, and strips the spaces from what
        // is sent.
        String number = paytmNumber.getText().toString().trim();
        if (number.isEmpty()) {
            Toast.makeText(this, "Please enter your PayTM number.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject postParam = new JsonObject();
        postParam.addProperty("number", number);
        Call<Send_PayTM> call = APIClient.getInterface().update_contact_api(postParam);
        // enqueue sends in the background; APIClient posts both callbacks to the main thread, so
        // they can show toasts directly.
        call.enqueue(new Callback<Send_PayTM>() {
            @Override
            public void onFailure(Call<Send_PayTM> call, Throwable e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Send_PayTM> call, Response<Send_PayTM> response) {
                // Retrofit gives a null body for a non-2xx status or an empty reply, and in that
                // case no toast shows at all.
                Send_PayTM answer = response.body();
                if (answer != null) {
                    Toast.makeText(getApplicationContext(), answer.getResponseMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_win_activity);
        paytmNumber = findViewById(R.id.paytm_number);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LyricalMainActivity.shareApp(LyricalShareWinActivity.this);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendNumber();
            }
        });
    }
}
