/*
 * Dialog fragment that lets the player write a support message and send it through an email app,
 * with device details and a log file attached. When the dialog is created, it first dumps this
 * process's logcat lines into appLog.txt in the external cache and then builds the dialog. The
 * send button is rebound after show so that validation can keep the dialog open. sendSupportEmail
 * builds a mailto URI with an encoded subject and body, and attaches the log file if it exists.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class ContactSupportDialog extends DialogFragment {

    private SharedPreferences preferences;

    /**
     * Appends to the file instead of overwriting it, then clears the log buffer with logcat -c so
     * later calls do not repeat the same lines. All errors are swallowed, so the file is returned
     * even when nothing was written.
     */
    public static File collectAppLog(Context context){
        final File outputFile = new File(context.getExternalCacheDir(), "appLog.txt");
        if(!outputFile.exists()){
            try{
                outputFile.createNewFile();
            }catch(Exception e){e.printStackTrace();}
        }

        Process logcat;
        int myPid = android.os.Process.myPid();
        final StringBuilder log = new StringBuilder();
        try {
            // -d dumps the current buffer and exits, so readLine reaches the end; the threadtime
            // format puts the pid on each line.
            logcat = Runtime.getRuntime().exec("logcat -d -v threadtime *:*");
            BufferedReader br = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                // Filtering Logs for the current application using the PID
                if (line.contains(String.valueOf(myPid))) {
                    log.append(line).append("\n");
                }
            }
            FileWriter out = new FileWriter(outputFile, true);
            out.write(log.toString());
            out.close();

        } catch (Exception e) {
        	
        }
        try{
            Runtime.getRuntime().exec("logcat -c");
        }catch(Exception e){
        	
        }
          	
        return outputFile;
    }

    public static String getDeviceInfo(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // For example, manufacturer "Acme" and model "Acme X1" return just "Acme X1", while model
        // "Z" gives "Acme Z, 33"; the SDK version appears only in the second form.
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model + ", " + sdkVersion;
    }

    private void sendSupportEmail(final EditText editText, File attachment, AlertDialog dialog, View v) {
        try{

            // On empty text, it shows an error on the field and returns, leaving the dialog open.
            if(TextUtils.isEmpty(editText.getText().toString())){
                editText.setError("Please Write something");
                return;
            }
            String body = "App Version: ";

            try {
                // The body begins "App Version: name-code"; if the package lookup fails, that line
                // has no version and no newline.
                body += getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName+"-";
                body+=getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode+"\n";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            body += "Device: " + getDeviceInfo() + "\n";
            body += "\n Explain your problem here: \n\n" + editText.getText().toString() + "\n";

            String subject = "StepyBird Contact Support";
            String to = "support@mail.example";
            // Uri.encode keeps spaces and newlines in the subject and body intact inside the
            // mailto query.
            String uriText = "mailto:" + to +
                    "?subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(body);

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(uriText));
            if(attachment.exists()){
                // Attached as a file URI built directly from the path.
                intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(attachment));
            }
            try {
                startActivity(intent);
            } catch(Exception e){
                if(getActivity() != null){
                    Toast.makeText(getActivity(), "No Application Found for sending mail", Toast.LENGTH_SHORT).show();
                }

            }

            // The dialog is dismissed after the send attempt, whether or not an email app was
            // found.
            dialog.dismiss();

        }catch(Exception e){
        	
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog);
        // The log is collected synchronously while the dialog is being built.
        final File log = collectAppLog(getActivity());
        dialogBuilder.setTitle(R.string.contact);
        dialogBuilder.setCancelable(false);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_contact_us, null);
        final EditText editText = dialogView.findViewById(R.id.issueText);

        // Empty listeners still create the buttons; the positive one is replaced after show, and
        // the negative one keeps its default dismiss.
        dialogBuilder.setPositiveButton("SEND EMAIL", (dialogInterface, i) -> {

        });
        dialogBuilder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {

        });
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Replaced after show() so an empty message keeps the dialog open
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> sendSupportEmail(editText, log, dialog, v));

        return dialog;
    }
}
