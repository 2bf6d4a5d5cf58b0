/*
 * Turns a recognised spoken command into screen navigation. showPopUp opens a dialog that listens
 * for Turkish speech, shows the best match and hands that text to speechRec on a new instance
 * built with the same context. speechRec chooses a module method from the first word, and several
 * module methods then choose a screen by keywords found anywhere in the phrase. Digits in the
 * phrase are gathered by extractNumber and, when present, sent to the started screen as the
 * "speechIslemNo" string extra. Most module methods store the intent they launch in the shared
 * field i, replacing whatever the constructor was given.
 */
package com.dorrimex.fonethbysweb.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatActivity;
import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatIstekActivity;
import com.dorrimex.fonethbysweb.ui.Activity.AnamnezBilgileriActivity;
import com.dorrimex.fonethbysweb.ui.Activity.AnamnezEkleActivity;
import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;
import com.dorrimex.fonethbysweb.ui.Activity.DiyabetBilgileriActivity;
import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuActivity;
import com.dorrimex.fonethbysweb.ui.Activity.EhuOnayActivity;
import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniActivity;
import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlem1Activity;
import com.dorrimex.fonethbysweb.ui.Activity.HemsireIsListesiActivity;
import com.dorrimex.fonethbysweb.ui.Activity.HemsirelikActivity;
import com.dorrimex.fonethbysweb.ui.Activity.KlinikActivity;
import com.dorrimex.fonethbysweb.ui.Activity.KlinikDoktorNotlariActivity;
import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari1Activity;
import com.dorrimex.fonethbysweb.ui.Activity.LaboratuvarTetkikActivity;
import com.dorrimex.fonethbysweb.ui.Activity.OdaBilgileriActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PersonelIzinFormActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PersonelPerformansActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PersonelSicilBilgisiActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikActivity;
import com.dorrimex.fonethbysweb.ui.Activity.ReceteListesiActivity;
import com.dorrimex.fonethbysweb.ui.Activity.TedaviUygulamaActivity;
import com.dorrimex.fonethbysweb.ui.Activity.YatakBilgileriActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DiyabetBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EhuOnayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlanu131ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireIsListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsirelikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LaboratuvarTetkikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.OdaBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelIzinFormActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelPerformansActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelSicilBilgisiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.ReceteListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YatakBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment.UserProfile;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Used as a plain helper object: every screen launch and the dialog go through the context field,
 * so it must be built with a context able to start activities and host an AlertDialog.
 */
public class getSpeechRecognizer extends RootAppCombatActivity {
    public Context context;
    /**
     * Holds the intent most recently launched by a module method; profilModulu uses a local intent
     * instead and leaves this field unchanged.
     */
    public Intent i;

    public String ParentClass;
    /**
     * speechRec returns menuAd, which starts as an empty string. altMenuModul sets menuAdiAlt to
     * "Doktor Notları" for doctor-note phrases, and that branch starts no screen.
     */
    String menuAd = "", menuAdiAlt;

    /**
     * Each field below that the module methods assign receives an instance of the matching
     * ...ActivityJava subclass only so that getClass() yields the class to target; the instance
     * itself is never started or shown.
     */
    AmeliyatIstekActivity ameliyatIstekActivity;
    KlinikActivity klinikActivity;
    AmeliyatActivity ameliyatActivity;
    ReceteListesiActivity receteListesiActivity;
    TedaviUygulamaActivity tedaviUygulamaActivity;
    OdaBilgileriActivity odaBilgileriActivity;
    YatakBilgileriActivity yatakBilgileriActivity;
    PersonelSicilBilgisiActivity personelSicilBilgisiActivity;
    PersonelPerformansActivity personelPerformansActivity;
    PersonelIzinFormActivity personelIzinFormActivity;
    HemsirelikActivity hemsirelikActivity;
    HemsireGozlem1Activity hemsireGozlem1Activity;
    HemsireBakimPlaniActivity hemsireBakimPlaniActivity;
    HemsireIsListesiActivity hemsireIsListesiActivity;
    EhuOnayActivity ehuOnayActivity;
    PoliklinikActivity poliklinikActivity;
    DiyabetBilgileriActivity diyabetBilgileriActivity;
    AnamnezEkleActivity anamnezEkleActivity;
    AnamnezBilgileriActivity anamnezBilgileriActivity;
    AnesteziGuvenlikFormuActivity anesteziGuvenlikFormuActivity;
    LaboratuvarTetkikActivity laboratuvarTetkikActivity;
    KlinikDoktorNotlariActivity klinikDoktorNotlariActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    DogumBildirimFormuActivity dogumBildirimFormuActivity;

    /**
     * The intent argument may be null, as showPopUp passes, because module methods build a fresh
     * intent before launching anything.
     */
    public getSpeechRecognizer(Context context, Intent intent) {
        this.context = context;
        this.i = intent;
    }

    // Routes a spoken command to a module by its first word
    public String speechRec(String ServisName) {
        // Splitting on single spaces makes the whole phrase the first token when it has no space,
        // and the switch compares case-sensitively. So "klinik 12" goes to klinikModul, while
        // "Klinik 12" falls to the default branch. An empty phrase yields one empty token and also
        // reaches the default branch.
        String[] tokens = ServisName.split(" ");

        // Several spoken synonyms share a module: "klinik" and "yatan", "hemşire" and
        // "hemşirelik", "poliklinik" and "Ayaktan", "enfeksiyon" and "ehu".
        switch (tokens[0]) {
            case "klinik":
                klinikModul(ServisName);
                break;

            case "yatan":
                klinikModul(ServisName);
                break;

            case "laboratuvar":
                laboratuvarModul(ServisName);
                break;

            case "tedavi":
                tedaviUygulamaModul(ServisName);
                break;

            case "personel":
                personelModul(ServisName);
                break;

            case "poliklinik":
                poliklinikModul(ServisName);
                break;

            case "hemşire":
                hemsirelikModul(ServisName);
                break;

            case "ameliyat":
                ameliyatModul(ServisName);
                break;

            case "yatak":
                yatakbilgileriModul(ServisName);
                break;

            case "oda":
                odaBilgileriModul(ServisName);
                break;

            case "hemşirelik":
                hemsirelikModul(ServisName);
                break;

            case "reçete":
                receteModulu(ServisName);
                break;

            case "Ayaktan":
                poliklinikModul(ServisName);
                break;

            case "Profil":
                profilModulu(ServisName);
                break;

            case "enfeksiyon":
                ehuOnayModul(ServisName);
                break;

            case "ehu":
                ehuOnayModul(ServisName);
                break;

            // These four words are recognised but start nothing; listing them keeps such phrases
            // out of the keyword search in altMenuModul.
            case "Çıkış":
                break;

            case "Duyurular":
                break;

            case "konsültasyon":
                break;

            case "İstatistik":
                break;

            // Reached when the first word names no module, for example "doktor notları" or "hasta
            // diyabet bilgileri", so altMenuModul searches for keywords anywhere in the phrase.
            default:
                altMenuModul(ServisName);
                break;
        }
        // The module methods in this class do not assign menuAd, so the value returned is whatever
        // the field holds, initially an empty string.
        return menuAd;
    }

    /**
     * Keeps every digit of the string in its original order and drops all other characters. For
     * example, "klinik 12 3" gives "123", and a phrase without digits gives "". The module methods
     * treat "" as "no number spoken". Character.isDigit also accepts non-ASCII digit characters.
     */
    public static String extractNumber(final String str) {
        str.replaceAll(" ", "");
        if (str == null || str.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Starts KlinikActivityJava. When the phrase contains digits they go along as "speechIslemNo";
     * for example, "yatan hasta 45" sends "45". Most of the module methods below repeat this
     * pattern for their own screen.
     */
    public void klinikModul(String str) {
        klinikActivity = new KlinikActivityJava();

        // extractNumber runs twice on the same input, once for this test and once for the extra
        // value, and both calls return the same string.
        if (!extractNumber(str).equals("")) {
            i = new Intent(context, klinikActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, klinikActivity.getClass());
            context.startActivity(i);
        }

    }

    /**
     * Ignores the phrase and opens UserProfile; any digits spoken are dropped.
     */
    public void profilModulu(String str) {
        Intent intent = new Intent(context, UserProfile.class);
        context.startActivity(intent);
    }

    /**
     * Opens the room screen with no extra, so a spoken number is not passed on.
     */
    public void odaBilgileriModul(String str) {
        odaBilgileriActivity = new OdaBilgileriActivityJava();

        i = new Intent(context, odaBilgileriActivity.getClass());
        context.startActivity(i);

    }

    /**
     * Same number-or-plain launch as klinikModul, aimed at LaboratuvarTetkikActivityJava.
     */
    public void laboratuvarModul(String str) {
        laboratuvarTetkikActivity = new LaboratuvarTetkikActivityJava();

        if (!extractNumber(str).equals("")) {
            i = new Intent(context, laboratuvarTetkikActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, laboratuvarTetkikActivity.getClass());
            context.startActivity(i);
        }
    }

    public void poliklinikModul(String str) {
        poliklinikActivity = new PoliklinikActivityJava();

        if (!extractNumber(str).equals("")) {
            i = new Intent(context, poliklinikActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, poliklinikActivity.getClass());
            context.startActivity(i);
        }

    }

    /**
     * Keywords are checked in the order gözlem, iş, bakım, and the first match wins. A phrase
     * containing both "gözlem" and "bakım" therefore opens the observation screen. contains is a
     * substring test, so "iş" also matches inside longer words such as "giriş". Any other nurse
     * phrase opens HemsirelikActivityJava.
     */
    public void hemsirelikModul(String str) {

        if (str.contains("gözlem")) {
            hemsireGozlem1Activity = new HemsireGozlem1ActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, hemsireGozlem1Activity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, hemsireGozlem1Activity.getClass());
                context.startActivity(i);
            }

        } else if (str.contains("iş")) {
            hemsireIsListesiActivity = new HemsireIsListesiActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, hemsireIsListesiActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, hemsireIsListesiActivity.getClass());
                context.startActivity(i);
            }

        } else if (str.contains("bakım")) {
            // The field's declared type is HemsireBakimPlaniActivity, but the class actually
            // launched is HemsireBakimPlanu131ActivityJava.
            hemsireBakimPlaniActivity = new HemsireBakimPlanu131ActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, hemsireBakimPlaniActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, hemsireBakimPlaniActivity.getClass());
                context.startActivity(i);
            }

        } else {
            hemsirelikActivity = new HemsirelikActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, hemsirelikActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, hemsirelikActivity.getClass());
                context.startActivity(i);
            }
        }
    }

    /**
     * Checks sicil, performans and izin in that order, and the first match wins. A personnel
     * phrase containing none of them starts no screen and leaves i unchanged.
     */
    public void personelModul(String str) {
        if (str.contains("sicil")) {
            personelSicilBilgisiActivity = new PersonelSicilBilgisiActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, personelSicilBilgisiActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, personelSicilBilgisiActivity.getClass());
                context.startActivity(i);
            }

        } else if (str.contains("performans")) {
            personelPerformansActivity = new PersonelPerformansActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, personelPerformansActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, personelPerformansActivity.getClass());
                context.startActivity(i);
            }

        }
        else if (str.contains("izin")) {
            personelIzinFormActivity = new PersonelIzinFormActivityJava();

            if (!extractNumber(str).equals("")) {
                i = new Intent(context, personelIzinFormActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, personelIzinFormActivity.getClass());
                context.startActivity(i);
            }

        }

    }

    /**
     * Reached for both "enfeksiyon" and "ehu". The phrase, digits included, is not passed to the
     * screen.
     */
    public void ehuOnayModul(String str) {

        ehuOnayActivity = new EhuOnayActivityJava();
        i = new Intent(context, ehuOnayActivity.getClass());
        context.startActivity(i);

    }

    public void yatakbilgileriModul(String str) {

        yatakBilgileriActivity = new YatakBilgileriActivityJava();
        // The bed screen reads "odaNo" ("" leaves the room number open).
        i = new Intent(context, yatakBilgileriActivity.getClass()).putExtra("odaNo", "");
        context.startActivity(i);

    }

    /**
     * Same number-or-plain launch as klinikModul, aimed at TedaviUygulamaActivityJava.
     */
    public void tedaviUygulamaModul(String str) {

        tedaviUygulamaActivity = new TedaviUygulamaActivityJava();

        if (!extractNumber(str).equals("")) {
            i = new Intent(context, tedaviUygulamaActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, tedaviUygulamaActivity.getClass());
            context.startActivity(i);
        }
    }

    /**
     * Reached only from speechRec's default branch, after the first word has matched no module.
     * The doctor-note test comes first, and it needs both "doktor" and "not" somewhere in the
     * phrase. "ameliyat" is found anywhere, so "acil ameliyat 7" opens the surgery screen with
     * "7". A phrase matching no branch starts nothing.
     */
    public void altMenuModul(String str) {

        if (str.contains("doktor") && str.contains("not")) {
            menuAdiAlt = "Doktor Notları";
        } else if (str.contains("diyabet")) {
            diyabetBilgileriActivity = new DiyabetBilgileriActivityJava();

            i = new Intent(context, diyabetBilgileriActivity.getClass());
            context.startActivity(i);

        } else if (str.contains("ameliyat")) {
            ameliyatActivity = new AmeliyatActivityJava();
            if (!extractNumber(str).equals("")) {
                i = new Intent(context, ameliyatActivity.getClass());
                i.putExtra("speechIslemNo", extractNumber(str));
                context.startActivity(i);
            } else {
                i = new Intent(context, ameliyatActivity.getClass());
                context.startActivity(i);
            }
        }
    }

    /**
     * Same number-or-plain launch as klinikModul, aimed at ReceteListesiActivityJava.
     */
    public void receteModulu(String str) {

        receteListesiActivity = new ReceteListesiActivityJava();

        if (!extractNumber(str).equals("")) {
            i = new Intent(context, receteListesiActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, receteListesiActivity.getClass());
            context.startActivity(i);
        }
    }

    /**
     * Used when "ameliyat" is the first word; altMenuModul covers the same screen when the word
     * appears later in the phrase.
     */
    public void ameliyatModul(String str) {
        ameliyatActivity = new AmeliyatActivityJava();

        if (!extractNumber(str).equals("")) {
            i = new Intent(context, ameliyatActivity.getClass());
            i.putExtra("speechIslemNo", extractNumber(str));
            context.startActivity(i);
        } else {
            i = new Intent(context, ameliyatActivity.getClass());
            context.startActivity(i);
        }
    }

    /**
     * SpeechRecognizer calls belong on the main thread, so call this from the UI thread. Listening
     * starts right away, and the dialog closes after an error or shortly after a result.
     */
    public void showPopUp() {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_speech_reg, null);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        final EditText textView = (EditText) customView.findViewById(R.id.editText);
        final ImageButton cancel = (ImageButton) customView.findViewById(R.id.button);
        // buttonTint is the image that pulses with the input level; editText shows the recognised
        // text.
        final ImageButton imageButton = (ImageButton) customView.findViewById(R.id.buttonTint);

        mBuilder.setView(customView);
        final AlertDialog dialog = mBuilder.create();
        // The resting scale is captured once, before listening starts, so each level update sets
        // the scale relative to it rather than adding to the previous value.
        float baseScaleX = imageButton.getScaleX();
        float baseScaleY = imageButton.getScaleY();

        final SpeechRecognizer mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        // Destroying the recognizer on every dismissal releases it however the dialog closes:
        // after an error, after the result timer fires or when the user closes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mSpeechRecognizer.destroy();
            }
        });
        // Requests free-form Turkish recognition. Partial results are requested, but
        // onPartialResults does nothing, so only final results lead to navigation.
        final Intent mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr-TR");
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "tr-TR");
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);


        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {


                // Scale the tint button with the input level
                imageButton.setScaleX(baseScaleX + (rmsdB / 25));
                // With a resting scale of 1.0, a level of 10 dB gives 1.0 + 10/25 = 1.4; negative
                // levels shrink the button below its resting size.
                imageButton.setScaleY(baseScaleY + (rmsdB / 25));

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error) {
                // Any recognition error closes the dialog without routing anything.
                dialog.dismiss();

            }

            @Override
            public void onResults(Bundle bundle) {
                //getting all the matches
                ArrayList<String> matches = bundle
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                //displaying the first match
                if (matches != null) {
                    // The first entry is the recognizer's top candidate for what was said.
                    textView.setText(matches.get(0));
                }

                // Dismissal waits 500 ms so the recognised text stays visible briefly. The timer
                // cancels itself inside its single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        dialog.dismiss();
                    }
                }, 500);
                textView.setText(matches.get(0).toString());

                // Routing happens at once on a new instance with the same context and a null
                // intent, while the dismissal is still pending; the started screen opens over the
                // closing dialog.
                getSpeechRecognizer getSpeechRecognizer = new getSpeechRecognizer(context, null);
                getSpeechRecognizer.speechRec(textView.getText().toString());
            }

            @Override
            public void onPartialResults(Bundle partialResults) {


            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Listening starts before the dialog is shown, and the text box is cleared and given the
        // prompt hint.
        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        textView.setText("");
        textView.setHint("bir komut söyleyin...");
        dialog.show();
    }

    /**
     * Reads no state and returns an empty string.
     */
    public String anaMenuModul() {

        return "";
    }


}
