/*
 * Drives the KYC screen through Robolectric. Each test reaches it the way the app does: it logs
 * in, presses the dashboard button and builds KycActivity from the intent that press started, then
 * checks what the screen draws and how its form reacts. Tests that expect the server's status or
 * an upload's result call settle() before asserting, while the offline and typing tests check what
 * is drawn right after setup. Image slots open the chooser only once storage permission is
 * granted, so every pick() here comes after grantStorage().
 */
package com.bribenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bribenia.activity.KycActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import prefs.UserPrefs;

/** The KYC screen as the home tab's KYC button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KycTest extends AppTestCase {

    /**
     * Hidden platform action that Activity.requestPermissions starts its system dialog with;
     * Robolectric records it as a started activity, so tests tell a permission request from the
     * image chooser by this action.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Used to seed kycstatus before the activity is built and to read back the saved Aadhaar
     * number and shop image path after an upload.
     */
    private final UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());

    /** Logs in, opens the dashboard and presses KYC on the home tab; the stored status is drawn, the server's not yet. */
    private KycActivity kyc(String mobile, String pin, String storedStatus) throws InterruptedException {
        dashboard(mobile, pin).findViewById(R.id.call).performClick();
        // The intent the dashboard press started, so the activity gets the same action and extras
        // it gets in the app.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Written after the dashboard is open but before the activity exists, so onCreate already
        // finds it; null leaves the stored value untouched.
        if (storedStatus != null) {
            prefs.put("kycstatus", storedStatus);
        }
        // setup() runs create, start, resume and visible, so the views and any dialog raised while
        // starting exist when this returns.
        return Robolectric.buildActivity(KycActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resource id the thumb's drawable was made from, compared against the green, red and black
     * fingerprint drawables.
     */
    private static int iconOf(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.thumb)).getDrawable()).getCreatedFromResId();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null once the layout's error has been cleared, which the typing test relies on.
     */
    private static CharSequence error(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /** Picks an image for the slot as the system chooser would hand it back. */
    private static void pick(KycActivity kyc, int slot) throws Exception {
        // Storage must already be granted; otherwise this click starts the permission request and
        // the action check below fails.
        kyc.findViewById(slot).performClick();
        Intent chooser = shadowOf(kyc).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // One Uri per slot id, so each slot's registered stream stays separate.
        Uri image = Uri.parse("content://test/image" + slot);
        // Every slot gets the same PNG, read relative to the directory the tests run from.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/kyc/9000000003_front.png"));
        // The supplier makes a new stream for each open, so the activity can read the Uri more
        // than once.
        shadowOf(kyc.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png));
        // Handed back as the chooser's result: RESULT_OK with the Uri as the intent's data.
        shadowOf(kyc).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Granted on the application, so every later permission check in the test passes.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void offlineTheStoredStatusShowsLockedForApproved() throws Exception {
        // A null active network makes the connectivity check report offline.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        KycActivity kyc = kyc("9000000005", "1357", null);
        // The first dialog reports the missing connection, yet the status is still drawn from what
        // is stored.
        assertEquals(kyc.getString(R.string.network_conn), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals("Your KYC is APPROVED", text(kyc, R.id.kyc_status));
        assertEquals(Color.parseColor(AppConstants.COLOR_APPROVED), ((TextView) kyc.findViewById(R.id.kyc_status)).getCurrentTextColor());
        assertEquals(R.drawable.ic_fingerprint_green, iconOf(kyc));
        // An approved status locks the form: the number field is disabled, the slots stop taking
        // clicks and upload is hidden with INVISIBLE, which keeps its space in the layout.
        assertFalse(kyc.findViewById(R.id.input_aadhaarnumber).isEnabled());
        assertFalse(kyc.findViewById(R.id.shop_click).isClickable());
        assertEquals(View.INVISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void theServersStatusIsDrawnRejectedFilledInAndEditable() throws Exception {
        // REQUIRED is seeded first, so the REJECTED drawn after settle() shows the server's reply
        // replacing the stored status, with its reason and the PAN filled in.
        KycActivity kyc = kyc("9000000003", "4321", "REQUIRED");
        settle();
        assertEquals("Your KYC is REJECTED", text(kyc, R.id.kyc_status));
        assertEquals(R.drawable.ic_fingerprint_red, iconOf(kyc));
        assertEquals("The Aadhaar image is not readable", text(kyc, R.id.kyc_reason));
        assertEquals("KIRAN1234K", text(kyc, R.id.input_pan));
        // Unlike approved, rejected leaves the fields enabled, the slots clickable and upload
        // visible.
        assertTrue(kyc.findViewById(R.id.input_pan).isEnabled());
        assertEquals(View.GONE, kyc.findViewById(R.id.shop_hide).getVisibility());
        assertTrue(kyc.findViewById(R.id.shop_click).isClickable());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void requiredLeavesTheFormEditableWithUploadShown() throws Exception {
        // USER with nothing seeded ends as REQUIRED, drawn with the black fingerprint, with the
        // form open and the Aadhaar front slot's placeholder showing.
        KycActivity kyc = kyc(USER, PIN, null);
        settle();
        assertEquals("Your KYC is REQUIRED", text(kyc, R.id.kyc_status));
        assertEquals(R.drawable.ic_fingerprint_black, iconOf(kyc));
        assertTrue(kyc.findViewById(R.id.input_aadhaarnumber).isEnabled());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.aadhaar_front_hide).getVisibility());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void typingValidatesTheNumbersAndEmptyingClearsTheirErrors() throws Exception {
        KycActivity kyc = kyc(USER, PIN, null);
        // Each setText validates at once: four digits are too few for an Aadhaar number, so its
        // error shows.
        type(kyc, R.id.input_aadhaarnumber, "1234");
        assertEquals(kyc.getString(R.string.err_msg_kyc_valid_aadhaar), error(kyc, R.id.input_layout_aadhaar));
        // Emptying the field clears the error instead of reporting it missing; the missing case is
        // left to upload.
        type(kyc, R.id.input_aadhaarnumber, "");
        assertNull(error(kyc, R.id.input_layout_aadhaar));
        // ABCDE12345 fails because a PAN ends in a letter; ABCDE1234F, five letters, four digits
        // and a letter, passes and clears the error.
        type(kyc, R.id.input_pan, "ABCDE12345");
        assertEquals(kyc.getString(R.string.err_msg_kyc_valid_pan), error(kyc, R.id.input_layout_pan));
        type(kyc, R.id.input_pan, "ABCDE1234F");
        assertNull(error(kyc, R.id.input_layout_pan));
    }

    @Test
    public void aSlotAsksForStorageFirstThenPicksAndShowsTheImage() throws Exception {
        KycActivity kyc = kyc(USER, PIN, null);
        // Storage is not granted yet, so the first press starts the system permission request
        // instead of the chooser.
        kyc.findViewById(R.id.profile_click).performClick();
        Intent systemRequest = shadowOf(kyc).getNextStartedActivity();
        assertEquals(REQUEST_PERMISSIONS, systemRequest.getAction());
        // Denying it brings up the dialog titled storage_permission, whose positive button asks
        // again.
        shadowOf(kyc).receiveResult(systemRequest, Activity.RESULT_CANCELED, new Intent());
        assertEquals(kyc.getString(R.string.storage_permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(kyc).getNextStartedActivity().getAction());
        // The second request uses request code 99, and no chooser follows while the permission is
        // still missing.
        assertEquals(99, shadowOf(kyc).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(kyc).getNextStartedActivity());

        // With storage granted the press opens the chooser; cancelling it with no data gives the
        // Task Cancelled toast and leaves the placeholder showing.
        grantStorage();
        kyc.findViewById(R.id.profile_click).performClick();
        Intent chooser = shadowOf(kyc).getNextStartedActivity();
        shadowOf(kyc).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.profile_hide).getVisibility());

        // A real pick hides the placeholder and replaces the slot's default files drawable with
        // the picked image.
        pick(kyc, R.id.profile_click);
        assertEquals(View.GONE, kyc.findViewById(R.id.profile_hide).getVisibility());
        assertTrue(shadowOf(((ImageView) kyc.findViewById(R.id.profile_img)).getDrawable()).getCreatedFromResId() != R.drawable.files);
    }

    @Test
    public void uploadRefusesTheFirstFailingFieldThenSendsAndShowsScreening() throws Exception {
        // Upload checks the form in order and stops at the first failure: empty Aadhaar number,
        // then empty PAN, then each image.
        KycActivity kyc = kyc("9000000004", "2468", null);
        settle();
        kyc.findViewById(R.id.btn_upload).performClick();
        assertEquals(kyc.getString(R.string.err_msg_kyc_aadhaar), error(kyc, R.id.input_layout_aadhaar));
        type(kyc, R.id.input_aadhaarnumber, "987698769876");
        kyc.findViewById(R.id.btn_upload).performClick();
        assertEquals(kyc.getString(R.string.err_msg_kyc_pan), error(kyc, R.id.input_layout_pan));
        type(kyc, R.id.input_pan, "MEENA9876M");
        kyc.findViewById(R.id.btn_upload).performClick();
        // Missing images are reported by toast rather than by a field error.
        assertEquals(kyc.getString(R.string.err_msg_kyc_aadhaar_front_img), ShadowToast.getTextOfLatestToast());

        grantStorage();
        pick(kyc, R.id.aadhaar_front_click);
        pick(kyc, R.id.aadhaar_back_click);
        pick(kyc, R.id.profile_click);
        kyc.findViewById(R.id.btn_upload).performClick();
        // With front, back and profile picked, only the shop slot is empty and the message names
        // the PAN card image, so that slot holds it.
        assertEquals(kyc.getString(R.string.err_msg_kyc_pancard_img), ShadowToast.getTextOfLatestToast());
        pick(kyc, R.id.shop_click);
        kyc.findViewById(R.id.btn_upload).performClick();
        // settle() lets the upload reply arrive before the success dialog and the new status are
        // checked.
        settle();

        SweetAlertDialog success = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("KYC submitted", success.getContentText());
        // After submitting, the status becomes SCREENING and upload is hidden again.
        assertEquals("Your KYC is SCREENING", text(kyc, R.id.kyc_status));
        assertEquals(View.INVISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
        assertEquals("987698769876", prefs.getAadhaarNumber());
        // Requests the stored shop image path over a real connection, so the image server must be
        // up; 200 shows the upload reached it.
        HttpURLConnection stored = (HttpURLConnection) new URL(AppConstants.IMAGE_BASE_URL + prefs.getShopImage()).openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    @Test
    public void refusedRepliesShowTheirMessage() throws Exception {
        KycActivity kyc = kyc(USER, PIN, null);
        for (String status : new String[]{"FAILED", "ERROR", "LOGOUT"}) {
            // Called directly with each refusal status; every one shows its message in a new
            // SweetAlertDialog, read as the latest dialog.
            kyc.onApiResponse(status, "Refused: " + status);
            assertEquals("Refused: " + status, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        }
    }

    @Test
    public void backAndTheToolbarArrowCloseTheScreen() throws Exception {
        KycActivity kyc = kyc(USER, PIN, null);
        // Toolbar has no public getter for its navigation button, so the private field is read by
        // reflection.
        View arrow = ReflectionHelpers.getField(kyc.<Toolbar>findViewById(R.id.toolbar), "mNavButtonView");
        arrow.performClick();
        assertTrue(kyc.isFinishing());
        // Built without the dashboard's intent, showing that back finishes the screen however it
        // was opened.
        KycActivity again = Robolectric.buildActivity(KycActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
