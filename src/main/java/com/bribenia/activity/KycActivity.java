/*
 * Shows the user's KYC state and lets them send an Aadhaar number, a PAN number and four gallery
 * images for review. On start it draws the state cached in UserPrefs, then asks for a fresh state
 * through LoginManager. Replies to that request and to the KycManager submit both arrive in
 * onApiResponse, which either redraws from UserPrefs or fetches again. Tapping an image tile
 * checks storage permission and opens ImagePicker with request code 101 to 104. onActivityResult
 * then keeps the chosen picture in the matching Bitmap field, which the upload button validates,
 * encodes and sends in one parameter map.
 */
package com.bribenia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import requestmanager.KycManager;
import app.login.LoginManager;

import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;

import com.bribenia.R;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import cn.pedant.SweetAlert.SweetAlertDialog;
import crash.CrashLogger;

import imageutils.ImageUtils;

import validation.Validator;

import prefs.UserPrefs;

import imageloader.ImageLoader;

import listener.ResponseListener;
import listener.SessionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the four image tiles and the upload button. It is also the
 * ResponseListener handed to both network managers, so every server reply for this screen ends in
 * onApiResponse.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to CrashLogger.log before each recorded exception, so crash reports name this screen.
     */
    private final static String TAG = KycActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate; the SweetAlert and Fancy dialogs, toasts and permission
     * checks are built from it.
     */
    private Context context;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private UserPrefs userPrefs;
    private AppSettings appSettings;
    /**
     * Created in onCreate and made non-cancellable there; only submitKyc shows it, and
     * onApiResponse hides it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds this activity and is handed to LoginManager and KycManager, so both kinds of reply
     * reach onApiResponse.
     */
    private ResponseListener callback;


    private ImageView thumbImage;
    private TextView statusText, reasonText;
    private TextInputLayout aadhaarLayout, panLayout;
    private EditText aadhaarInput, panInput;

    /**
     * Each stays null until a pick succeeds in onActivityResult; the image validators treat null
     * as not chosen. Server images drawn by showKycStatus never fill these fields, so in the
     * REJECTED state all four must be picked again before upload passes validation.
     */
    private Bitmap aadhaarFrontBitmap = null,
            aadhaarBackBitmap = null,
            profileBitmap = null,
            shopBitmap = null;

    /**
     * Each view shows either a freshly picked image or the stored image loaded from IMAGE_BASE_URL
     * plus its saved path.
     */
    private ImageView aadhaarFrontImage,
            aadhaarBackImage,
            profileImage,
            shopImage;

    /**
     * Read from AppConstants.SESSION_LISTENER in onCreate and may be null, so onApiResponse checks
     * it before use.
     */
    private SessionListener statusUpdater;

    /**
     * Returns true only when both write and read storage are granted. Otherwise it asks for both
     * under request code 99 and returns false at once, without waiting for the user's answer, so
     * the tile must be tapped again after granting.
     */
    boolean ensureStoragePermission() {
        try {
            int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both missing-permission branches ask for the same pair, so one system prompt covers
            // whichever permission is absent.
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 99
                );
                return false;
            } else if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 99
                );
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashLogger.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Compresses to JPEG at quality 80 in memory, then Base64-encodes with NO_WRAP, so the result
     * has no line breaks and fits in one form value. Base64 output is 4 characters per 3 bytes,
     * rounded up: a 30,000-byte JPEG becomes 40,000 characters. A null bitmap or any failure gives
     * an empty string, so callers always receive a non-null value.
     */
    private String encodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();

                CrashLogger.getInstance().log(TAG);
                CrashLogger.getInstance().recordException(e);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * The isShowing guard makes the call harmless when nothing is up, as after a fetchKycStatus
     * reply, since that path never shows the dialog.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the gallery-only picker with cropping and a 1080 by 1080 maximum result size. The
     * request code returns unchanged to onActivityResult and selects which tile and Bitmap field
     * receive the image: 101 is Aadhaar front, 102 back, 103 profile, 104 shop. If building or
     * starting the picker throws, the error is logged and no result arrives.
     */
    public void pickImage(int requestCode) {
        try {
            ImagePicker.with(this)
                    .galleryOnly()
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .saveDir(this.getExternalFilesDir(null)) //external files directory
                    .saveDir(this.getExternalFilesDir(Environment.DIRECTORY_DCIM)) //external photos directory
                    .saveDir(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) //external downloads directory
                    .saveDir(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)) //external pictures directory
                    .saveDir(new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker")) //external image-picker directory inside pictures directory
                    .saveDir(this.getExternalFilesDir("ImagePicker")) //external app specific directory with name ImagePicker
                    .saveDir(new File(this.getExternalCacheDir(), "ImagePicker")) //external app cache/ImagePicker directory
                    .saveDir(new File(this.getCacheDir(), "ImagePicker")) //internal app cache/ImagePicker directory
                    .saveDir(new File(this.getFilesDir(), "ImagePicker")) //internal app files/ImagePicker directory
                    .start(requestCode);
        } catch (Exception e) {
            e.printStackTrace();

            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus. This overrides the
     * always-hidden mode set in onCreate after a validation error.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The guard keeps a second tap on upload from reopening a dialog that is already up.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Draws the screen purely from values stored in UserPrefs, keyed on four exact status strings.
     * Any other status leaves the views as they are. A null status throws inside the try and is
     * only logged.
     */
    private void showKycStatus() {
        try {
            // REQUIRED leaves both inputs editable and the image tiles in their default state, and
            // shows the upload button; the text colour is not changed here.
            if (userPrefs.getKycStatus().equals("REQUIRED")) {
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_black));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userPrefs.getKycStatus());
                reasonText.setText(userPrefs.getKycReason());
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
            } else if (userPrefs.getKycStatus().equals("SCREENING")) {
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userPrefs.getKycStatus());
                statusText.setTextColor(Color.parseColor("#FF9900"));
                reasonText.setText(userPrefs.getKycReason());
                aadhaarInput.setText(userPrefs.getAadhaarNumber());
                // Places the cursor after the last character of the filled-in number.
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

                panInput.setText(userPrefs.getPanNumber());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                // A tile changes only when its stored path is non-empty. For a stored path
                // "a.jpg", the view loads IMAGE_BASE_URL + "a.jpg", and the overlay view is
                // removed so the image is seen.
                if (userPrefs.getAadhaarFrontImage().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarFrontImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarFrontImage(), null);
                }
                if (userPrefs.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarBackImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarBackImage(), null);
                }
                if (userPrefs.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + userPrefs.getProfileImage(), null);
                }
                if (userPrefs.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.display(shopImage, AppConstants.IMAGE_BASE_URL + userPrefs.getShopImage(), null);
                }
                // INVISIBLE hides the upload button but keeps its layout space, unlike GONE.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);

            } else if (userPrefs.getKycStatus().equals("REJECTED")) {
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userPrefs.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REJECTED));
                reasonText.setText(userPrefs.getKycReason());

                aadhaarInput.setText(userPrefs.getAadhaarNumber());
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setCursorVisible(false);

                panInput.setText(userPrefs.getPanNumber());
                panInput.setSelection(panInput.length());
                panInput.setCursorVisible(false);

                if (userPrefs.getAadhaarFrontImage().length() > 0) {
                    // Keeps the tile tappable, so onClick can open the picker and replace the
                    // rejected image.
                    findViewById(R.id.aadhaar_front_click).setClickable(true);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarFrontImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarFrontImage(), null);
                }
                if (userPrefs.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(true);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarBackImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarBackImage(), null);
                }
                if (userPrefs.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(true);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + userPrefs.getProfileImage(), null);
                }
                if (userPrefs.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(true);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.display(shopImage, AppConstants.IMAGE_BASE_URL + userPrefs.getShopImage(), null);
                }

                // Upload stays available so a corrected set can be sent; it still needs four newly
                // picked bitmaps to pass validation.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

            } else if (userPrefs.getKycStatus().equals("APPROVED")) {
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userPrefs.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConstants.COLOR_APPROVED));
                reasonText.setText(userPrefs.getKycReason());
                aadhaarInput.setText(userPrefs.getAadhaarNumber());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

                panInput.setText(userPrefs.getPanNumber());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                if (userPrefs.getAadhaarFrontImage().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarFrontImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarFrontImage(), null);
                }
                if (userPrefs.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.display(aadhaarBackImage, AppConstants.IMAGE_BASE_URL + userPrefs.getAadhaarBackImage(), null);
                }
                if (userPrefs.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.display(profileImage, AppConstants.IMAGE_BASE_URL + userPrefs.getProfileImage(), null);
                }
                if (userPrefs.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.display(shopImage, AppConstants.IMAGE_BASE_URL + userPrefs.getShopImage(), null);
                }
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Asks the server for the current state by sending the stored mobile number, PIN, app version,
     * device id and user id, tagged with the KYC action, through LoginManager.login. The reply
     * comes back through callback to onApiResponse. When offline, it shows a warning dialog and
     * sends nothing. No progress dialog is shown for this request.
     */
    private void fetchKycStatus() {
        try {
            if (NetworkUtils.checker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_MOBILE, userPrefs.getMobileNumber());
                params.put(AppConstants.KEY_PIN, userPrefs.getPin());
                params.put(AppConstants.KEY_APP_VERSION, userPrefs.getAppVersion());
                params.put(AppConstants.KEY_DEVICE_ID, userPrefs.getDeviceId());
                params.put(AppConstants.KEY_TOKEN, userPrefs.getUserId());
                params.put(AppConstants.KEY_ACTION, AppConstants.VALUE_KYC_ACTION);

                LoginManager.getInstance(context).login(callback, userPrefs.getMobileNumber(), userPrefs.getPin(), true, AppConstants.ACTION_LOGIN, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Encodes all four images and sends them with both numbers in one request. The progress dialog
     * is shown before encoding, so it covers the encoding work as well; dismissProgress runs in
     * onApiResponse.
     */
    private void submitKyc(String aadhaarNumber, String panNumber, Bitmap aadhaarFrontImage, Bitmap aadhaarBackImage, Bitmap profileImage, Bitmap shopImage) {
        try {
            // When offline, the progress dialog is never shown, so onApiResponse has nothing to
            // dismiss.
            if (NetworkUtils.checker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                // The four encodes run one after another here, before the request is handed to
                // KycManager. The cost grows with the size of the picked images.
                String frontencoded = encodeBitmap(aadhaarFrontImage);
                String backencoded = encodeBitmap(aadhaarBackImage);
                String profileencoded = encodeBitmap(profileImage);
                String shopencoded = encodeBitmap(shopImage);

                // The stored user id is sent under KEY_USER_CODE. When reached from onClick, the
                // validators have ensured that all four bitmaps are non-null, so none of the
                // encoded values is the empty fallback.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userPrefs.getUserId());
                params.put(AppConstants.KEY_AADHAAR_NUMBER, aadhaarNumber);
                params.put(AppConstants.KEY_AADHAAR_FRONT, frontencoded);
                params.put(AppConstants.KEY_AADHAAR_BACK, backencoded);
                params.put(AppConstants.KEY_PROFILE_IMAGE, profileencoded);
                params.put(AppConstants.KEY_SHOP_IMAGE, shopencoded);
                params.put(AppConstants.KEY_PAN_NUMBER, panNumber);
                params.put(AppConstants.KEY_ACTION, AppConstants.VALUE_KYC_ACTION);

                // The reply arrives at onApiResponse through callback, and that method dismisses
                // the progress dialog.
                KycManager.getInstance(getApplicationContext()).submit(callback, AppConstants.KYC_PATH, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows a layout error, focuses the field and returns false on the first rule that fails. If
     * both rules pass, it clears the error and returns true.
     */
    private boolean validateAadhaar() {
        // Trimming makes input of only spaces count as empty.
        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_aadhaar));
            focusView(aadhaarInput);
            return false;
        } else if (aadhaarInput.getText().toString().trim().length() < 12) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
            focusView(aadhaarInput);
            return false;
        } else {
            // Disabling the error removes the message shown by an earlier failed check.
            aadhaarLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Each image validator shows a long toast and returns false when its Bitmap field is still
     * null.
     */
    private boolean validateAadhaarBackImage() {
        if (aadhaarBackBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_aadhaar_back_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean validateAadhaarFrontImage() {
        if (aadhaarFrontBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_aadhaar_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same flow as validateAadhaar, but the second rule is whatever Validator.isValid decides for
     * the trimmed text.
     */
    private boolean validatePan() {
        if (panInput.getText().toString().trim().length() < 1) {
            panLayout.setError(getString(R.string.err_msg_kyc_pan));
            focusView(panInput);
            return false;
        } else if (!Validator.isValid(panInput.getText().toString().trim())) {
            panLayout.setError(getString(R.string.err_msg_kyc_valid_pan));
            focusView(panInput);
            return false;
        } else {
            panLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateProfileImage() {
        if (profileBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_profile_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean validateShopImage() {
        if (shopBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_pancard_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Handles every reply for this screen and dismisses the progress dialog first, whichever
     * request produced it. A null result throws inside the try and is only logged.
     */
    @Override
    public void onApiResponse(final String result, final String message) {
        try {
            dismissProgress();
            // UPDATE triggers a fresh fetch, whose reply returns through this method, and
            // meanwhile shows the server's message as a success dialog.
            if (result.equals("UPDATE")) {
                fetchKycStatus();

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message).show();
            } else {
                if (result.equals("SUCCESS")) {
                    // SUCCESS first lets the shared session listener read userPrefs, then redraws
                    // this screen from the same prefs.
                    if (statusUpdater != null) {
                        statusUpdater.onSessionUpdate(userPrefs, null, "1", "2");
                    }
                    showKycStatus();
                } else if (result.equals("FAILED")) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message).show();
                } else if (result.equals("ERROR")) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message).show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message).show();
                }
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Written with the latest picked URI in each request-code case of onActivityResult.
     */
    private Uri selectedImageUri;

    /**
     * A result that is not OK shows the picker's error text, or "Task Cancelled" for other codes,
     * and returns before data is read. Request codes outside 101 to 104 skip the switch and change
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, resultCode == ImagePicker.RESULT_ERROR ?
                    ImagePicker.getError(data) : "Task Cancelled", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = data.getData();
        switch (requestCode) {
            case 101:
                selectedImageUri = uri;
                // The image is set on the view first because the Bitmap stored for upload is read
                // back from the drawable the view now holds. The overlay is hidden so the picked
                // image is visible.
                aadhaarFrontImage.setImageURI(uri);
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                aadhaarFrontBitmap = ((BitmapDrawable) aadhaarFrontImage.getDrawable()).getBitmap();
                ImageUtils.load(aadhaarFrontImage, uri, false);
                break;
            case 102:
                selectedImageUri = uri;
                aadhaarBackImage.setImageURI(uri);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                aadhaarBackBitmap = ((BitmapDrawable) aadhaarBackImage.getDrawable()).getBitmap();
                ImageUtils.load(aadhaarBackImage, uri, false);
                break;
            case 103:
                selectedImageUri = uri;
                profileImage.setImageURI(uri);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                profileBitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                ImageUtils.load(profileImage, uri, false);
                break;
            case 104:
                selectedImageUri = uri;
                shopImage.setImageURI(uri);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                shopBitmap = ((BitmapDrawable) shopImage.getDrawable()).getBitmap();
                ImageUtils.load(shopImage, uri, false);
                break;
        }
    }

    /**
     * Closes the screen directly; the toolbar's navigation icon is routed here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each image tile follows one pattern: with permission, open the picker and return; without
     * it, build the permission popup. The upload button runs validation and returns. Unknown ids
     * return at once, so popupDialog.build() is reached only after a builder was assigned.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // Stays null on every path that returns before the build call at the end.
            FancyAlertDialog.Builder popupDialog = null;
            switch (v.getId()) {
                case R.id.aadhaar_back_click:
                    if (!ensureStoragePermission()) {
                        popupDialog = new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(AppConstants.COLOR_TITLE))
                                .setTitle(getString(R.string.storage_permission))
                                .setMessage(getString(R.string.storage_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(AppConstants.COLOR_BUTTON))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(AppConstants.COLOR_APPROVED))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        // Asks again through ensureStoragePermission, which raises
                                        // the system prompt; its result is ignored, so the picker
                                        // opens only on the next tap of the tile.
                                        ensureStoragePermission();
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    // Cancel only closes the popup; no pick is attempted.
                                    @Override
                                    public void OnClick() {
                                    }
                                });
                    } else {
                        // Code 102 routes the result to the Aadhaar back image in
                        // onActivityResult.
                        pickImage(102);
                        return;
                    }
                    break;
                case R.id.aadhaar_front_click:
                    if (!ensureStoragePermission()) {
                        popupDialog = new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(AppConstants.COLOR_TITLE))
                                .setTitle(getString(R.string.storage_permission))
                                .setMessage(getString(R.string.storage_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(AppConstants.COLOR_BUTTON))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(AppConstants.COLOR_APPROVED))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        ensureStoragePermission();
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                });
                    } else {
                        // Code 101 routes the result to the Aadhaar front image.
                        pickImage(101);
                        return;
                    }
                    break;
                case R.id.btn_upload:
                    // The && chain stops at the first failing check, so only one error appears per
                    // tap, in this order: Aadhaar, PAN, then the four images. The two text checks
                    // also move focus and raise the keyboard.
                    if (validateAadhaar()
                            && validatePan()
                            && validateAadhaarFrontImage()
                            && validateAadhaarBackImage()
                            && validateProfileImage()
                            && validateShopImage()) {
                        submitKyc(aadhaarInput.getText().toString().trim(), panInput.getText().toString().trim(), aadhaarFrontBitmap, aadhaarBackBitmap, profileBitmap, shopBitmap);
                    }
                    // Returning here skips popupDialog.build(), which is only reached from a branch
                    // that has just built a dialog.
                    return;
                case R.id.profile_click:
                    if (!ensureStoragePermission()) {
                        popupDialog = new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(AppConstants.COLOR_TITLE))
                                .setTitle(getString(R.string.storage_permission))
                                .setMessage(getString(R.string.storage_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(AppConstants.COLOR_BUTTON))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(AppConstants.COLOR_APPROVED))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        ensureStoragePermission();
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                });
                    } else {
                        // Code 103 routes the result to the profile image.
                        pickImage(103);
                        return;
                    }
                    break;
                case R.id.shop_click:
                    if (!ensureStoragePermission()) {
                        popupDialog = new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(AppConstants.COLOR_TITLE))
                                .setTitle(getString(R.string.storage_permission))
                                .setMessage(getString(R.string.storage_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(AppConstants.COLOR_BUTTON))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(AppConstants.COLOR_APPROVED))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        ensureStoragePermission();
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                });

                    } else {
                        // Code 104 routes the result to the shop image.
                        pickImage(104);
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Builds the permission popup assembled in whichever tile branch ran above.
            popupDialog.build();
        } catch (Exception e) {
            e.printStackTrace();

            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * One watcher class serves both number fields and picks the rule by the id of the view it was
     * created for. This makes validation run on every change while the user types.
     */
    public class AadhaarPanTextWatcher implements TextWatcher {
        private View view;

        private AadhaarPanTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                switch (view.getId()) {
                    case R.id.input_aadhaarnumber:
                        // An emptied field only clears its error instead of showing the required
                        // message. Any other text runs the full validator, which also refocuses
                        // the field and shows the keyboard when it fails.
                        if (KycActivity.this.aadhaarInput.getText().toString().trim().length() == 0) {
                            KycActivity.this.aadhaarLayout.setErrorEnabled(false);
                        } else {
                            KycActivity.this.validateAadhaar();
                        }
                        return;
                    case R.id.input_pan:
                        if (KycActivity.this.panInput.getText().toString().trim().length() == 0) {
                            KycActivity.this.panLayout.setErrorEnabled(false);
                        } else {
                            KycActivity.this.validatePan();
                        }
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();

                CrashLogger.getInstance().recordException(e);
            }
        }

        /**
         * Only onTextChanged acts; the other two callbacks are required by TextWatcher and left
         * empty.
         */
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Sets up the shared fields before anything reads them: the dialog, the prefs and every view
     * are assigned before showKycStatus touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches to always visible only after a validation
        // error.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        context = this;
        callback = this;
        // May be null, depending on what AppConstants holds at this point.
        statusUpdater = AppConstants.SESSION_LISTENER;
        userPrefs = new UserPrefs(getApplicationContext());
        appSettings = new AppSettings(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it stays up until onApiResponse calls
        // dismissProgress.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        thumbImage = findViewById(R.id.thumb);

        statusText = findViewById(R.id.kyc_status);
        reasonText = findViewById(R.id.kyc_reason);

        aadhaarLayout = findViewById(R.id.input_layout_aadhaar);
        aadhaarInput = findViewById(R.id.input_aadhaarnumber);

        panLayout = findViewById(R.id.input_layout_pan);
        panInput = findViewById(R.id.input_pan);

        aadhaarFrontImage = findViewById(R.id.aadhaar_front_img);
        aadhaarBackImage = findViewById(R.id.aadhaar_back_img);
        profileImage = findViewById(R.id.profile_img);
        shopImage = findViewById(R.id.shop_img);

        // All five clickable views share this activity's onClick, which tells them apart by view
        // id.
        findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
        findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
        findViewById(R.id.profile_click).setOnClickListener(this);
        findViewById(R.id.shop_click).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);

        // Each watcher gets its own field so onTextChanged can tell which field changed.
        aadhaarInput.addTextChangedListener(new AadhaarPanTextWatcher(aadhaarInput));
        panInput.addTextChangedListener(new AadhaarPanTextWatcher(panInput));

        // The cached state is drawn immediately, then fetchKycStatus requests a fresh one; a
        // SUCCESS reply redraws through onApiResponse.
        showKycStatus();
        fetchKycStatus();
    }

    static {
        // Lets AppCompat load vector drawable resources on platform versions without built-in
        // vector support; a static block runs it once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
