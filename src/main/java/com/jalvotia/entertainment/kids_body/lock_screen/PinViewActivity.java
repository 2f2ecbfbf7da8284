/*
 * Shows a keypad screen that asks the user to type a randomly generated four-digit number before
 * letting them continue. Both the on-screen guide text and the PinView authenticator are built
 * from the same four digits. On a correct entry, the static nextScreen value picks the follow-up:
 * "settings" opens ActivitySettings and "contact" opens a WhatsApp chat, with a fallback to
 * G.instance.openTelegram(). Any other value does nothing extra, and the screen closes in every
 * case. The typed digits are saved and restored across recreation.
 */
package com.jalvotia.entertainment.kids_body.lock_screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_body.ActivityMain;
import com.jalvotia.entertainment.kids_body.ActivitySettings;
import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.kevalpatel.passcodeview.PinView;
import com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator;
import com.kevalpatel.passcodeview.indicators.CircleIndicator;
import com.kevalpatel.passcodeview.interfaces.AuthenticationListener;
import com.kevalpatel.passcodeview.keys.KeyNamesBuilder;
import com.kevalpatel.passcodeview.keys.RoundKey;

import helper.MathHelper;

public class PinViewActivity extends BaseActivityM {

    public PinView pinView;

    /**
     * Static, so the value is shared by every instance and stays until reassigned. The empty
     * default matches no case in onAuthenticationSuccessful, so success then only closes the
     * screen.
     */
    public static String nextScreen="";
    public TextView guideText;

    public void openWhatsApp() {
        String url = "https://api.whatsapp.com/send?phone=" + ActivityMain.contactPhone;
        try {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // sends control to the Telegram fallback instead of opening the chat URL.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            G.instance.openTelegram();
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_pinview);



        pinView = findViewById(R.id.pattern_view);
        guideText=findViewById(R.id.txtPinGuide);

        // Set random pin
        int p1 = MathHelper.randomInRange(0, 9);
        int p2 = MathHelper.randomInRange(0, 9);
        int p3 = MathHelper.randomInRange(0, 9);
        int p4 = MathHelper.randomInRange(0, 9);
        // The leading empty string makes each + a string concatenation rather than an int
        // addition. For example, digits 3, 0, 7, 1 give "3071", not 11.
        String pin = "" + p1 + p2 + p3 + p4;

        // The guide text embeds the generated number so the user can read it and type it back.
        guideText.setText("\u0639\u062f\u062f " + pin +" \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
        // Store types 4 and 6 replace the text above with an English prompt. It still contains the
        // same pin.
        if(G.storeType==4 || G.storeType==6)guideText.setText("\nEnter the number:\n" + pin);
        // The authenticator gets the same four digits in the same order, so the keypad entry must
        // match the displayed number digit for digit.
        pinView.setPinAuthenticator(new PasscodeViewPinAuthenticator(new int[]{p1, p2, p3, p4}));

        pinView.setKey(new RoundKey.Builder(pinView)
                .setKeyPadding(R.dimen.key_padding)
                .setKeyStrokeColorResource(R.color.white)
                .setKeyStrokeWidth(R.dimen.dim_1dp)
                .setKeyTextColorResource(R.color.white)
                .setKeyTextSize(R.dimen.key_text_size));//Customize border for key button
        pinView.setIndicator(new CircleIndicator.Builder(pinView)
                .setIndicatorRadius(R.dimen.indicator_radius)//Indicator radius
                .setIndicatorFilledColorResource(R.color.white)//Indicator fill color
                .setIndicatorStrokeColorResource(R.color.white)//Indicator stroke color
                .setIndicatorStrokeWidth(R.dimen.dim_1sp));
        pinView.setPinLength(0);
        // Set key labels
        pinView.setKeyNames(new KeyNamesBuilder()
                .setKeyOne(this, R.string.key_1)
                .setKeyTwo(this, R.string.key_2)
                .setKeyThree(this, R.string.key_3)
                .setKeyFour(this, R.string.key_4)
                .setKeyFive(this, R.string.key_5)
                .setKeySix(this, R.string.key_6)
                .setKeySeven(this, R.string.key_7)
                .setKeyEight(this, R.string.key_8)
                .setKeyNine(this, R.string.key_9)
                .setKeyZero(this, R.string.key_0));
        pinView.setTitle("Enter the PIN");


        //Set AuthenticationListener
        pinView.setAuthenticationListener(new AuthenticationListener() {
            @Override
            public void onAuthenticationSuccessful() {
                // Only "settings" and "contact" trigger extra work. Other values fall through to
                // finish().
                switch (nextScreen) {
                    case "settings":
                        // The intent is built from the application context rather than this
                        // activity and carries FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(G.appContext, ActivitySettings.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case "contact":
                        openWhatsApp();
                        break;
                }
                // Runs after every branch, so the lock screen never stays open after a correct
                // entry.
                finish();
            }

            @Override
            public void onAuthenticationFailed() {

            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the "current_pin" key written in onSaveInstanceState. onCreate has already run on
        // recreation, so the restored digits are now checked against a freshly generated pin.
        pinView.setCurrentTypedPin(savedInstanceState.getIntArray("current_pin"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putIntArray("current_pin", pinView.getCurrentTypedPin());
        super.onSaveInstanceState(outState);
    }


}
